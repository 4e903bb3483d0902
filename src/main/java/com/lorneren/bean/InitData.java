/*
 * Carries the settings returned by a successful initialization: addresses for login, payment,
 * notices, updates and an H5 page, channel credentials, notice and update options, and switches
 * for logging and tracing. It is stored inside GlobalData and serialized with it, which is why it
 * implements Serializable and has its own serialVersionUID. Each field is a plain value with a
 * getter and setter. Nothing is validated, so strings may be null, and the int and boolean fields
 * read as 0 and false until set.
 */
package com.lorneren.bean;

import java.io.Serializable;

public class InitData implements Serializable {
    /**
     * Fixed at 1L so that Java serialization of an InitData nested in GlobalData keeps matching
     * the class after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String content;
    /**
     * loginUrl, payUrl, h5Url, noticeUrl and updateUrl are stored exactly as given, with no check
     * that they are well-formed addresses.
     */
    private String loginUrl;
    private String payUrl;
    private boolean logEnable;
    private String merId;
    /**
     * channelAppId, channelAppKey and channelExtra are opaque strings that this class passes
     * through unchanged.
     */
    private String channelAppId;
    private String channelAppKey;
    private String channelExtra;
    private String linkId;
    private String h5Url;
    /**
     * showNoticeCount, noticeType and updateType have no range check here; each reads 0 until set,
     * and whoever reads them decides what the values mean.
     */
    private int showNoticeCount;
    private int noticeType;
    private String noticeUrl;
    private String updateUrl;
    private String updateContent;
    private String updatePackage;
    private int updateType;
    /**
     * Defaults to false; toString labels it enableTraceAPI, so searching logs needs that spelling.
     */
    private boolean enableTraceApi;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getChannelAppId() {
        return channelAppId;
    }

    public void setChannelAppId(String channelAppId) {
        this.channelAppId = channelAppId;
    }

    public String getChannelAppKey() {
        return channelAppKey;
    }

    public void setChannelAppKey(String channelAppKey) {
        this.channelAppKey = channelAppKey;
    }

    public String getChannelExtra() {
        return channelExtra;
    }

    public void setChannelExtra(String channelExtra) {
        this.channelExtra = channelExtra;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getShowNoticeCount() {
        return showNoticeCount;
    }

    public void setShowNoticeCount(int showNoticeCount) {
        this.showNoticeCount = showNoticeCount;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getUpdatePackage() {
        return updatePackage;
    }

    public void setUpdatePackage(String updatePackage) {
        this.updatePackage = updatePackage;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public boolean isEnableTraceApi() {
        return enableTraceApi;
    }

    public void setEnableTraceApi(boolean enableTraceApi) {
        this.enableTraceApi = enableTraceApi;
    }

    @Override
    public String toString() {
        // Prints every field, including channelAppKey. String fields are quoted, so a null shows
        // as 'null'; numbers and flags are printed bare.
        return "InitData{" +
                "content='" + content + '\'' +
                ", loginUrl='" + loginUrl + '\'' +
                ", payUrl='" + payUrl + '\'' +
                ", logEnable=" + logEnable +
                ", merId='" + merId + '\'' +
                ", channelAppId='" + channelAppId + '\'' +
                ", channelAppKey='" + channelAppKey + '\'' +
                ", channelExtra='" + channelExtra + '\'' +
                ", linkId='" + linkId + '\'' +
                ", h5Url='" + h5Url + '\'' +
                ", showNoticeCount=" + showNoticeCount +
                ", noticeType=" + noticeType +
                ", noticeUrl='" + noticeUrl + '\'' +
                ", updateUrl='" + updateUrl + '\'' +
                ", updateContent='" + updateContent + '\'' +
                ", updatePackage='" + updatePackage + '\'' +
                ", updateType=" + updateType +
                ", enableTraceAPI=" + enableTraceApi +
                '}';
    }
}
