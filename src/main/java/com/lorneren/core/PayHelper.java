/*
 * Wraps the product-query and payment API calls so that their results reach the caller on the UI
 * thread. Each public method hands SdkApi an adapter whose success and error hooks go through
 * notifySuccess and notifyError. A null caller callback means the result is dropped.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.api.ApiCallback;
import com.lorneren.api.ErrorMessages;
import com.lorneren.api.SdkApi;
import com.lorneren.bean.OrderData;
import com.lorneren.bean.ProductInfoData;
import com.lorneren.open.PayConfig;
import com.lorneren.util.StringUtils;

import java.util.List;
import java.util.Map;

public class PayHelper {

    public static void queryProducts(final Context context, List<String> productIds, final ApiCallback<Map<String, ProductInfoData>> callback) {
        // The ids are sent as one comma-joined string, e.g. ["a", "b"] becomes "a,b".
        SdkApi.queryProducts(context, StringUtils.join(",", productIds), new ApiCallback<Map<String, ProductInfoData>>() {
            @Override
            public void onSuccess(Map<String, ProductInfoData> dataMap) {
                forwardProducts(dataMap);
            }

            public void forwardProducts(Map<String, ProductInfoData> dataMap) {
                notifySuccess(dataMap, callback);
            }

            @Override
            public void onError(int code, String message) {
                notifyError(context, code, message, callback);
            }
        });
    }

    public static void pay(final Context context, PayConfig config, final ApiCallback<OrderData> callback) {
        // Same adapter pattern as queryProducts; the config is passed to SdkApi as given.
        SdkApi.pay(context, config, new ApiCallback<OrderData>() {
            @Override
            public void onSuccess(OrderData data) {
                forwardOrder(data);
            }

            public void forwardOrder(OrderData data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onError(int code, String message) {
                notifyError(context, code, message, callback);
            }
        });
    }

    /**
     * Runs the callback inline when already on the main thread, otherwise posts it there.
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
     * An empty server message is swapped for the localized text ErrorMessages gives for the code,
     * so callers get readable text. The code itself passes through unchanged.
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
