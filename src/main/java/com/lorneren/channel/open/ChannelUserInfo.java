/*
 * Holds one signed-in channel user as a read-only record. The single constructor assigns all
 * sixteen fields, the getters only read them, and no method changes them afterwards. Identity
 * strings, an age, a timestamp, two session flags and seven per-platform binding flags travel
 * together, and toString renders every one of them.
 */
package com.lorneren.channel.open;

public class ChannelUserInfo {
    /**
     * Passed in as the first constructor argument. None of the string fields is checked for null,
     * so any of them may be null, and toString then prints it as null.
     */
    private String openId;
    /**
     * 用户名
     */
    private String username;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 登录成功的token
     */
    private String token;
    /**
     * 扩展字段
     */
    private String extra;
    /**
     * 年龄，默认 -1
     */
    private int age = -1;
    /**
     * 时间戳
     */
    private long timestamp;

    /**
     * 游戏首次启动
     */
    private boolean firstOpen;
    /**
     * 是否新用户
     */
    private boolean newUser;

    /**
     * 是否绑定Google
     */
    private boolean boundGoogle;
    /**
     * 是否绑定Facebook
     */
    private boolean boundFacebook;
    /**
     * 是否绑定Twitter
     */
    private boolean boundTwitter;
    /**
     * 是否绑定Line
     */
    private boolean boundLine;
    /**
     * 是否绑定Apple
     */
    private boolean boundApple;
    /**
     * 是否绑定Naver
     */
    private boolean boundNaver;
    /**
     * 是否绑定Onestore
     */
    private boolean boundOneStore;

    /**
     * Arguments map to fields strictly by position. The seven trailing booleans follow the order
     * Google, Facebook, Twitter, Line, Apple, Naver, OneStore, so swapping two of them still
     * compiles and mislabels the bindings. The constructor always assigns age, so the -1
     * initializer never survives, and a caller who wants that default must pass -1 itself.
     */
    public ChannelUserInfo(String openId, String username, String nickname, String token,
                                   String extra, int age, long tmStamp, boolean firstOpen, boolean newUser,
                                   boolean boundGoogle, boolean boundFacebook, boolean boundTwitter,
                                   boolean boundLine, boolean boundApple, boolean boundNaver, boolean boundOneStore) {
        this.openId = openId;
        this.username = username;
        this.nickname = nickname;
        this.token = token;
        this.extra = extra;
        this.age = age;
        this.timestamp = tmStamp;
        this.firstOpen = firstOpen;
        this.newUser = newUser;
        this.boundGoogle = boundGoogle;
        this.boundFacebook = boundFacebook;
        this.boundTwitter = boundTwitter;
        this.boundLine =  boundLine;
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

    public String getNickname() {
        return nickname;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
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

    public boolean isNewUser() {
        return newUser;
    }

    /**
     * The getters list Twitter first, unlike the constructor order, so match the flags by name
     * rather than by position.
     */
    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public boolean isBoundGoogle() {
        return boundGoogle;
    }

    public boolean isBoundFacebook() {
        return boundFacebook;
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
        // String fields are wrapped in single quotes, while numbers and booleans are not. The
        // token appears verbatim, so any text built from this string contains it.
        return "ChannelUserInfo{" +
                "openId='" + openId + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", token='" + token + '\'' +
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
