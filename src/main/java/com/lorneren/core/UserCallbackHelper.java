/*
 * Wraps SdkApi calls so that their results reach the caller's ApiCallback on the UI thread. The
 * anonymous listeners route every outcome through dispatchSuccess or dispatchError, which skip
 * null callbacks and post the call through SDKUtils.runOnUiThread. Login adds a validation step
 * before success, while event reporting passes results straight through.
 */
package com.lorneren.core;

import android.content.Context;
import android.text.TextUtils;

import com.lorneren.api.ApiCallback;
import com.lorneren.api.ErrorMessages;
import com.lorneren.api.SdkApi;
import com.lorneren.bean.UserData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.open.CollectInfo;
import com.lorneren.util.ResUtils;
import com.lorneren.util.StringUtils;

/**
 * 用户相关的回调管理器
 */
public class UserCallbackHelper {

    /**
     * 登录
     */
    public static void login(final Context context, ChannelUserInfo userInfo, final ApiCallback<UserData> callback) {
        SdkApi.login(context, userInfo, new ApiCallback<UserData>() {
            @Override
            public void onSuccess(UserData data) {
                handleUserData(data);
            }

            @Override
            public void onError(int code, String msg) {
                dispatchError(context, code, msg, callback);
            }

            //处理用户数据
            protected void handleUserData(UserData data) {
                // A reply with no user data or an empty open id counts as a failure and is
                // reported as ERROR_CODE_10002 with the localized super_error_param_wrong text.
                if (data == null || TextUtils.isEmpty(data.getOpenId())) {
                    dispatchError(context, ErrorMessages.ERROR_CODE_10002, ResUtils.getString(context, "super_error_param_wrong"), callback);
                } else {
                    dispatchSuccess(data, callback);
                }
            }
        });
    }

    /**
     * 数据收集
     */
    public static void collectInfo(final Context context, CollectInfo collectInfo, final ApiCallback<Void> callback) {
        SdkApi.reportEvent(context, collectInfo, new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                handleCollectResult(data);
            }
            //处理上报结果
            protected void handleCollectResult(Void data){
                dispatchSuccess(data, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                dispatchError(context, errCode, errMsg, callback);
            }
        });
    }

    /**
     * Null callbacks are dropped before posting, so nothing is scheduled for them.
     */
    private static <T> void dispatchSuccess(final T data, final ApiCallback<T> callback) {
        if (callback == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    private static <T> void dispatchError(final Context context, final int code, final String msg, final ApiCallback<T> callback) {
        if (callback == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty message is replaced by the ErrorMessages text for the code, so the
                // caller sees that text instead of an empty string.
                callback.onError(code, StringUtils.isEmpty(msg) ? ErrorMessages.getMessage(context, code) : msg);
            }
        });
    }

}
