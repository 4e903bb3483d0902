/*
 * Plain holder for a username, an open id and an integer account type, filled through setters and
 * printed by toString.
 */
package com.ew.intl.bean;

/**
 * Describe: 绑定/解绑账号返回的数据
 */
public class BindData {

    private String username;
    private String openId;
    /**
     * Integer code whose values are defined outside this class. It stays 0 until setAccountType
     * runs.
     */
    private int accountType;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    @Override
    public String toString() {
        return "BindData{" +
                "username='" + username + '\'' +
                ", openId='" + openId + '\'' +
                ", accountType=" + accountType +
                '}';
    }
}
