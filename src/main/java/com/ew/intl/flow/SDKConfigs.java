/*
 * Holds the SDK's settings, read once from manifest meta-data through MetaDataUtils into one
 * shared instance and exposed only through getters. The first call to getInstance creates the
 * object and fills every field, using the given context or, when none is passed,
 * ActivityHelper.getContext(). Every later call returns the same object without rereading
 * anything, so the context handed to later calls has no effect. There are no setters, so values
 * stay fixed for the rest of the process once loaded. The settings fall into platform values,
 * third-party keys and IDs, interaction toggles for loading indicators and dialogs, and feature
 * switches.
 */
package com.ew.intl.flow;

import android.content.Context;

import com.ew.intl.util.LogUtil;
import com.ew.intl.util.MetaDataUtils;

/**
 * SDK配置项.
 *
 */
public class SDKConfigs {

    /**
     * The tag is used only by the debug line that prints the loaded configuration.
     */
    private static final String TAG = LogUtil.makeLogTag("SDKConfigs");

    /*ew平台配置*/
    private int urlArea;// 用于设置请求的地址区域，默认为1
    /**
     * Read from EW_CHANNEL_ID with 0 as the fallback argument.
     */
    private int channelId;
    /**
     * Read from EW_DEFAULT_LANGUAGE with 1 as the fallback argument.
     */
    private int defaultLanguage;// 默认多语言

    /*google相关*/
    private String googleClientId;
    /**
     * The key and ID strings below are read with getMetaDataString, which is given no fallback
     * argument. What they hold when a key is absent depends on MetaDataUtils.
     */
    private String googlePayKey;
    private String googleAdMobId;

    /*twitter 登录相关*/
    private String twitterKey;
    private String twitterSecret;

    /*adjust 相关*/
    private String adjustKey;
    private String adjustPurchaseSuccessToken;

    /*mopub 相关配置*/
    private String mopubAdUnitId;
    private String mopubBannerAdUnitId;
    private String mopubInterstitialAdUnitId;

    /*line登录相关配置*/
    private String lineChannelId;
    private String lineChannelSecret;

    /*naver登录相关配置*/
    private String naverClientId;
    private String naverClientSecret;

    /*webview debug 开关*/
    private boolean enableWebViewDebug;

    /*广告功能的开关配置*/
    private boolean enableAd;

    /*交互体验相关配置*/
    private boolean showInitLoading;
    /**
     * Each interaction toggle in this group is read with getMetaDataBoolean. Its fallback is false
     * for the init and login toggles and true for the rest.
     */
    private boolean showLoginLoading;
    private boolean showInitFailDialog;
    private boolean showPayLoading;
    private boolean showPayTipsDialog;
    private boolean showValidateLoading;
    private boolean showAdTipDialog;
    private boolean showAdLoading;
    private boolean showAdGDPRDialog;
    private boolean adLoadingCancelable;
    /**
     * PermissionFlow.requestStoragePermission reads this to decide whether to show the combined
     * init and storage tip before requesting storage access.
     */
    private boolean showInitPermissionBeforeDialog;

    /*功能开关配置*/
    private boolean changeLanguageOnAppCreate;
    /**
     * Of the feature switches, custom service, account switching and user agreement fall back to
     * true. Every other switch, including each login switch, falls back to false.
     */
    private boolean supportMultiLanguage;
    private boolean enableCustomService;
    private boolean enableSwitchAccount;
    private boolean enablePayBackPress;
    private boolean enableInheritance;
    private boolean enableUserAgreement;
    /*twitter登录开关*/
    private boolean enableTwitterLogin;
    /*line登录开关*/
    private boolean enableLineLogin;
    /*apple登录开关*/
    private boolean enableAppleLogin;
    /*naver登录开关*/
    private boolean enableNaverLogin;
    /*onestore开关*/
    private boolean enableOneStore;

    public int getUrlArea() {
        return urlArea;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getDefaultLanguage() {
        return defaultLanguage;
    }

    public String getGoogleClientId() {
        return googleClientId;
    }

    public String getGooglePayKey() {
        return googlePayKey;
    }

    public String getGoogleAdMobId() {
        return googleAdMobId;
    }

    public String getTwitterKey() {
        return twitterKey;
    }

    public String getTwitterSecret() {
        return twitterSecret;
    }

    public String getAdjustKey() {
        return adjustKey;
    }

    public String getAdjustPurchaseSuccessToken() {
        return adjustPurchaseSuccessToken;
    }

    public String getMopubAdUnitId() {
        return mopubAdUnitId;
    }

    public String getMopubBannerAdUnitId() {
        return mopubBannerAdUnitId;
    }

    public String getMopubInterstitialAdUnitId() {
        return mopubInterstitialAdUnitId;
    }

    public String getLineChannelId() {
        return lineChannelId;
    }

    public String getLineChannelSecret() {
        return lineChannelSecret;
    }

    public String getNaverClientId() {
        return naverClientId;
    }

    public String getNaverClientSecret() {
        return naverClientSecret;
    }

    public boolean isShowInitLoading() {
        return showInitLoading;
    }

    public boolean isShowLoginLoading() {
        return showLoginLoading;
    }

    public boolean isShowInitFailDialog() {
        return showInitFailDialog;
    }

    public boolean isShowPayLoading() {
        return showPayLoading;
    }

    public boolean isShowPayTipsDialog() {
        return showPayTipsDialog;
    }

    public boolean isShowValidateLoading() {
        return showValidateLoading;
    }

    public boolean isShowAdTipDialog() {
        return showAdTipDialog;
    }

    public boolean isShowAdLoading() {
        return showAdLoading;
    }

    public boolean isShowAdGDPRDialog() {
        return showAdGDPRDialog;
    }

    public boolean isAdLoadingCancelable() {
        return adLoadingCancelable;
    }

    /**
     * Defaults to true, so the pre-request permission tip is shown unless the manifest sets this
     * to false.
     */
    public boolean isShowInitPermissionBeforeDialog() {
        return showInitPermissionBeforeDialog;
    }

    public boolean isChangeLanguageOnAppCreate() {
        return changeLanguageOnAppCreate;
    }

    public boolean isSupportMultiLanguage() {
        return supportMultiLanguage;
    }

    public boolean isEnableCustomService() {
        return enableCustomService;
    }

    public boolean isEnableSwitchAccount() {
        return enableSwitchAccount;
    }

    public boolean isEnablePayBackPress() {
        return enablePayBackPress;
    }

    public boolean isEnableInheritance() {
        return enableInheritance;
    }

    public boolean isEnableUserAgreement() {
        return enableUserAgreement;
    }

    public boolean isEnableTwitterLogin() {
        return enableTwitterLogin;
    }

    public boolean isEnableLineLogin() {
        return enableLineLogin;
    }

    public boolean isEnableAppleLogin() {
        return enableAppleLogin;
    }

    public boolean isEnableNaverLogin() {
        return enableNaverLogin;
    }

    public boolean isEnableOneStore() {
        return enableOneStore;
    }

    public boolean isEnableAd() {
        return enableAd;
    }

    public boolean isEnableWebViewDebug() {
        return enableWebViewDebug;
    }

    @Override
    public String toString() {
        // Lists every field, including the key and secret strings. The one debug line in
        // getInstance prints this right after the first load.
        return "SDKConfigs{" +
                "urlArea=" + urlArea +
                ", channelId=" + channelId +
                ", defaultLanguage=" + defaultLanguage +
                ", googleClientId='" + googleClientId + '\'' +
                ", googlePayKey='" + googlePayKey + '\'' +
                ", googleAdMobId='" + googleAdMobId + '\'' +
                ", twitterKey='" + twitterKey + '\'' +
                ", twitterSecret='" + twitterSecret + '\'' +
                ", adjustKey='" + adjustKey + '\'' +
                ", adjustPurchaseSuccessToken='" + adjustPurchaseSuccessToken + '\'' +
                ", mopubAdUnitId='" + mopubAdUnitId + '\'' +
                ", mopubBannerAdUnitId='" + mopubBannerAdUnitId + '\'' +
                ", mopubInterstitialAdUnitId='" + mopubInterstitialAdUnitId + '\'' +
                ", lineChannelId='" + lineChannelId + '\'' +
                ", lineChannelSecret='" + lineChannelSecret + '\'' +
                ", naverClientId='" + naverClientId + '\'' +
                ", naverClientSecret='" + naverClientSecret + '\'' +
                ", showInitLoading=" + showInitLoading +
                ", showLoginLoading=" + showLoginLoading +
                ", showInitFailDialog=" + showInitFailDialog +
                ", showPayLoading=" + showPayLoading +
                ", showPayTipsDialog=" + showPayTipsDialog +
                ", showValidateLoading=" + showValidateLoading +
                ", showAdTipDialog=" + showAdTipDialog +
                ", showAdLoading=" + showAdLoading +
                ", showAdGDPRDialog=" + showAdGDPRDialog +
                ", adLoadingCancelable=" + adLoadingCancelable +
                ", showInitPermissionBeforeDialog=" + showInitPermissionBeforeDialog +
                ", changeLanguageOnAppCreate=" + changeLanguageOnAppCreate +
                ", supportMultiLanguage=" + supportMultiLanguage +
                ", enableCustomService=" + enableCustomService +
                ", enableSwitchAccount=" + enableSwitchAccount +
                ", enablePayBackPress=" + enablePayBackPress +
                ", enableInheritance=" + enableInheritance +
                ", enableUserAgreement=" + enableUserAgreement +
                ", enableTwitterLogin=" + enableTwitterLogin +
                ", enableLineLogin=" + enableLineLogin +
                ", enableAppleLogin=" + enableAppleLogin +
                ", enableNaverLogin=" + enableNaverLogin +
                ", enableOneStore=" + enableOneStore +
                ", enableAd=" + enableAd +
                ", enableWebViewDebug=" + enableWebViewDebug +
                '}';
    }

    /**
     * Passes null, so if this is the first call the configuration is read from
     * ActivityHelper.getContext(). Once loaded, it returns the same object as the Context
     * overload.
     */
    public static SDKConfigs getInstance() {
        return getInstance(null);
    }

    /**
     * The method is synchronized on the class, so the inner synchronized block and second null
     * check run with the lock already held. Only the call that finds instance null does the
     * loading below.
     */
    public static synchronized SDKConfigs getInstance(Context context) {
        if (null == instance) {
            synchronized (SDKConfigs.class) {
                if (null == instance) {
                    // The object exists before its fields are filled. Because the whole method
                    // holds the class lock, other getInstance callers wait until loading finishes
                    // rather than receiving a half-filled object.
                    instance = new SDKConfigs();
                }
            }
            //第一次进来，直接更新配置
            if (context == null) {
                // This fallback covers the no-argument getInstance and any caller passing null. It
                // applies only on the first load.
                context = ActivityHelper.getContext();
            }

            // The third argument of each getMetaDataInt call is its fallback. With no
            // EW_URL_AREA_ID entry, urlArea becomes 1, and channelId and defaultLanguage fall back
            // to 0 and 1.
            instance.urlArea = MetaDataUtils.getMetaDataInt(context, "EW_URL_AREA_ID", 1);
            instance.channelId = MetaDataUtils.getMetaDataInt(context, "EW_CHANNEL_ID", 0);
            instance.defaultLanguage = MetaDataUtils.getMetaDataInt(context, "EW_DEFAULT_LANGUAGE", 1);
            instance.googleClientId = MetaDataUtils.getMetaDataString(context, "GOOGLE_CLIENT_ID");
            instance.googlePayKey = MetaDataUtils.getMetaDataString(context, "GOOGLE_PAY_KEY");
            instance.googleAdMobId = MetaDataUtils.getMetaDataString(context, "GOOGLE_ADMOB_ID");
            instance.twitterKey = MetaDataUtils.getMetaDataString(context, "TWITTER_CONSUMER_KEY");
            instance.twitterSecret = MetaDataUtils.getMetaDataString(context, "TWITTER_CONSUMER_SECRET");
            instance.adjustKey = MetaDataUtils.getMetaDataString(context, "EW_ADJUST_KEY");
            instance.adjustPurchaseSuccessToken = MetaDataUtils.getMetaDataString(context, "EW_ADJUST_EVENT_TOKEN_PURCHASE_SUCCESS");
            instance.mopubAdUnitId = MetaDataUtils.getMetaDataString(context, "MOPUB_AD_UNIT_ID");
            instance.mopubBannerAdUnitId = MetaDataUtils.getMetaDataString(context, "MOPUB_BANNER_AD_UNIT_ID");
            instance.mopubInterstitialAdUnitId = MetaDataUtils.getMetaDataString(context, "MOPUB_INTERSTITIAL_AD_UNIT_ID");


            //交互控制
            instance.showInitLoading = MetaDataUtils.getMetaDataBoolean(context, "SHOW_SDK_INIT_LOADING", false);
            // A manifest that declares none of these keys gets no init, login or init-failure UI,
            // but it does get the pay, validation and ad UI.
            instance.showLoginLoading = MetaDataUtils.getMetaDataBoolean(context, "SHOW_SDK_LOGIN_LOADING", false);
            instance.showInitFailDialog = MetaDataUtils.getMetaDataBoolean(context, "SHOW_INIT_FAIL_DIALOG", false);
            instance.showPayLoading = MetaDataUtils.getMetaDataBoolean(context, "SHOW_SDK_PAY_LOADING", true);
            instance.showPayTipsDialog = MetaDataUtils.getMetaDataBoolean(context, "SHOW_PAY_TIPS_DIALOG", true);
            instance.showValidateLoading = MetaDataUtils.getMetaDataBoolean(context, "SHOW_VALIDATE_LOADING", true);
            instance.showAdTipDialog = MetaDataUtils.getMetaDataBoolean(context, "SHOW_AD_VIDEO_TIPS_DIALOG", true);
            instance.showAdLoading = MetaDataUtils.getMetaDataBoolean(context, "SHOW_AD_LOADING", true);
            instance.showAdGDPRDialog = MetaDataUtils.getMetaDataBoolean(context, "SHOW_AD_GDPR_DIALOG", true);
            instance.adLoadingCancelable = MetaDataUtils.getMetaDataBoolean(context, "AD_LOADING_CANCELABLE", true);
            // This fallback is true, unlike the init and login loading toggles above, so the
            // storage tip appears by default.
            instance.showInitPermissionBeforeDialog = MetaDataUtils.getMetaDataBoolean(context, "SHOW_INIT_PERMISSION_BEFORE_DIALOG", true);

            //功能开关
            instance.changeLanguageOnAppCreate = MetaDataUtils.getMetaDataBoolean(context, "CHANGE_LANGUAGE_ON_APP_CREATE", false);
            instance.supportMultiLanguage = MetaDataUtils.getMetaDataBoolean(context, "SUPPORT_MULTI_LANGUAGE", false);
            // For example, leaving ENABLE_WEB_CUSTOM_SERVICE out of the manifest still enables
            // custom service, because its fallback is true.
            instance.enableCustomService = MetaDataUtils.getMetaDataBoolean(context, "ENABLE_WEB_CUSTOM_SERVICE", true);
            instance.enableSwitchAccount = MetaDataUtils.getMetaDataBoolean(context, "ENABLE_SWITCH_ACCOUNT", true);
            instance.enablePayBackPress = MetaDataUtils.getMetaDataBoolean(context, "ENABLE_PAY_BACK_PRESS", false);
            instance.enableInheritance = MetaDataUtils.getMetaDataBoolean(context, "ENABLE_INHERITANCE_CODE", false);
            instance.enableUserAgreement = MetaDataUtils.getMetaDataBoolean(context, "ENABLE_USER_AGREEMENT", true);
            // These login switches are read independently of their channel ID and secret strings,
            // which are loaded just below.
            instance.enableTwitterLogin = MetaDataUtils.getMetaDataBoolean(context, "ENABLE_TWITTER_LOGIN", false);
            instance.enableLineLogin = MetaDataUtils.getMetaDataBoolean(context, "ENABLE_LINE_LOGIN", false);
            instance.enableAppleLogin = MetaDataUtils.getMetaDataBoolean(context, "ENABLE_APPLE_LOGIN", false);
            instance.enableNaverLogin = MetaDataUtils.getMetaDataBoolean(context, "ENABLE_NAVER_LOGIN", false);
            instance.enableOneStore = MetaDataUtils.getMetaDataBoolean(context, "ENABLE_ONE_STORE", false);
            //line、naver登录配置
            instance.lineChannelId = MetaDataUtils.getMetaDataString(context, "LINE_CHANNEL_ID");
            // Like the other strings, these have no fallback argument.
            instance.lineChannelSecret = MetaDataUtils.getMetaDataString(context, "LINE_CHANNEL_SECRET");
            instance.naverClientId = MetaDataUtils.getMetaDataString(context, "NAVER_CLIENT_ID");
            instance.naverClientSecret = MetaDataUtils.getMetaDataString(context, "NAVER_CLIENT_SECRET");

            /*广告功能的开关配置*/
            instance.enableAd = MetaDataUtils.getMetaDataBoolean(context, "ENABLE_AD_FUN", false);
            /*webview debug 开关*/
            instance.enableWebViewDebug = MetaDataUtils.getMetaDataBoolean(context, "EW_ENABLE_WEB_VIEW_DEBUG", false);

            // This runs once per process, inside the first-load branch, and prints the full
            // configuration via toString along with the context used.
            LogUtil.d(TAG, "SDKConfigs: " + instance + ", ctx = " + context);
        }
        // When the instance is already loaded, this returns it unchanged, and the context argument
        // is unused.
        return instance;
    }

    /**
     * The field is null until the first getInstance call, and it is assigned there only once.
     */
    private static SDKConfigs instance;

    /**
     * The private constructor means getInstance is the only way to obtain a configured object.
     */
    private SDKConfigs() {
    }
}
