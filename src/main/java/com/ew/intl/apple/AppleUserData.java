/*
 * Holds the Apple sign-in fields that AppleManager fills, with a toString that hides the token.
 */
package com.ew.intl.apple;

/**
 * Apple 用户数据
 */
public class AppleUserData {

    /**
     * 用户 ID
     */
    private String userId;

    /**
     * 用户姓名
     */
    private String username;

    /**
     * 用户邮箱
     */
    private String email;

    /**
     * 用户 Token
     */
    private String token;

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

    /**
     * AppleManager never calls setEmail, so this is null for the users it creates.
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // A null token prints as null and any other value, even an empty one, prints as ***. This
        // keeps the token text out of the string while showing whether a token is present.
        final StringBuilder sb = new StringBuilder("AppleUserData{");
        sb.append("userId='").append(userId).append('\'');
        sb.append(", username='").append(username).append('\'');
        sb.append(", email='").append(email).append('\'');
        // Token 不输出明文
        sb.append(", token='").append(token == null ? null : "***").append('\'');
        sb.append('}');
        return sb.toString();
    }
}
