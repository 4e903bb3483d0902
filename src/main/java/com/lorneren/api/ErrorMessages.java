/*
 * Maps numeric SDK error codes to user-facing messages: getMessage turns a code into a
 * string-resource key and resolves it through ResUtils against the application context. Only six
 * codes have their own key; SUCCESS_CODE, FAILURE_CODE, the 1000x codes and any other value all
 * fall back to the generic unknown-error key.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.util.ResUtils;

/**
 * SDK客户端错误码
 *
 */
public class ErrorMessages {

    public static final int SUCCESS_CODE = 200;
    public static final int FAILURE_CODE = -100;

    public static final int NULL_DATA_CODE = 1000;

    public static final int NETWORK_ERROR_CODE = 2000;
    public static final int REQUEST_FAIL_CODE = 2001;
    public static final int JSON_PARSE_CODE = 2002;
    public static final int REQUEST_PARAM_CODE = 2003;

    public static final int ORDER_DUPLICATE_CODE = 3001;

    public static final int ERROR_CODE_10001 = 10001;
    public static final int ERROR_CODE_10002 = 10002;

    /**
     * Mutable and public, unlike the constants above; 1002 matches none of the declared codes, so
     * getMessage on it yields the unknown-error text.
     */
    public static int currentErrorCode = 1002;

    public static String getMessage(Context context, int code) {
        return ResUtils.getString(context.getApplicationContext(), getMessageKey(code));
    }

    private static String getMessageKey(int code) {
        switch (code) {
            case NETWORK_ERROR_CODE:
                return "super_error_network_disconnected";
            case REQUEST_FAIL_CODE:
                return "super_error_request_fail";
            case JSON_PARSE_CODE:
                return "super_error_json_parse";
            case REQUEST_PARAM_CODE:
                return "super_error_request_param";
            case ORDER_DUPLICATE_CODE:
                return "super_error_order_duplicate";
            case NULL_DATA_CODE:
                return "super_error_receive_null_data";
            default:
                return "super_error_unknown";
        }
    }

}
