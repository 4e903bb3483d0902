/*
 * Carries the values passed to WPDialog.open: three text fields, two image URLs and two more URLs
 * that WPClientImpl hands on to CzDialog. It is a mutable bean whose getters and setters store and
 * return the references as given. toString prints every field in single quotes and shows a null as
 * 'null'.
 */
package com.ew.intl.open;

public class WPData {
    private String title;
    private String tipTitle;
    private String tip;
    private String firstImgUrl;
    private String secondImgUrl;
    /**
     * czUrl and callbackUrl are read in WPClientImpl only when the dialog's second button is
     * pressed, as the two URL arguments to CzDialog.open.
     */
    private String czUrl;
    private String callbackUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTipTitle() {
        return tipTitle;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getFirstImgUrl() {
        return firstImgUrl;
    }

    public void setFirstImgUrl(String firstImgUrl) {
        this.firstImgUrl = firstImgUrl;
    }

    public String getSecondImgUrl() {
        return secondImgUrl;
    }

    public void setSecondImgUrl(String secondImgUrl) {
        this.secondImgUrl = secondImgUrl;
    }

    public String getCzUrl() {
        return czUrl;
    }

    public void setCzUrl(String czUrl) {
        this.czUrl = czUrl;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    @Override
    public String toString() {
        return "WPData{" +
                "title='" + title + '\'' +
                ", tipTitle='" + tipTitle + '\'' +
                ", tip='" + tip + '\'' +
                ", firstImgUrl='" + firstImgUrl + '\'' +
                ", secondImgUrl='" + secondImgUrl + '\'' +
                ", czUrl='" + czUrl + '\'' +
                ", callbackUrl='" + callbackUrl + '\'' +
                '}';
    }
}
