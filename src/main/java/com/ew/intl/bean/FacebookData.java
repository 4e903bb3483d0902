/*
 * Pairs a Facebook user name with the Facebook SDK AccessToken for that user. Both are set in the
 * constructor and can be replaced through the setters.
 */
package com.ew.intl.bean;

import com.facebook.AccessToken;

/**
 * Describe: fb授权信息
 */
public class FacebookData {

    /**
     * fb用户名
     */
    private String username;
    /**
     * fb授权token.
     */
    private AccessToken accessToken;

    /**
     * Neither argument is checked, so null values are kept exactly as given.
     */
    public FacebookData(String username, AccessToken accessToken) {
        this.username = username;
        this.accessToken = accessToken;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public String getUsername() {
        return username;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    /**
     * The token part of the text comes from AccessToken's own toString.
     */
    @Override
    public String toString() {
        return "FacebookData{" +
                "username='" + username + '\'' +
                ", token=" + accessToken +
                '}';
    }
}
