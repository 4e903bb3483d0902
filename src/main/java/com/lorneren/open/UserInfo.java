/*
 * Holds user login information: identity and session strings, age, timestamp, first-open flag,
 * area id and seven account-binding flags. Every value is set once in the constructor and only
 * getters follow, so an instance does not change after creation. It carries the same seven binding
 * flags that UserBindInfo holds.
 */
package com.lorneren.open;

/**
 * 用户登录信息类
 */
public class UserInfo {

    private String openId;
    private String username;
    private String token;
    private String sign;
    private String extra;
    private int age;
    private long timestamp;
    private boolean firstOpen;
    private String areaId;
    private boolean boundFacebook;
    private boolean boundGoogle;
    private boolean boundTwitter;
    private boolean boundLine;
    private boolean boundNaver;
    private boolean boundApple;
    private boolean boundOneStore;

    /**
     * Parameter order does not follow field order: areaId comes before age, boundGoogle before
     * boundFacebook and boundApple before boundNaver. The seven booleans sit side by side, so two
     * swapped arguments still compile; pass them in exactly this sequence.
     */
    public UserInfo(String openId,
                    String username,
                    String token,
                    String sign,
                    String extra,
                    String areaId,
                    int age,
                    long timestamp,
                    boolean firstOpen,
                    boolean boundGoogle,
                    boolean boundFacebook,
                    boolean boundTwitter,
                    boolean boundLine,
                    boolean boundApple,
                    boolean boundNaver,
                    boolean boundOneStore) {
        // Each field takes the argument of the same name, so a swap made at the call site is not
        // caught here.
        this.openId = openId;
        this.username = username;
        this.token = token;
        this.sign = sign;
        this.extra = extra;
        this.areaId = areaId;
        this.age = age;
        this.timestamp = timestamp;
        this.firstOpen = firstOpen;
        this.boundGoogle = boundGoogle;
        this.boundFacebook = boundFacebook;
        this.boundTwitter = boundTwitter;
        this.boundLine = boundLine;
        this.boundApple = boundApple;
        this.boundNaver = boundNaver;
        this.boundOneStore = boundOneStore;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getSign() {
        return sign;
    }

    public String getExtra() {
        return extra;
    }

    public String getAreaId() {
        return areaId;
    }

    public int getAge() {
        return age;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public boolean isBoundGoogle() {
        return boundGoogle;
    }

    public boolean isBoundFacebook() {
        return boundFacebook;
    }

    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public boolean isBoundLine() {
        return boundLine;
    }

    public boolean isBoundApple() {
        return boundApple;
    }

    public boolean isBoundNaver() {
        return boundNaver;
    }

    public boolean isBoundOneStore() {
        return boundOneStore;
    }

    @Override
    public String toString() {
        // Prints all sixteen fields in constructor order, token and sign included, with strings in
        // single quotes and a null string shown as 'null'.
        return "UserInfo{" +
                "openId='" + openId + '\'' +
                ", username='" + username + '\'' +
                ", token='" + token + '\'' +
                ", sign='" + sign + '\'' +
                ", extra='" + extra + '\'' +
                ", areaId='" + areaId + '\'' +
                ", age=" + age +
                ", timestamp=" + timestamp +
                ", firstOpen=" + firstOpen +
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
