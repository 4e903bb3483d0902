/*
 * Carries a Twitter user id and username together with the Twitter SDK's TwitterAuthToken object.
 * The fields are read and replaced through plain accessors with no checks.
 */
package com.ew.intl.bean;

import com.twitter.sdk.android.core.TwitterAuthToken;

/**
 * twitter用户相关数据
 */
public class TwitterData {
    private String userId;
    private String username;
    /**
     * The SDK token object is held as is, and toString prints it through the token's own toString.
     */
    private TwitterAuthToken authToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public void setAuthToken(TwitterAuthToken authToken) {
        this.authToken = authToken;
    }

    @Override
    public String toString() {
        return "TwitterData{" +
                "userId='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", authToken=" + authToken +
                '}';
    }
}
