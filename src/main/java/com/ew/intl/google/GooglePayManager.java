/*
 * Runs a Google Play purchase for a PayConfig. pay first looks up the config's product id in a
 * static cache. On a miss it fetches the full list through PayManager.getProductList, caches every
 * entry and picks the first whose Google product id matches. purchase then hands the config and
 * product to GooglePayClient.pay and builds a PayResult from the returned GooglePayInfo. Every
 * outcome reaches the caller through notifySuccess or notifyError, which post to the UI thread via
 * ActivityHelper and skip a null callback; the cache is shared by all calls while the class stays
 * loaded.
 */
package com.ew.intl.google;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.bean.GooglePayInfo;
import com.ew.intl.bean.GoogleProductInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.config.ErrorMessages;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.flow.PayManager;
import com.ew.intl.flow.SDKConfigs;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.PayResult;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.view.GlobalLoadingDialog;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePayManager {
    private static final String TAG = LogUtil.makeLogTag("GooglePayManager");

    /**
     * Keyed by Google product id and reached only through getProductCache, which creates it on
     * first use, so reading the field directly may give null.
     */
    private static Map<String, GoogleProductInfo> productCache;

    public static Map<String, GoogleProductInfo> getProductCache() {
        if (productCache == null) {
            productCache = new HashMap<>();
        }
        return productCache;
    }

    /**
     * A null or empty id returns null without touching the map, so a config without a product id
     * always falls through to the list request in pay.
     */
    private static GoogleProductInfo getCachedProduct(String productId) {
        if (TextUtils.isEmpty(productId)) return null;
        return getProductCache().get(productId);
    }

    /**
     * 获取商品列表
     */
    public static void queryProductList(Activity activity, List<String> productIdList, SimpleCallback<List<EwSkuDetails>> callback) {
        // Delegates straight to GooglePayClient; these results are not put into productCache, so
        // they do not help a later pay hit the cache.
        LogUtil.d(TAG, "queryGoogleProductList() called with: activity = [" + activity + "], productIdList = [" + productIdList + "], callback = [" + callback + "]");
        GooglePayClient.queryGoogleProductList(activity, productIdList, callback);
    }


    /**
     * 支付
     */

    public static void pay(Activity activity, GooglePayClient client, PayConfig config, Callback<PayResult> callback) {
        // When SDKConfigs enables it, the loading dialog is shown before any lookup; the failure
        // paths below (list error, no matching product) hide it again.
        LogUtil.d(TAG, "pay() called with: activity = [" + activity + "], client = [" + client + "], config = [" + config + "], callback = [" + callback + "]");
        if (SDKConfigs.getInstance(activity).isShowPayLoading()) {
            GlobalLoadingDialog.getInstance().show(activity);
        }
        // A null config gives a null id, which skips the cache; the list is still fetched,
        // findMatchingProduct then returns null, and purchase ends with code -3009.
        String productId = config == null ? null : config.getProductId();
        GoogleProductInfo cacheProduct = getCachedProduct(productId);
        if (cacheProduct != null) {
            LogUtil.d(TAG, "pay: found cache: " + cacheProduct);
            purchase(activity, config, cacheProduct, client, callback);
            return;
        }
        // Cache miss, for example a config for id "gold_100" with an empty cache: the list is
        // fetched, every product is stored by its Google id, and the "gold_100" entry is bought if
        // the list has one.
        PayManager.getProductList(activity, new Callback<List<GoogleProductInfo>>() {
            @Override
            public void onSuccess(List<GoogleProductInfo> data) {
                handleProductList(data);
            }

            public void handleProductList(List<GoogleProductInfo> data) {
                // All fetched products are cached, not only the requested one, so a later pay for
                // another id can hit the cache.
                if (data != null && !data.isEmpty()) {
                    for (GoogleProductInfo info : data) {
                        getProductCache().put(info.getGoogleProductId(), info);
                    }
                }
                // A null match is not handled here; purchase treats it as the no-product case.
                GoogleProductInfo googlePayInfo = findMatchingProduct(activity, config, data);
                purchase(activity, config, googlePayInfo, client, callback);
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.e(TAG, "onError() called with: code = [" + code + "], msg = [" + msg + "]");
                if (SDKConfigs.getInstance(activity).isShowPayLoading()) {
                    // The loading dialog is hidden here for a failed list request, and in purchase
                    // when the list has no matching product.
                    GlobalLoadingDialog.getInstance().hide();
                }
                notifyError(activity, code, msg, callback);
            }
        });
    }


    /**
     * Final step shared by the cache-hit and list paths. A null product hides the loading dialog
     * and reports -3009 with its ErrorMessages text; otherwise GooglePayClient.pay runs the
     * purchase and its outcome is forwarded. client is dereferenced without a check, so pay must
     * be given a non-null client.
     */
    private static void purchase(final Activity activity, final PayConfig config,
                                 GoogleProductInfo googleProductInfo,
                                 GooglePayClient client, final Callback<PayResult> callback) {
        if (googleProductInfo == null) {
            if (SDKConfigs.getInstance(activity).isShowPayLoading()) {
                GlobalLoadingDialog.getInstance().hide();
            }
            notifyError(activity, -3009, ErrorMessages.getErrorMessage(activity, -3009), callback);
            return;
        }
        client.pay(config, googleProductInfo, new Callback<GooglePayInfo>() {
            @Override
            public void onSuccess(GooglePayInfo data) {
                handlePurchaseResult(data);
            }

            // Every field except the Google order comes from the caller's config, not from the
            // product or purchase data. config is non-null here because a non-null product can
            // only come from a cache hit or a list match, and both need a config with a product
            // id.
            public void handlePurchaseResult(GooglePayInfo data) {
                LogUtil.d(TAG, "onSuccess() called with: data = [" + data + "]");
                // 支付成功，将当前信息封装到 PayResult 类型，方便回调
                PayResult payResult = new PayResult();
                payResult.setPrice(config.getPrice());
                payResult.setCurrency(config.getCurrency());
                payResult.setCpOrder(config.getOrder());
                payResult.setGoogleOrder(data.getGoogleOrder());
                payResult.setProductId(config.getProductId());
                payResult.setServerId(config.getServerId());
                payResult.setServerName(config.getServerName());
                payResult.setRoleId(config.getRoleId());
                payResult.setRoleName(config.getRoleName());
                payResult.setMark(config.getMark());
                notifySuccess(payResult, callback);
            }

            @Override
            public void onError(int code, String msg) {
                // Purchase errors go out unchanged, except that notifyError replaces an empty
                // message with the ErrorMessages text for the code.
                notifyError(activity, code, msg, callback);
            }
        });

    }


    /**
     * Only hands the user data to GooglePayRecordValidateActivity.start; the record checks run
     * from there.
     */
    public static void validatePendingRecords(Context context, UserData userData) {
        GooglePayRecordValidateActivity.start(context, userData);
    }

    /**
     * Returns the first product whose Google id equals the config's product id. It returns null,
     * with a warning, when config is null, the list is null or empty, or no id matches. Duplicate
     * ids in the list are allowed, and later ones are ignored.
     */
    private static GoogleProductInfo findMatchingProduct(Context context,
                                                         PayConfig config,
                                                         List<GoogleProductInfo> data) {
        if (config == null) {
            LogUtil.w(TAG, "getGooglePayInfo: 商品信息为空");
            return null;
        }
        if (data == null || data.isEmpty()) {
            LogUtil.w(TAG, "getGooglePayInfo: 商品列表为空");
            return null;
        }
        List<GoogleProductInfo> filterList = filterByProductId(config.getProductId(), data);
        if (filterList == null || filterList.isEmpty()) {
            LogUtil.w(TAG, "getGooglePayInfo: 商品列表中不存在该商品Id");
            return null;
        }
        return filterList.get(0);
    }

    /**
     * Exact, case-sensitive String.equals match. It returns null for a null or empty input and an
     * empty list when nothing matches; findMatchingProduct treats both as no match. A null
     * productId matches nothing.
     */
    private static List<GoogleProductInfo> filterByProductId(String productId,
                                                             List<GoogleProductInfo> dataList) {
        if (dataList == null || dataList.isEmpty()) return null;
        List<GoogleProductInfo> result = new ArrayList<>();
        for (GoogleProductInfo data : dataList) {
            if (data.getGoogleProductId().equals(productId)) result.add(data);
        }
        return result;
    }

    private static List<GoogleProductInfo> filterByPrice(String price, List<GoogleProductInfo> dataList) {
        if (TextUtils.isEmpty(price)) return null;
        if (dataList == null || dataList.isEmpty()) return null;
        List<GoogleProductInfo> result = new ArrayList<>();
        for (GoogleProductInfo data : dataList) {
            if (data.getPrice().equals(price)) result.add(data);
        }
        return result;
    }

    /**
     * Posts the success to the UI thread through ActivityHelper; with a null callback the result
     * is dropped silently.
     */
    private static <T> void notifySuccess(final T data, final Callback<T> callback) {
        if (callback == null) return;
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Works like notifySuccess, but when msg is null or empty the text is looked up in
     * ErrorMessages by code, so callers may pass their own message or rely on this fallback.
     */
    private static <T> void notifyError(final Context context, final int code, final String msg, final Callback<T> callback) {
        if (callback == null) return;
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, StringUtil.isEmpty(msg) ? ErrorMessages.getErrorMessage(context, code) : msg);
            }
        });
    }
}
