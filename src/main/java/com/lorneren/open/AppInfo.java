/*
 * Plain holder of device, network, app, system and SDK facts. Each field is set and read only
 * through its own setter and getter, with no checks, so whatever the filler stores is returned
 * unchanged. Unset strings stay null and unset numbers stay 0.
 */
package com.lorneren.open;

/**
 * Device, app and SDK facts for the game.
 */
public class AppInfo {

    private String deviceId;
    private String deviceModel;
    private String networkType;
    private String macAddress;
    /**
     * Held as one string rather than width and height numbers, so callers must parse it
     * themselves.
     */
    private String resolution;
    /**
     * Version name and code are separate fields and nothing here keeps them in step, so a pair
     * like 2.5.3 and 253 must be set together.
     */
    private int sdkVersionCode;
    private String sdkVersionName;
    private String appVersionName;
    private int appVersionCode;
    /**
     * The system version is likewise a name and a code stored apart; neither is derived from the
     * other.
     */
    private String sysVersionName;
    private int sysVersionCode;
    /**
     * An int, so an unset value is 0, which equals LANGUAGE_DEFAULT in AppConstants.Language.
     */
    private int language;
    /**
     * Kept as a string; no format is enforced.
     */
    private String countryCode;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public int getSdkVersionCode() {
        return sdkVersionCode;
    }

    public void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getSysVersionName() {
        return sysVersionName;
    }

    public void setSysVersionName(String sysVersionName) {
        this.sysVersionName = sysVersionName;
    }

    public int getSysVersionCode() {
        return sysVersionCode;
    }

    public void setSysVersionCode(int sysVersionCode) {
        this.sysVersionCode = sysVersionCode;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public String toString() {
        // Prints all thirteen fields, strings in single quotes and numbers bare. A null string
        // shows as deviceId='null', since concatenation turns null into the text null.
        return "AppInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", networkType='" + networkType + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", resolution='" + resolution + '\'' +
                ", sdkVersionCode=" + sdkVersionCode +
                ", sdkVersionName='" + sdkVersionName + '\'' +
                ", appVersionName='" + appVersionName + '\'' +
                ", appVersionCode=" + appVersionCode +
                ", sysVersionName='" + sysVersionName + '\'' +
                ", sysVersionCode=" + sysVersionCode +
                ", language=" + language +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }
}
