/*
 * Mutable holder for a translation outcome with the same four fields as TranslationConfig;
 * SuperSDK.translate delivers it through a SimpleCallback, and the setters let whoever builds it
 * fill it field by field.
 */
package com.lorneren.open;

/**
 * 翻译结果
 */
public class TranslationResult {

    /**
     * Language codes are plain ints with no range check; an unset value stays 0.
     */
    private int fromLanguage;
    private int toLanguage;
    private String text;
    private String extra; // 扩展字段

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
        return "TranslationResult{" + "fromLanguage=" + fromLanguage + ", toLanguage=" + toLanguage + ", text='" + text + '\'' + ", extra='" + extra + '\'' + '}';
    }
}
