/*
 * Turns integer error codes from network, account-binding, login and Google billing flows into
 * user-facing text. getErrorKey maps each code to a string resource key, and getErrorMessage
 * resolves that key through ResUtils. Codes without a case fall back to a shared unknown-error
 * key. These include the ERROR_CODE_* constants and GOOGLE_PAY_ERROR_NEG3014. Three separate pay
 * codes share one generic pay-error key.
 */
package com.ew.intl.config;

import android.content.Context;

import com.ew.intl.util.ResUtils;

public class ErrorMessages {

    /** 客户端接受到的服务器返回的data数据为空 */
    public static final int RECEIVE_NULL_DATA = 1000;
    /**
     * Unlike its neighbours this code is not final, so it cannot be used as a case label in
     * getErrorKey. It has no message mapping of its own.
     */
    public static int ERROR_CODE_1002 = 1002;
    public static final int ERROR_CODE_200 = 200;
    public static final int ERROR_CODE_NEG100 = -100;
    /** json解析错误 */
    public static final int JSON_PARSE_ERROR = 2002;
    /** 请求参数错误 */
    public static final int REQUEST_PARAM_ERROR = 2003;
    /** 请求失败 */
    public static final int REQUEST_FAIL = 2001;
    /** 网络断开 */
    public static final int NETWORK_DISCONNECTED = 2000;
    /** 账号已经绑定 */
    public static final int ACCOUNT_ALREADY_BOUND = 10031;
    /** 订单重复 */
    public static final int ORDER_DUPLICATED = 3001;

    // google登录、支付返回及错误码
    /** google pay初始化失败 */
    public static final int GOOGLE_PAY_INIT_FAIL = -3002;
    /** google pay支付失败 */
    public static final int GOOGLE_PAY_ERROR_NEG3003 = -3003;
    /** google pay查询失败 */
    public static final int GOOGLE_PAY_QUERY_FAIL = -3004;
    /** google pay消耗购买失败 */
    public static final int GOOGLE_PAY_CONSUME_FAIL = -3005;
    /** google pay购买失败 */
    public static final int GOOGLE_PAY_PURCHASE_FAIL = -3006;
    /** google pay重复购买 */
    public static final int GOOGLE_PAY_ITEM_OWNED = -3007;
    /** google pay验证失败 */
    public static final int GOOGLE_PAY_VALIDATE_FAIL = -3008;
    /** google product list invalid */
    public static final int GOOGLE_PRODUCT_LIST_INVALID = -3009;
    /** google pay async in progress */
    public static final int GOOGLE_PAY_ASYNC_IN_PROGRESS = -3010;
    /** google 登录失败 */
    public static final int GOOGLE_LOGIN_FAIL = -3011;
    /**
     * -3012 and -3013 resolve to the same generic pay-error key as -3003. -3014 has no case and
     * shows the unknown-error message.
     */
    public static final int GOOGLE_PAY_ERROR_NEG3012 = -3012;
    public static final int GOOGLE_PAY_ERROR_NEG3013 = -3013;
    public static final int GOOGLE_PAY_ERROR_NEG3014 = -3014;

    /**
     * Neither 10001 nor 10002 has a case below, so both produce the ew_error_unknown text.
     */
    public static final int ERROR_CODE_10001 = 10001;
    public static final int ERROR_CODE_10002 = 10002;

    //twitter
    public static final int TWITTER_LOGIN_FAIL = 10011;
    public static final int ERROR_CODE_10020 = 10020;
    public static final int ERROR_CODE_10022 = 10022;
    /** 已经绑定过twitter */
    public static final int TWITTER_ALREADY_BOUND = 10030;

    /** Facebook登录失败 */
    public static final int FACEBOOK_LOGIN_FAIL = 10032;

    /** 遗产转移登录失败 */
    public static final int INHERITANCE_LOGIN_FAIL = 10044;

    /**
     * 通过string资源获取错误码对应的信息
     */
    public static String getErrorMessage(Context context, int errorCode) {
        // getApplicationContext is called on the argument directly, so context must not be null.
        // Only the application context is passed on to ResUtils.
        context = context.getApplicationContext();
        // The result is whatever ResUtils returns for the key. For example, code 200 has no case,
        // so the lookup is for ew_error_unknown.
        return ResUtils.getString(context, getErrorKey(errorCode));
    }

    /**
     * 根据错误码获取对应的string资源的key
     */
    private static String getErrorKey(int errorCode) {
        String key;
        // Every case label must be a compile-time constant, which is why only static final codes
        // appear here. A newly added code needs its own case, or it silently shows the unknown
        // message.
        switch (errorCode) {
            case GOOGLE_PAY_INIT_FAIL:
                key = "ew_error_google_pay_init_fail";
                break;
            case GOOGLE_PAY_QUERY_FAIL:
                key = "ew_error_google_pay_query_fail";
                break;
            case GOOGLE_PAY_CONSUME_FAIL:
                key = "ew_error_google_pay_consume_fail";
                break;
            case GOOGLE_PAY_PURCHASE_FAIL:
                key = "ew_error_google_pay_purchase_fail";
                break;
            // These three codes are indistinguishable to the user because they share one key.
            case GOOGLE_PAY_ERROR_NEG3003:
            case GOOGLE_PAY_ERROR_NEG3012:
            case GOOGLE_PAY_ERROR_NEG3013:
                key = "ew_error_google_pay_error";
                break;
            case GOOGLE_PAY_ITEM_OWNED:
                key = "ew_error_google_pay_item_already_owned";
                break;
            case GOOGLE_PAY_VALIDATE_FAIL:
                key = "ew_error_google_pay_validate_fail";
                break;
            case GOOGLE_PRODUCT_LIST_INVALID:
                key = "ew_error_google_product_list_invalid";
                break;
            case GOOGLE_PAY_ASYNC_IN_PROGRESS:
                key = "ew_error_google_pay_iab_async_in_progress";
                break;
            case GOOGLE_LOGIN_FAIL:
                key = "ew_error_google_login_fail";
                break;
            case RECEIVE_NULL_DATA:
                key = "ew_error_receive_null_data";
                break;
            case REQUEST_FAIL:
                key = "ew_error_request_fail";
                break;
            case NETWORK_DISCONNECTED:
                key = "ew_error_network_disconnected";
                break;
            case JSON_PARSE_ERROR:
                key = "ew_error_json_parse";
                break;
            case REQUEST_PARAM_ERROR:
                key = "ew_error_request_param";
                break;
            case INHERITANCE_LOGIN_FAIL:
                key = "ew_error_inheritance_login_fail";
                break;
            case TWITTER_LOGIN_FAIL:
                key = "ew_error_twitter_login_fail";
                break;
            case TWITTER_ALREADY_BOUND:
                key = "ew_error_twitter_already_bound";
                break;
            case ACCOUNT_ALREADY_BOUND:
                key = "ew_error_account_already_bound";
                break;
            case ORDER_DUPLICATED:
                key = "ew_error_order_duplicated";
                break;
            case FACEBOOK_LOGIN_FAIL:
                key = "ew_error_facebook_login_fail";
                break;
            // Example: ERROR_CODE_10020 matches no case, so key becomes ew_error_unknown.
            default:
                key = "ew_error_unknown";
                break;
        }
        return key;
    }

}
