/*
 * Describes one share request: the int codes platform and eventType plus tag, title, text, image
 * address and share address strings. Every field is a plain property set one by one; the two ints
 * read 0 until set.
 */
package com.lorneren.bean;

public class ShareData {
	/**
	 * platform has no range check here; its values are defined by whoever reads it.
	 */
	private int platform;
	private String tag;
	private String title;
	private String text;
	private String imageUrl;
	private String shareUrl;
	private int eventType;

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	@Override
	public String toString() {
		// Lists eventType first, although it is declared last.
		return "ShareData{" +
				"eventType=" + eventType +
				", platform=" + platform +
				", tag='" + tag + '\'' +
				", title='" + title + '\'' +
				", text='" + text + '\'' +
				", imageUrl='" + imageUrl + '\'' +
				", shareUrl='" + shareUrl + '\'' +
				'}';
	}
}
