/*
 * Reads SDK behaviour switches from app configuration once and serves them from a single shared
 * instance. These cover the server area, pay type, screen orientation, which loading indicators
 * and dialogs to show, and several feature flags. load creates the instance and fills every field
 * on its first call. Later calls return the same object and ignore their context argument, so
 * configuration read after that point is never re-read.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.util.ConfigReader;
import com.lorneren.util.Logger;

public class SDKConfigs {

    private static final String TAG = Logger.makeLogTag("SDKConfigs");

    /**
     * Null until the first load, and every field below is written only inside that first load.
     */
    private static SDKConfigs instance;

    private int urlArea;
    private String orientation;
    private int payType;
    private boolean showInitLoading;
    private boolean showInitFailDialog;
    private boolean showLoginFailDialog;
    private boolean showLoginRetryDialog;
    private boolean showPayLoading;
    private boolean showPayTipsDialog;
    private boolean useOAID;
    private boolean enableSignCheck;
    private boolean enableWebViewDebug;
    private boolean enablePreCZCallback;

    private SDKConfigs() {
    }

    public int getUrlArea() {
        return urlArea;
    }

    public String getOrientation() {
        return orientation;
    }

    public int getPayType() {
        return payType;
    }

    public boolean isShowInitLoading() {
        return showInitLoading;
    }

    public boolean isShowInitFailDialog() {
        return showInitFailDialog;
    }

    public boolean isShowLoginFailDialog() {
        return showLoginFailDialog;
    }

    public boolean isShowLoginRetryDialog() {
        return showLoginRetryDialog;
    }

    public boolean isShowPayLoading() {
        return showPayLoading;
    }

    public boolean isShowPayTipsDialog() {
        return showPayTipsDialog;
    }

    public boolean isUseOAID() {
        return useOAID;
    }

    public boolean isEnableSignCheck() {
        return enableSignCheck;
    }

    public boolean isEnableWebViewDebug() {
        return enableWebViewDebug;
    }

    public boolean isEnablePreCZCallback() {
        return enablePreCZCallback;
    }

    @Override
    public String toString() {
        return "SDKConfigs{" +
                "urlArea=" + urlArea +
                ", orientation='" + orientation + '\'' +
                ", payType=" + payType +
                ", showInitLoading=" + showInitLoading +
                ", showInitFailDialog=" + showInitFailDialog +
                ", showLoginFailDialog=" + showLoginFailDialog +
                ", showLoginRetryDialog=" + showLoginRetryDialog +
                ", showPayLoading=" + showPayLoading +
                ", showPayTipsDialog=" + showPayTipsDialog +
                ", useOAID=" + useOAID +
                ", enableSignCheck=" + enableSignCheck +
                ", enableWebViewDebug=" + enableWebViewDebug +
                ", enablePreCZCallback=" + enablePreCZCallback +
                '}';
    }

    /**
     * The method is synchronized, so the first caller fills all fields before any other thread can
     * obtain the instance.
     */
    public static synchronized SDKConfigs load(Context context) {
        if (instance == null) {
            synchronized (SDKConfigs.class) {
                if (instance == null) {
                    instance = new SDKConfigs();
                }
            }

            // A null context falls back to the one stored through SDKUtils.setContext, which must
            // already be set at that point.
            Context appContext = context == null ? SDKUtils.getContext() : context;

            // Defaults passed to ConfigReader are 1 for the URL area and 4 for the pay type.
            instance.urlArea = ConfigReader.getInt(appContext, "EW_URL_AREA_ID", 1);
            instance.payType = ConfigReader.getInt(appContext, "EW_ORDER_PAY_TYPE", 4);
            // Orientation gets no default here; SDKUtils.getScreenOrientation treats an empty
            // value as landscape.
            instance.orientation = ConfigReader.getString(appContext, "SUPER_SCREEN_ORIENTATION");
            // Boolean defaults: init loading, pay tips, OAID, WebView debug and
            // enablePreCZCallback are off, while the init-fail, login-fail and login-retry
            // dialogs, pay loading and the sign check are on.
            instance.showInitLoading = ConfigReader.getBoolean(appContext, "SHOW_SDK_LOADING", false);
            instance.showInitFailDialog = ConfigReader.getBoolean(appContext, "SHOW_INIT_FAIL_DIALOG", true);
            instance.showLoginFailDialog = ConfigReader.getBoolean(appContext, "SHOW_LOGIN_FAIL_DIALOG", true);
            instance.showLoginRetryDialog = ConfigReader.getBoolean(appContext, "SHOW_RETRY_LOGIN_DIALOG", true);
            instance.showPayLoading = ConfigReader.getBoolean(appContext, "SHOW_SDK_PAY_LOADING", true);
            instance.showPayTipsDialog = ConfigReader.getBoolean(appContext, "SHOW_PAY_TIPS_DIALOG", false);
            instance.useOAID = ConfigReader.getBoolean(appContext, "EW_USE_OAID", false);
            instance.enableSignCheck = ConfigReader.getBoolean(appContext, "EW_ENABLE_SIGN_CHECK", true);
            instance.enableWebViewDebug = ConfigReader.getBoolean(appContext, "EW_ENABLE_WEB_VIEW_DEBUG", false);
            instance.enablePreCZCallback = ConfigReader.getBoolean(appContext, "EW_ENABLE_PRE_CZ_CALLBACK", false);

            // Logged once, through toString, when the instance is first filled.
            Logger.d(TAG, "SDKConfigs: " + instance);
        }
        return instance;
    }
}
