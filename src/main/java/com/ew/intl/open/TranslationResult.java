/*
 * Result handed to the translate callback, with the same four fields as TranslationConfig: the
 * from and to language codes, the text and an extra string. All fields are mutable and start as 0
 * or null.
 */
package com.ew.intl.open;

public class TranslationResult {

  private int fromLanguage;
  private int toLanguage;
  private String text;
  private String extra;

  public int getFromLanguage() {
    return fromLanguage;
  }

  public void setFromLanguage(int fromLanguage) {
    this.fromLanguage = fromLanguage;
  }

  public int getToLanguage() {
    return toLanguage;
  }

  public void setToLanguage(int toLanguage) {
    this.toLanguage = toLanguage;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getExtra() {
    return extra;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  @Override
  public String toString() {
    return "TranslationResult{" +
        "fromLanguage=" + fromLanguage +
        ", toLanguage=" + toLanguage +
        ", text='" + text + '\'' +
        ", extra='" + extra + '\'' +
        '}';
  }
}
