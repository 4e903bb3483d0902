/*
 * Chooses which server endpoint a request goes to. getUrlByType reads per-request URLs from the
 * GlobalData held by DataManager. The getSdkUrl, getSdkUrlAlt and getCollectUrl methods pick among
 * fixed endpoints using three inputs: an offline flag, the urlArea value loaded from SDKConfigs,
 * and an isFirst flag that selects between a first and a second endpoint. The int TYPE_ constants
 * are the request-type keys passed to getUrlByType.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.bean.GlobalData;
import com.lorneren.core.SDKConfigs;
import com.lorneren.core.DataManager;

public class UrlProvider {

    private static final String DEV_SDK_URL_1 = "https://dev-sdk.example/supersdk/interface";
    private static final String DEV_SDK_URL_2 = "https://dev-sdk.example/supersdk/interface";
    private static final String DEV_SDK_URL_3 = "https://dev-sdk.example/supersdk/interface";
    private static final String DEV_SDK_URL_4 = "https://dev-sdk.example/supersdk/interface";

    private static final String DEV_COLLECT_URL = "https://dev-sdk.example/collectInterface/interface";

    private static final String PROD_SDK_URL_1 = "https://sdk-a.example/interface";
    private static final String PROD_SDK_URL_2 = "https://sdk-a.example/interface";

    private static final String MEDIUM_SDK_URL_1 = "https://medium.example/interface";
    private static final String MEDIUM_SDK_URL_2 = "https://medium.example/interface";

    private static final String COLLECT_ADMIN_URL_1 = "https://collect.example/interface";

    private static final String YY_SDK_URL_1 = "https://sdk-b.example/interface";
    private static final String YY_SDK_URL_2 = "https://sdk-b.example/interface";

    private static final String WAWA_SDK_URL_1 = "https://sdk-c.example/interface";
    private static final String WAWA_SDK_URL_2 = "https://sdk-c.example/interface";


    private static final String COLLECT_ADMIN_URL_2 = "https://collect.example/interface";

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ALT = 1;

    public static final int TYPE_ACTIVATE = 100001;
    public static final int TYPE_INIT = 100002;
    public static final int TYPE_LOGIN = 100003;
    public static final int TYPE_PAY = 100004;
    public static final int TYPE_REPORT_EVENT = 100005;
    public static final int TYPE_SHARE = 100006;
    public static final int TYPE_QUERY_PRODUCTS = 100007;

    public static final int TYPE_REPORT_LAUNCH_TIME = 110001;
    public static final int TYPE_REPORT_LOGIN_TIME = 110002;

    public static final int TYPE_REPORT_PAY_TIME = 110003;

    public static final int TYPE_REPORT_EVENT_TIME = 110004;

    public static final int TYPE_REPORT_EXIT_TIME = 110005;
    /**
     * Login, event and share types use the init reply's login URL, while pay and product types use
     * its pay URL. Activation and init return the stored init URL. Any other type, including
     * TYPE_DEFAULT and the report-time types, returns "".
     */
    public static String getUrlByType(Context context, int type) {
        String url = "";
        // GlobalData is fetched from the DataManager singleton on every call, so the result
        // follows whatever was stored last; the login, pay, event, share and product cases call a
        // method on getInitData()'s result, so that result must be non-null for them.
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        switch (type) {
            case TYPE_ACTIVATE: {
                url = globalData.getInitUrl();
                break;
            }
            case TYPE_INIT: {
                url = globalData.getInitUrl();
                break;
            }
            case TYPE_LOGIN: {
                url = globalData.getInitData().getLoginUrl();
                break;
            }
            case TYPE_PAY: {
                url = globalData.getInitData().getPayUrl();
                break;
            }
            case TYPE_REPORT_EVENT: {
                url = globalData.getInitData().getLoginUrl();
                break;
            }
            case TYPE_SHARE: {
                url = globalData.getInitData().getLoginUrl();
                break;
            }
            case TYPE_QUERY_PRODUCTS: {
                url = globalData.getInitData().getPayUrl();
                break;
            }
        }

        return url;
    }

    public static String getSdkUrl(Context context, boolean isOffLine, boolean isFirst) {
        // Offline mode returns before SDKConfigs.load runs, so urlArea and isFirst are ignored.
        if (isOffLine) {
            return DEV_SDK_URL_1;
        }
        int urlArea = SDKConfigs.load(context).getUrlArea();
        // Only urlArea 1 selects the MEDIUM/PROD pair; any other value, including 0, selects
        // WAWA/YY. Example: urlArea 1 with isFirst true gives MEDIUM_SDK_URL_1, and with isFirst
        // false gives PROD_SDK_URL_1; urlArea 2 with isFirst false gives YY_SDK_URL_1.
        return urlArea != 1 ? isFirst ? WAWA_SDK_URL_1 : YY_SDK_URL_1 : isFirst ? MEDIUM_SDK_URL_1 : PROD_SDK_URL_1;
    }

    /**
     * Same selection as getSdkUrl, returning the same constant for each combination of offline
     * flag, urlArea and isFirst.
     */
    public static String getSdkUrlAlt(Context context, boolean isOffLine, boolean isFirst) {
        if (isOffLine) {
            return DEV_SDK_URL_1;
        }
        int urlArea = SDKConfigs.load(context).getUrlArea();
        return urlArea != 1 ? isFirst ? WAWA_SDK_URL_1 : YY_SDK_URL_1 : isFirst ? MEDIUM_SDK_URL_1 : PROD_SDK_URL_1;
    }

    public static String getCollectUrl(Context context, boolean isOffLine, boolean isFirst) {
        if (isOffLine) {
            return DEV_COLLECT_URL;
        }
        int urlArea = SDKConfigs.load(context).getUrlArea();
        // Only urlArea 1 with isFirst false reaches COLLECT_ADMIN_URL_2; every other online
        // combination returns COLLECT_ADMIN_URL_1, so isFirst matters only in area 1.
        return urlArea != 1 ? isFirst ? COLLECT_ADMIN_URL_1 : COLLECT_ADMIN_URL_1 : isFirst ? COLLECT_ADMIN_URL_1 : COLLECT_ADMIN_URL_2;
    }

}
