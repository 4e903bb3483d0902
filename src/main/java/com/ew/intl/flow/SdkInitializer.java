/*
 * Loads activation data and init data through SdkGateway and relays each result to the caller's
 * Callback via ActivityHelper.runOnUiThread. Both loaders share postSuccess and postError. A null
 * callback makes either helper do nothing, and an empty error message is replaced by the text
 * ErrorMessages gives for the code.
 */
package com.ew.intl.flow;

import android.content.Context;

import com.ew.intl.bean.ActivationData;
import com.ew.intl.bean.InitData;
import com.ew.intl.config.ErrorMessages;
import com.ew.intl.config.SdkGateway;
import com.ew.intl.open.Callback;
import com.ew.intl.util.StringUtil;

/**
 * sdk初始化相关逻辑门面类.
 *
 */
public class SdkInitializer {

    /**
     * 获取当前登录的用户信息
     *
     * @param ctx      {@link Context}
     * @param callback 回调，可为null
     */
    public static void loadActivationData(final Context ctx, final Callback<ActivationData> callback) {
        // The ctx parameter is final because postError needs it later to look up a message for the
        // error code.
        SdkGateway.loadActivationData(ctx, new Callback<ActivationData>() {
            @Override
            public void onSuccess(ActivationData data) {
                postSuccess(data, callback);
            }

            @Override
            public void onError(int errCode, String message) {
                postError(ctx, errCode, message, callback);
            }
        });

    }


    /**
     * 获取sdk的初始化数据
     *
     * @param ctx      {@link Context}
     * @param callback 回调，可为null
     */
    public static void loadInitData(final Context ctx, final Callback<InitData> callback) {
        SdkGateway.loadInitData(ctx, new Callback<InitData>() {
            @Override
            public void onSuccess(InitData data) {
                postSuccess(data, callback);
            }

            @Override
            public void onError(int code, String message) {
                postError(ctx, code, message, callback);
            }
        });
    }

    /**
     * When the callback is null, nothing is posted, so the gateway's result is simply dropped.
     */
    private static <T> void postSuccess(final T data, final Callback<T> callback) {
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
     * This mirrors postSuccess but also carries ctx so that a message can be looked up on the UI
     * side.
     */
    private static <T> void postError(final Context ctx, final int code, final String msg, final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A non-empty message passes through unchanged. An empty one is replaced by the
                // ErrorMessages text for this ctx and code.
                callback.onError(code, StringUtil.isEmpty(msg) ? ErrorMessages.getErrorMessage(ctx, code) : msg);
            }
        });
    }
}
