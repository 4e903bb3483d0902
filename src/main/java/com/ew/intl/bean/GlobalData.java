/*
 * Serializable container for process-wide SDK state: the init response, the current user, the
 * product list, app configuration values and status flags. Most accessors are plain, but
 * getUserData creates an empty UserData on first access, so it never returns null, even before
 * login. For the whole object to serialize, the list stored in productList must itself be a
 * serializable implementation.
 */
package com.ew.intl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 全局可读的变量.
 */
public class GlobalData implements Serializable {

    /**
     * Fixed serialization version. Changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 初始化信息
     */
    private InitData initData;
    /**
     * 用户数据
     */
    private UserData userData;
    /**
     * 商品列表信息
     */
    private List<GoogleProductInfo> productList;

    /**
     * 应用ID
     */
    private String appId;
    /**
     * sign key
     */
    private String signKey;
    /**
     * the identifier of Package
     */
    private String packetId;
    /**
     * 是否debug模式
     */
    private boolean debug;
    /**
     * 初始化Url.
     */
    private String initUrl;
    /**
     * 当前语言集
     */
    private String language;

    /**
     * 是否初始化成功
     */
    private boolean initSuc;

    /**
     * 是否切换账号。
     */
    private boolean switchAccount;

    /**
     * Returns null until setInitData runs, because unlike getUserData there is no lazy default.
     */
    public InitData getInitData() {
        return initData;
    }

    public void setInitData(InitData initData) {
        this.initData = initData;
    }

    /**
     * Lazily creates and keeps an empty UserData, so code that reads user fields before login sees
     * defaults (age -1, for example) instead of throwing. A later setUserData(null) only clears it
     * until the next call here.
     */
    public UserData getUserData() {
        if (userData == null) {
            userData = new UserData();
        }
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public List<GoogleProductInfo> getProductList() {
        return productList;
    }

    public void setProductList(List<GoogleProductInfo> productList) {
        this.productList = productList;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getInitUrl() {
        return initUrl;
    }

    public void setInitUrl(String initUrl) {
        this.initUrl = initUrl;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isInitSuc() {
        return initSuc;
    }

    public void setInitSuc(boolean initSuc) {
        this.initSuc = initSuc;
    }

    public boolean isSwitchAccount() {
        return switchAccount;
    }

    public void setSwitchAccount(boolean switchAccount) {
        this.switchAccount = switchAccount;
    }

    @Override
    public String toString() {
        return "GlobalData{" +
                "initData=" + initData +
                ", userData=" + userData +
                ", productList=" + productList +
                ", appId='" + appId + '\'' +
                ", signKey='" + signKey + '\'' +
                ", packetId='" + packetId + '\'' +
                ", debug=" + debug +
                ", initUrl='" + initUrl + '\'' +
                ", language='" + language + '\'' +
                ", isInitSuc=" + initSuc +
                ", isSwitchAccount=" + switchAccount +
                '}';
    }
}
