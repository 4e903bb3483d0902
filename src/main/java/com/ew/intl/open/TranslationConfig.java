/*
 * Request object for EwSDK.translate, holding the text, the source and target language codes as
 * ints, and a caller-supplied extra string. Both language codes default to 0 when not set.
 */
package com.ew.intl.open;

public class TranslationConfig {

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
    return "TranslationConfig{" +
        "fromLanguage=" + fromLanguage +
        ", toLanguage=" + toLanguage +
        ", text='" + text + '\'' +
        ", extra='" + extra + '\'' +
        '}';
  }
}
