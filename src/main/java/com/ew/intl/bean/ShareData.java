/*
 * Mutable holder of the values for a share action: text, a share URL and an image URL. It has
 * plain accessors and a toString that prints all three, with unset values shown as the text null.
 */
package com.ew.intl.bean;

public class ShareData {
    private String text;
    private String shareUrl;
    private String imgUrl;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String toString() {
        return "ShareData{" +
                "text='" + text + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
