package com.ew.intl.flow;

import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.bean.BindData;
import com.ew.intl.bean.InheritanceData;
import com.ew.intl.bean.UserData;
import com.ew.intl.config.ErrorMessages;
import com.ew.intl.config.SdkGateway;
import com.ew.intl.open.Callback;
import com.ew.intl.util.ResUtils;
import com.ew.intl.util.StringUtil;

/**
 * 账号相关的回调管理器: third-party login, binding and the inheritance code, each through
 * SdkGateway. Results reach the callback on the UI thread; a null callback drops them.
 */
public class AccountBinder {

    /**
     * 第三方账号登录. accountType is an AppConstants.LoginType value.
     */
    public static void thirdPartyLogin(Context context, String username, String uid, String token, String secret,
                                       int accountType, Callback<UserData> callback) {
        SdkGateway.thirdPartyLogin(context, username, uid, token, secret, accountType, userCallback(context, callback));
    }

    /**
     * 绑定第三方账号. BindApi has already marked the user as bound; success hands on null.
     */
    public static void bindAccount(final Context context, String username, String uid, String token, String secret,
                                   int accountType, final Callback<Void> callback) {
        SdkGateway.bindAccount(context, username, uid, token, secret, accountType, new Callback<BindData>() {
            @Override
            public void onSuccess(BindData data) {
                dispatchSuccess(null, callback);
            }

            @Override
            public void onError(int code, String msg) {
                dispatchError(context, code, msg, callback);
            }
        });
    }

    /**
     * 引继码登录. With clearDataWhenFail a failed login also clears the stored user.
     */
    public static void inheritanceLogin(Context context, String id, String code, boolean clearDataWhenFail,
                                        Callback<UserData> callback) {
        SdkGateway.inheritanceLogin(context, id, code, clearDataWhenFail, userCallback(context, callback));
    }

    /**
     * 设置引继码.
     */
    public static void setInheritanceCode(final Context context, String code, final Callback<InheritanceData> callback) {
        SdkGateway.setInheritanceCode(context, code, new Callback<InheritanceData>() {
            @Override
            public void onSuccess(InheritanceData data) {
                dispatchSuccess(data, callback);
            }

            @Override
            public void onError(int code, String msg) {
                dispatchError(context, code, msg, callback);
            }
        });
    }

    /**
     * Success with a null user or an empty openId becomes error 10002 (ew_error_param_wrong), so
     * callers only see a user that has an openId.
     */
    private static Callback<UserData> userCallback(final Context context, final Callback<UserData> callback) {
        return new Callback<UserData>() {
            @Override
            public void onSuccess(UserData data) {
                if (data == null || TextUtils.isEmpty(data.getOpenId())) {
                    dispatchError(context, 10002, ResUtils.getString(context, "ew_error_param_wrong"), callback);
                } else {
                    dispatchSuccess(data, callback);
                }
            }

            @Override
            public void onError(int code, String msg) {
                dispatchError(context, code, msg, callback);
            }
        };
    }

    private static <T> void dispatchSuccess(final T data, final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * An empty message is replaced by the stock text for the code.
     */
    private static <T> void dispatchError(final Context context, final int code, final String msg, final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, StringUtil.isEmpty(msg) ? ErrorMessages.getErrorMessage(context, code) : msg);
            }
        });
    }
}
