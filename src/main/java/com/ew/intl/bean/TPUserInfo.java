/*
 * Mutable holder of a user's uid, username, token and secret, with accessors and a toString
 * listing all four values.
 */
package com.ew.intl.bean;

public class TPUserInfo {
    private String uid;
    private String username;
    private String token;
    private String secret;

    /**
     * Leaves every field null until the setters are called.
     */
    public TPUserInfo() {
    }

    /**
     * All four parameters are Strings, so the compiler cannot catch swapped arguments. Callers
     * must keep the order uid, username, token, secret.
     */
    public TPUserInfo(String uid, String username, String token, String secret) {
        this.uid = uid;
        this.username = username;
        this.token = token;
        this.secret = secret;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public String toString() {
        return "TPUserInfo{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", token='" + token + '\'' +
                ", secret='" + secret + '\'' +
                '}';
    }
}
