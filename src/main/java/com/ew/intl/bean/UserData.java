/*
 * Serializable record of the signed-in user. It holds identity (open id, user id, username,
 * password), session values (session id, token, sign, timestamp), profile data (age, extra,
 * new-user flag), one bound flag per external account provider, and an inheritance code. It is a
 * plain mutable bean, and GlobalData creates an empty instance on demand, so any field may still
 * hold its default when read. Those defaults are null for the strings, 0 for the user id and
 * timestamp, false for every flag, and -1 for age.
 */
package com.ew.intl.bean;

import java.io.Serializable;

/**
 * Describe: 用户相关的信息
 */
public class UserData implements Serializable {

    /**
     * Fixed serialization version; keep it unchanged so stored instances stay readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * open id.
     */
    private String openId;
    /**
     * 用户名
     */
    private String username;
    /**
     * 密码
     */
    private String psw;
    /**
     * session id.
     */
    private String sessionId;
    /**
     * token.
     */
    private String token;
    /**
     * 签名
     */
    private String sign;
    /**
     * 时间戳
     */
    private long timeStamp;
    /**
     * user id.
     */
    private long userId;
    /**
     * 用户年龄
     */
    private int age = -1;
    /**
     * 自定义数据
     */
    private String extra;
    /**
     * 是否为新用户
     */
    private boolean newUser;

    /**
     * 是否绑定过Google账号
     */
    private boolean boundGoogle;
    /**
     * 是否绑定过FB账号
     */
    private boolean boundFacebook;
    /**
     * 是否绑定过Twitter账号
     */
    private boolean boundTwitter;
    /**
     * 是否绑定过Apple账号
     */
    private boolean boundApple;
    /**
     * 是否绑定过Line账号
     */
    private boolean boundLine;
    /**
     * 是否绑定过OneStore账号
     */
    private boolean boundOneStore;

    /**
     * 是否绑定Naver
     */
    private boolean boundNaver;

    /**
     * 继承碼
     */
    private String inheritanceCode;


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

    /**
     * Returns the stored password string as given; this class applies no encoding of its own.
     */
    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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

    /**
     * Stays 0 until set. Its unit is whatever the setter was given, because no conversion happens
     * here.
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * A long id that stays 0 until set. It is separate from the string openId, and neither value
     * is derived from the other here.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Returns -1 when setAge has not been called, which keeps an unknown age distinct from a real
     * value of 0.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Free-form string, returned unchanged.
     */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * False until set.
     */
    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    /**
     * Each bound flag is independent and false until its own setter runs; setting one never
     * changes the others.
     */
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

    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public void setBoundTwitter(boolean boundTwitter) {
        this.boundTwitter = boundTwitter;
    }

    /**
     * Null until set. AccountInfo keeps its own inheritance code field, which this class does not
     * link to.
     */
    public String getInheritanceCode() {
        return inheritanceCode;
    }

    public void setInheritanceCode(String inheritanceCode) {
        this.inheritanceCode = inheritanceCode;
    }

    public boolean isBoundApple() {
        return boundApple;
    }

    public void setBoundApple(boolean boundApple) {
        this.boundApple = boundApple;
    }

    public boolean isBoundLine() {
        return boundLine;
    }

    public void setBoundLine(boolean boundLine) {
        this.boundLine = boundLine;
    }

    public boolean isBoundOneStore() {
        return boundOneStore;
    }

    public void setBoundOneStore(boolean boundOneStore) {
        this.boundOneStore = boundOneStore;
    }

    public boolean isBoundNaver() {
        return boundNaver;
    }

    public void setBoundNaver(boolean boundNaver) {
        this.boundNaver = boundNaver;
    }

    @Override
    public String toString() {
        return "UserData{" +
                "openId='" + openId + '\'' +
                ", username='" + username + '\'' +
                ", psw='" + psw + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", token='" + token + '\'' +
                ", sign='" + sign + '\'' +
                ", timeStamp=" + timeStamp +
                ", userId=" + userId +
                ", age=" + age +
                ", extra='" + extra + '\'' +
                ", newUser=" + newUser +
                ", boundGoogle=" + boundGoogle +
                ", boundFacebook=" + boundFacebook +
                ", boundTwitter=" + boundTwitter +
                ", boundApple=" + boundApple +
                ", boundLine=" + boundLine +
                ", boundOneStore=" + boundOneStore +
                ", boundNaver=" + boundNaver +
                ", inheritanceCode='" + inheritanceCode + '\'' +
                '}';
    }
}
