/*
 * Holds the SDK's process-wide state: the InitData from initialization, the current UserData, app
 * credentials, and settings for debug mode, orientation, language and init success. DataManager
 * keeps one instance, restores it from PreferenceStore under the core_data key and writes it back
 * there. That is why this class and both nested objects implement Serializable. A null userData
 * means no user is logged in, and clearUserData sets it that way.
 */
package com.lorneren.bean;

import java.io.Serializable;

public class GlobalData implements Serializable {
    /**
     * Fixed at 1L so that Java serialization of this class keeps matching after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;
    private InitData initData;
    private UserData userData;
    private String appId;
    private String signKey;
    private String packetId;
    private boolean debug;
    /**
     * Starts at 0, which is neither AppConstants.Orientation value, until something sets it.
     */
    private int screenOrientation;
    private String initUrl;
    /**
     * Starts at 0, the same value as AppConstants.Language.LANGUAGE_DEFAULT.
     */
    private int language;
    private boolean initSuccess;

    public GlobalData() {
    }

    public InitData getInitData() {
        return initData;
    }

    public void setInitData(InitData initData) {
        this.initData = initData;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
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

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public String getInitUrl() {
        return initUrl;
    }

    public void setInitUrl(String initUrl) {
        this.initUrl = initUrl;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    @Override
    public String toString() {
        // Labels initSuccess as isInitSuc and prints language inside quotes even though it is an
        // int.
        return "GlobalData{" +
                "initData=" + initData +
                ", userData=" + userData +
                ", appId='" + appId + '\'' +
                ", signKey='" + signKey + '\'' +
                ", packetId='" + packetId + '\'' +
                ", debug=" + debug +
                ", screenOrientation=" + screenOrientation +
                ", initUrl='" + initUrl + '\'' +
                ", language='" + language + '\'' +
                ", isInitSuc=" + initSuccess +
                '}';
    }
}
