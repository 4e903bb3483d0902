/*
 * Holds the user data that a successful login hands back: identifiers, a token and its check
 * value, area, extra parameters, status flags, age, a timestamp and one flag per bound sign-in
 * channel. Every field is read and written through a plain getter and setter pair with no checks,
 * so the object is filled in field by field and can be changed at any time. toString renders all
 * of the fields on one line.
 */
package com.ew.intl.open;

/**
 * 封装登录成功后返回的用户信息
 *
 */

public class UserInfo {

    /**
     * 用户openId
     */
    private String openId;


    /**
     * 用户名
     */
    private String username;


    /**
     * 登录令牌
     */
    private String token;


    /**
     * 校验值
     */
    private String sign;

    /**
     * 用户当前账号所属的区服
     */
    private String areaId;


    /**
     * 登录返回的额外参数
     */
    private String extra;

    /**
     * False until setNewUser is called; nothing in this class derives it from the other fields.
     */
    private boolean newUser;

    /**
     * 年龄，默认为-1
     */
    private int age = -1;

    /**
     * Stays 0 until setTimestamp is called; the class applies no unit or range to it.
     */
    private long timestamp;

    /**
     * False unless set; like newUser, it is an independent flag with no link to the other fields.
     */
    private boolean firstOpen;

    /**
     * 当前用户已绑定的渠道
     */
    private boolean boundGoogle;
    /**
     * These flags, like boundGoogle above, all start false and are set one by one, so any number
     * of channels can be true at once.
     */
    private boolean boundFacebook;
    private boolean boundTwitter;
    private boolean boundLine;
    private boolean boundApple;
    private boolean boundNaver;
    private boolean boundOneStore;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Returns -1 when setAge was never called, so a caller can tell an unset age from a stored
     * one.
     */
    public int getAge() {
        return age;
    }

    /**
     * Stores any int as given, including negatives, so passing -1 here looks the same as never
     * setting it.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public void setBoundTwitter(boolean boundTwitter) {
        this.boundTwitter = boundTwitter;
    }

    public boolean isBoundGoogle() {
        return boundGoogle;
    }

    public void setBoundGoogle(boolean boundGoogle) {
        this.boundGoogle = boundGoogle;
    }

    public boolean isBoundFacebook() {
        return boundFacebook;
    }

    public void setBoundFacebook(boolean boundFacebook) {
        this.boundFacebook = boundFacebook;
    }

    public boolean isBoundLine() {
        return boundLine;
    }

    public void setBoundLine(boolean boundLine) {
        this.boundLine = boundLine;
    }

    public boolean isBoundApple() {
        return boundApple;
    }

    public void setBoundApple(boolean boundApple) {
        this.boundApple = boundApple;
    }

    public boolean isBoundNaver() {
        return boundNaver;
    }

    public void setBoundNaver(boolean boundNaver) {
        this.boundNaver = boundNaver;
    }

    public boolean isBoundOneStore() {
        return boundOneStore;
    }

    public void setBoundOneStore(boolean boundOneStore) {
        this.boundOneStore = boundOneStore;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and a null one prints as 'null', for example
        // openId='null'; newUser is printed after firstOpen even though it is declared earlier.
        return "UserInfo{" +
                "openId='" + openId + '\'' +
                ", username='" + username + '\'' +
                ", token='" + token + '\'' +
                ", sign='" + sign + '\'' +
                ", areaId='" + areaId + '\'' +
                ", extra='" + extra + '\'' +
                ", age=" + age +
                ", timestamp=" + timestamp +
                ", firstOpen=" + firstOpen +
                ", newUser=" + newUser +
                ", boundGoogle=" + boundGoogle +
                ", boundFacebook=" + boundFacebook +
                ", boundTwitter=" + boundTwitter +
                ", boundLine=" + boundLine +
                ", boundApple=" + boundApple +
                ", boundNaver=" + boundNaver +
                ", boundOneStore=" + boundOneStore +
                '}';
    }
}
