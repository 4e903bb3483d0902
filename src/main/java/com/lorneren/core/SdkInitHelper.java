/*
 * Runs the activation and init API calls and relays each result to the caller on the UI thread. An
 * empty error message is replaced with the localized text for its code. Both entry points are
 * package-private, so only classes in this package can start them.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.api.ApiCallback;
import com.lorneren.api.ErrorMessages;
import com.lorneren.api.SdkApi;
import com.lorneren.bean.ActivationData;
import com.lorneren.bean.InitData;
import com.lorneren.util.StringUtils;

public class SdkInitHelper {

    /**
     * A null callback is allowed, and the result is then dropped.
     */
    static void activate(final Context context, final ApiCallback<ActivationData> callback) {
        SdkApi.activate(context, new ApiCallback<ActivationData>() {
            @Override
            public void onSuccess(ActivationData data) {
                forwardActivation(data);
            }

            public void forwardActivation(ActivationData data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onError(int code, String message) {
                notifyError(context, code, message, callback);
            }
        });
    }

    /**
     * Same pattern as activate; the InitData reaches the callback as received.
     */
    static void init(final Context context, final ApiCallback<InitData> callback) {
        SdkApi.init(context, new ApiCallback<InitData>() {
            @Override
            public void onSuccess(InitData data) {
                forwardInitData(data);
            }

            public void forwardInitData(InitData data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onError(int code, String message) {
                notifyError(context, code, message, callback);
            }
        });
    }

    /**
     * Goes through SDKUtils.runOnUiThread, so it runs inline on the main thread and is posted
     * there from any other thread.
     */
    private static <T> void notifySuccess(final T data, final ApiCallback<T> callback) {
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

    /**
     * For example, an error code with an empty message reaches the caller with
     * ErrorMessages.getMessage(context, code). A non-empty server message is passed through
     * unchanged.
     */
    private static <T> void notifyError(final Context context, final int code, final String message, final ApiCallback<T> callback) {
        if (callback == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(
                        code,
                        StringUtils.isEmpty(message) ? ErrorMessages.getMessage(context, code) : message
                );
            }
        });
    }
}
