package com.ew.intl.flow;

import android.content.Context;

import com.ew.intl.bean.GoogleProductInfo;
import com.ew.intl.bean.PayData;
import com.ew.intl.config.ErrorMessages;
import com.ew.intl.config.SdkGateway;
import com.ew.intl.open.Callback;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.PayResult;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.StringUtil;

import java.util.List;

/**
 * 支付流程门面类.
 *
 */
public class PayManager {
    private static final String TAG = LogUtil.makeLogTag("PayManager");

    /**
     * 获取商品列表
     *
     * @param ctx      {@link Context}
     * @param callback 回调，可为null
     */
    public static void getProductList(Context ctx, final Callback<List<GoogleProductInfo>> callback) {
        LogUtil.d(TAG, "getProductList() called with: ctx = [" + ctx + "]");
        SdkGateway.loadProductList(ctx, new Callback<List<GoogleProductInfo>>() {
            @Override
            public void onSuccess(List<GoogleProductInfo> data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onError(int code, String message) {
                notifyError(ctx, code, message, callback);
            }
        });
    }

    /**
     * 发起支付
     *
     * @param ctx            {@link Context}
     * @param payConfig      {@link PayConfig} 支付参数
     * @param realAmount     实际支付金额
     * @param realCurrency   实际支付货币
     * @param callback 支付结果回调
     */
    public static void pay(final Context ctx, PayConfig payConfig, String realAmount, String realCurrency, final Callback<PayData> callback) {
        // payConfig goes into the debug log through its toString.
        LogUtil.d(TAG, "pay: %s, realAmount: %s, realCurrency: %s", payConfig, realAmount, realCurrency);
        // The outcome reaches callback on the UI thread, or is dropped when callback is null.
        SdkGateway.pay(ctx, payConfig, realAmount, realCurrency, new Callback<PayData>() {
            @Override
            public void onSuccess(PayData data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onError(int code, String message) {
                notifyError(ctx, code, message, callback);
            }
        });
    }

    /**
     * A null callback drops the result. Otherwise onSuccess runs on the UI thread.
     */
    private static <T> void notifySuccess(final T data, final Callback<T> callback) {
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
     * A null callback drops the result. When the gateway gives no message, the text for code comes
     * from ErrorMessages and is looked up with ctx on the UI thread.
     */
    private static <T> void notifyError(final Context ctx, final int code, final String msg, final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, StringUtil.isEmpty(msg) ? ErrorMessages.getErrorMessage(ctx, code) : msg);
            }
        });
    }

    /**
     * @param ctx 未使用
     */
    public static void release(Context ctx) {
        // ctx is ignored here. The work is done by the SdkCore singleton, and
        // consumeProduct and handlePayResult work the same way.
        SdkCore.getInstance().release();
    }

    /**
     * 消耗商品
     *
     * @param ctx       未使用
     * @param skusToken 需要消耗的商品
     */
    public static void consumeProduct(Context ctx, String skusToken) {
        SdkCore.getInstance().consumeProduct(skusToken);
    }

    /**
     * 处理支付结果
     *
     * @param context 未使用
     * @param result   {@link PayResult}
     */
    public static void handlePayResult(Context context, PayResult result) {
        SdkCore.getInstance().handlePayResult(result);
    }
}
