/*
 * Mutable holder for one URL string; it stays null until setUrl is called.
 */
package com.lorneren.h5.open;

/**
 * h5 初始化信息
 */
public class InitInfo {
    private String url;

    public InitInfo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
