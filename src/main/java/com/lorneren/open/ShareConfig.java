/*
 * Describes one share request. It is built either from a server ShareData reply or from just a
 * type and platform, and setters can fill it further. Both factories go through create(int, int),
 * so type and platform always come from the arguments and every other field starts null.
 * create(ShareData) does not set the bitmap; only setBitmap does.
 */
package com.lorneren.open;

import android.graphics.Bitmap;

import com.lorneren.bean.ShareData;

/**
 * What to share and where: type, platform (1 Facebook, 2 Twitter in this channel), texts,
 * links and an optional image.
 */
public class ShareConfig {

    private int type;
    private int platform;
    private String title;
    private String text;
    private String tag;
    private String imgUrl;
    private String shareUrl;
    private Bitmap bitmap;

    /**
     * The share the server prepared; null without data.
     */
    public static ShareConfig create(ShareData data) {
        if (data == null) {
            return null;
        }
        // The event type becomes type, and the platform is the one the ShareData itself carries.
        ShareConfig config = create(data.getEventType(), data.getPlatform());
        config.tag = data.getTag();
        config.title = data.getTitle();
        config.text = data.getText();
        config.imgUrl = data.getImageUrl();
        config.shareUrl = data.getShareUrl();
        return config;
    }

    public static ShareConfig create(int type, int platform) {
        // With no other setter called, type and platform come only from the arguments. A bare
        // instance would hold 0 for both, which matches neither 1 nor 2.
        ShareConfig config = new ShareConfig();
        config.type = type;
        config.platform = platform;
        return config;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        // The bitmap is left out of the text.
        return "ShareConfig{type=" + type + ", platform=" + platform + ", title='" + title + "', text='" + text
                + "', tag='" + tag + "', imgUrl='" + imgUrl + "', shareUrl='" + shareUrl + "'}";
    }
}
