/*
 * Chooses server addresses for SDK requests. getConfigValue maps an action number to a URL held in
 * the GlobalData kept by DataManager. It reads either the stored init URL or the login or report
 * URL of the init data. getApiBaseUrl and getSdkBaseUrl instead return a fixed base address chosen
 * from the debug flag, the URL area in SDKConfigs and whether the channel is Google Play. Every
 * action except 100001 and 100002 relies on getInitData() returning an object.
 */
package com.ew.intl.config;

import android.content.Context;

import com.ew.intl.bean.GlobalData;
import com.ew.intl.flow.SDKConfigs;

/**
 * 服务器接口地址
 *
 */
public class ServerUrls {

    /**
     * All action constants are package-private except ACTION_0, ACTION_1 and ACTION_500002. None
     * of these three public ones has a case in getConfigValue, so each resolves to an empty string
     * there.
     */
    static final int ACTION_100001 = 100001;

    static final int ACTION_100002 = 100002;

    static final int ACTION_100003 = 100003;

    static final int ACTION_100005 = 100005;

    static final int ACTION_100007 = 100007;

    public static final int ACTION_0 = 0;

    public static final int ACTION_1 = 1;

    static final int ACTION_100016 = 100016;

    static final int ACTION_100022 = 100022;

    static final int ACTION_100023 = 100023;

    static final int ACTION_100025 = 100025;

    static final int ACTION_100027 = 100027;

    static final int ACTION_100028 = 100028;

    static final int ACTION_100029 = 100029;

    static final int ACTION_100030 = 100030;

    static final int ACTION_100031 = 100031;

    static final int ACTION_100032 = 100032;

    static final int ACTION_100033 = 100033;

    static final int ACTION_100034 = 100034;

    static final int ACTION_500001 = 500001;

    public static final int ACTION_500002 = 500002;

    /**
     * In debug mode DEV_URL_1 is returned by getApiBaseUrl and DEV_URL_3 by getSdkBaseUrl. All
     * four debug constants hold the same address.
     */
    private static final String DEV_URL_1 = "https://dev-sdk.alpha-games.example/interface";
    private static final String DEV_URL_2 = "https://dev-sdk.alpha-games.example/interface";
    private static final String DEV_URL_3 = "https://dev-sdk.alpha-games.example/interface";
    private static final String DEV_URL_4 = "https://dev-sdk.alpha-games.example/interface";

    /**
     * Area-1 addresses are selected by channel. The ACTIVITY constants go to Google Play and the
     * SDK_INIT constants go to other channels. The _1 constants serve getApiBaseUrl and the _2
     * constants serve getSdkBaseUrl, and each pair holds identical values.
     */
    private static final String SDK_INIT_URL_1 = "https://sdkinit.alpha-games.example/interface";
    private static final String ACTIVITY_URL_1 = "https://activity.beta-games.example/interface";
    private static final String SDK_INIT_URL_2 = "https://sdkinit.alpha-games.example/interface";
    private static final String ACTIVITY_URL_2 = "https://activity.beta-games.example/interface";

    /**
     * These are used for any URL area other than 1. The ALT constants go to the Google Play
     * channel and the others to every other channel.
     */
    private static final String AREA2_SDK_INIT_URL_1 = "https://sdkinit.gamma-games.example/interface";
    private static final String AREA2_ALT_SDK_INIT_URL_1 = "https://sdkinit.delta-games.example/interface";
    private static final String AREA2_SDK_INIT_URL_2 = "https://sdkinit.gamma-games.example/interface";
    private static final String AREA2_ALT_SDK_INIT_URL_2 = "https://sdkinit.delta-games.example/interface";

    /**
     * 根据action获取url配置的原始内容
     */
    public static String getConfigValue(Context context, int action) {
        // GlobalData is fetched again on each call, so the lookup reflects whatever DataManager
        // currently holds.
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        String defValue;
        // Only 100001 and 100002 use the init address. 100005, 100016 and 100025 use the report
        // address. Every other listed action uses the login one, even where the cases are
        // grouped apart.
        switch (action) {
            case ACTION_100001:
            case ACTION_100002:
                defValue = globalData.getInitUrl();
                break;
            case ACTION_100003:
                defValue = globalData.getInitData().getLoginUrl();
                break;
            case ACTION_100027:
                defValue = globalData.getInitData().getLoginUrl();
                break;
            case ACTION_100005:
            case ACTION_100016:
                defValue = globalData.getInitData().getReportUrl();
                break;
            case ACTION_100007:
            case ACTION_500001:
                defValue = globalData.getInitData().getLoginUrl();
                break;
            case ACTION_100022:
            case ACTION_100023:
                defValue = globalData.getInitData().getLoginUrl();
                break;
            case ACTION_100028:
            case ACTION_100029:
            case ACTION_100030:
            case ACTION_100031:
            case ACTION_100032:
            case ACTION_100033:
            case ACTION_100034:
                defValue = globalData.getInitData().getLoginUrl();
                break;
            case ACTION_100025:
                defValue = globalData.getInitData().getReportUrl();
                break;
            default:
                // An unknown action yields an empty string rather than null. ACTION_0 and
                // ACTION_500002, for example, land here.
                defValue = "";
                break;
        }
        return defValue;
    }


    /**
     * 根据调试模式、地区和渠道返回接口地址
     */
    public static String getApiBaseUrl(Context context,boolean isDebugable,boolean isGooglePlayChannel) {

        // The debug flag takes precedence over everything else, so the URL area is not read when
        // it is true. Example: not debug, area 1, Google Play channel returns ACTIVITY_URL_1.
        if (isDebugable) {
            return DEV_URL_1;
        } else if (SDKConfigs.getInstance(context).getUrlArea() == 1) {
            return isGooglePlayChannel ?
                    ACTIVITY_URL_1 :
                    SDK_INIT_URL_1;
        } else {
            return isGooglePlayChannel ?
                    AREA2_ALT_SDK_INIT_URL_1 :
                    AREA2_SDK_INIT_URL_1;
        }
    }

    /**
     * 根据调试模式、地区和渠道返回接口地址
     */
    public static String getSdkBaseUrl(Context context,boolean isDebugable, boolean isGooglePlayChannel) {
        // The decision order here is identical to getApiBaseUrl. Because the paired constants hold
        // equal values, both methods currently return the same address for the same inputs.
        if (isDebugable) {
            return DEV_URL_3;
        } else if (SDKConfigs.getInstance(context).getUrlArea() == 1) {
            return isGooglePlayChannel ?
                    ACTIVITY_URL_2 :
                    SDK_INIT_URL_2;
        } else {
            return isGooglePlayChannel ?
                    AREA2_ALT_SDK_INIT_URL_2 :
                    AREA2_SDK_INIT_URL_2;
        }
    }
}
