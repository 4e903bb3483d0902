/*
 * Serializable snapshot of the configuration delivered at initialization: service domains for
 * login, pay and report, update information, notice settings, support and social links,
 * third-party login URLs and feature flags. It is a plain mutable bean with no constructor logic,
 * so every string starts as null, the booleans as false and showNoticeCount as 0 until a setter
 * runs. Values are stored exactly as given, without any URL validation or normalization.
 */
package com.ew.intl.bean;

import java.io.Serializable;

/**
 * Describe: 初始化信息
 */
public class InitData implements Serializable {

    /**
     * Fixed serialization version. Changing it breaks the reading of previously serialized
     * instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Free-form content string whose format is not interpreted here.
     */
    private String content;
    /**
     * 登录的接口域名
     */
    private String loginUrl;
    /**
     * 支付的接口域名
     */
    private String payUrl;
    /**
     * 上报的接口域名
     */
    private String reportUrl;
    /**
     * 是否有升级包
     */
    private boolean hasUpdate;
    /**
     * 升级内容
     */
    private String updateContent;
    /**
     * 更新包
     */
    private String updatePackage;
    /**
     * 游戏公告
     */
    private String noticeUrl;
    /**
     * 公告页面，打开次数
     */
    private int showNoticeCount;
    /**
     * 用户协议的url
     */
    private String uaUrl;
    /**
     * 客服的邮箱
     */
    private String serviceEmail;
    /**
     * 是否开启日志
     */
    private boolean logEnable;
    /**
     * 客服跳转
     */
    private String csUrl;
    /**
     * 官方网站
     */
    private String officialUrl;
    /**
     * twitter官网
     */
    private String twitterUrl;
    /**
     * facebook官网
     */
    private String facebookUrl;
    /**
     * URL string held alongside the other link fields. It is stored as given and returned
     * unchanged by getTermUrl.
     */
    private String termUrl;
    /**
     * 接入naver登录的URL
     */
    private String naverOAuthUrl;
    /**
     * 接入line登录的URL
     */
    private String lineUrl;
    /**
     * 是否开启WP功能
     */
    private boolean enableWP;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns null until setLoginUrl runs, and the same holds for payUrl and reportUrl.
     */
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

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    /**
     * Defaults to false. updateContent and updatePackage are separate fields and are neither
     * cleared nor checked against this flag.
     */
    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    /**
     * Stored as given, and nothing in this class downloads or validates the package reference.
     */
    public String getUpdatePackage() {
        return updatePackage;
    }

    public void setUpdatePackage(String updatePackage) {
        this.updatePackage = updatePackage;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    /**
     * Stays 0 until set. This class only stores the value and never counts notice openings itself.
     */
    public int getShowNoticeCount() {
        return showNoticeCount;
    }

    public void setShowNoticeCount(int showNoticeCount) {
        this.showNoticeCount = showNoticeCount;
    }

    public String getUaUrl() {
        return uaUrl;
    }

    public void setUaUrl(String uaUrl) {
        this.uaUrl = uaUrl;
    }

    /**
     * Plain string with no check on the address format.
     */
    public String getServiceEmail() {
        return serviceEmail;
    }

    public void setServiceEmail(String serviceEmail) {
        this.serviceEmail = serviceEmail;
    }

    /**
     * Defaults to false until set.
     */
    public boolean isLogEnable() {
        return logEnable;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public String getCsUrl() {
        return csUrl;
    }

    public void setCsUrl(String csUrl) {
        this.csUrl = csUrl;
    }

    public String getOfficialUrl() {
        return officialUrl;
    }

    public void setOfficialUrl(String officialUrl) {
        this.officialUrl = officialUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getTermUrl() {
        return termUrl;
    }

    public void setTermUrl(String termUrl) {
        this.termUrl = termUrl;
    }

    /**
     * Returned as stored, and this class does not build or verify the login request.
     */
    public String getNaverOAuthUrl() {
        return naverOAuthUrl;
    }

    public void setNaverOAuthUrl(String naverOAuthUrl) {
        this.naverOAuthUrl = naverOAuthUrl;
    }

    public String getLineUrl() {
        return lineUrl;
    }

    public void setLineUrl(String lineUrl) {
        this.lineUrl = lineUrl;
    }

    /**
     * Defaults to false until setEnableWP(true) runs.
     */
    public boolean isEnableWP() {
        return enableWP;
    }

    public void setEnableWP(boolean enableWP) {
        this.enableWP = enableWP;
    }

    /**
     * Prints uaUrl under the label uaURL, so log searches for this field must use that spelling.
     */
    @Override
    public String toString() {
        return "InitData{" +
                "content='" + content + '\'' +
                ", loginUrl='" + loginUrl + '\'' +
                ", payUrl='" + payUrl + '\'' +
                ", reportUrl='" + reportUrl + '\'' +
                ", hasUpdate=" + hasUpdate +
                ", updateContent='" + updateContent + '\'' +
                ", updatePackage='" + updatePackage + '\'' +
                ", noticeUrl='" + noticeUrl + '\'' +
                ", showNoticeCount=" + showNoticeCount +
                ", uaURL='" + uaUrl + '\'' +
                ", serviceEmail='" + serviceEmail + '\'' +
                ", logEnable=" + logEnable +
                ", csUrl='" + csUrl + '\'' +
                ", officialUrl='" + officialUrl + '\'' +
                ", twitterUrl='" + twitterUrl + '\'' +
                ", facebookUrl='" + facebookUrl + '\'' +
                ", termUrl='" + termUrl + '\'' +
                ", naverOAuthUrl='" + naverOAuthUrl + '\'' +
                ", lineUrl='" + lineUrl + '\'' +
                ", enableWP=" + enableWP +
                '}';
    }
}
