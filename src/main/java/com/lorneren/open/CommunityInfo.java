package com.lorneren.open;

/**
 * A community page to open: platform (2 Twitter, 4 LINE, others Facebook) and url.
 */
public class CommunityInfo {

    private int platform;
    private String url;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "CommunityInfo{" +
                "platform=" + platform +
                ", url='" + url + '\'' +
                '}';
    }
}
