/*
 * Runs the share API call for an activity and relays its result to the caller on the UI thread.
 * The activity also serves as the context for looking up a fallback error message.
 */
package com.lorneren.core;

import android.app.Activity;
import android.content.Context;

import com.lorneren.api.ApiCallback;
import com.lorneren.api.ErrorMessages;
import com.lorneren.api.SdkApi;
import com.lorneren.bean.ShareData;
import com.lorneren.open.ShareConfig;
import com.lorneren.util.StringUtils;

public class ShareHelper {

    /**
     * A null callback is accepted, and the result is then dropped.
     */
    public static void share(final Activity activity, ShareConfig config, final ApiCallback<ShareData> callback) {
        SdkApi.share(activity, config, new ApiCallback<ShareData>() {
            @Override
            public void onSuccess(ShareData data) {
                forwardShareData(data);
            }

            public void forwardShareData(ShareData data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onError(int code, String message) {
                notifyError(activity, code, message, callback);
            }
        });
    }

    /**
     * Dispatched through SDKUtils.runOnUiThread, so it runs inline when already on the main
     * thread.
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
     * An empty message is replaced by the localized text for the code; the code itself passes
     * through unchanged.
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
