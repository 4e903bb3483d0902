/*
 * Mutable request holder for a translation: source and target language as ints, the text, and an
 * optional extra string, filled through setters and passed to SuperSDK.translate.
 */
package com.lorneren.open;

/**
 * 翻译配置
 */
public class TranslationConfig {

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
		// Quotes text and extra in single quotes; a null field prints as 'null'.
		return "TranslationConfig{" + "fromLanguage=" + fromLanguage + ", toLanguage=" + toLanguage + ", text='" + text + '\'' + ", extra='" + extra + '\'' + '}';
	}
}
