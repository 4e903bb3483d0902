/*
 * Drives Google Play in-app purchases for one activity. A pay call or a pending-record sweep opens
 * the billing connection, and the setup callback first clears purchases the store still holds
 * before any new purchase starts. For a purchase, product details are fetched, a server order is
 * created through PayManager and the billing flow is launched. The returned purchase is written to
 * a local record, consumed with retries and sent for validation. Fields such as callback,
 * isPaying, payInfo, productInfo and unconsumedRecords carry state between these asynchronous
 * steps, so pay or queryAndConsumeRecords must set them before the connection starts. A separate
 * static helper looks up product details over its own short-lived client.
 */
package com.ew.intl.google;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ew.intl.bean.GoogleProductInfo;
import com.ew.intl.bean.GooglePayInfo;
import com.ew.intl.bean.PayData;
import com.ew.intl.config.ErrorMessages;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.flow.PayManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.activity.BaseActivity;
import com.ew.intl.util.NumberUtils;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ResUtils;
import com.ew.intl.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Billing library callbacks arrive on this instance and read the fields set by the most recent pay
 * or queryAndConsumeRecords call, so starting a new session overwrites the callback and state of
 * the previous one.
 */
public class GooglePayClient implements BillingClientStateListener, PurchasesUpdatedListener {

    private static final String TAG = LogUtil.makeLogTag("GooglePayClient");

    private BaseActivity activity;
    private BillingClient billingClient;

    private PayConfig payConfig;
    private GoogleProductInfo productInfo;
    /**
     * True during pay and false during a record sweep; it decides whether clearing held purchases
     * continues to a product query or ends with success.
     */
    private boolean isPaying;
    /**
     * Record of the current purchase. It is rebuilt in buildPayInfo once product details arrive,
     * then filled from the Purchase in createPayInfo. It is null during a sweep.
     */
    private GooglePayInfo payInfo;
    private Callback callback;
    /**
     * Set only by onBillingServiceDisconnected and never reset, so once it is true every later
     * setup callback on this instance is only logged.
     */
    private boolean connected;
    /**
     * Local records not yet marked consumed, collected by queryAndConsumeRecords. Entries that
     * match a purchase the store still holds are removed before the rest are sent for validation.
     */
    private List<GooglePayInfo> unconsumedRecords;
    /**
     * Counts doConsume tries for the current purchase. pay resets it, which limits each pay call
     * to MAX_CONSUME_ATTEMPTS consume requests.
     */
    private int consumeAttempts;
    private static final int MAX_CONSUME_ATTEMPTS = 5;

    public GooglePayClient(BaseActivity activity) {
        this.activity = activity;
        // The billing library requires enablePendingPurchases before build; the listener routes
        // finished purchase flows to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();
    }

    /**
     * 开始支付
     */
    public void pay(PayConfig config, GoogleProductInfo info, Callback<GooglePayInfo> callback) {
        LogUtil.d(TAG, "pay() called with: config = [" + config + "], info = [" + info + "], callback = [" + callback + "]");
        this.callback = callback;
        this.isPaying = true;
        this.payConfig = config;
        this.productInfo = info;
        // This preliminary record lets handleRecords pick out a held purchase of the product about
        // to be bought, before product details exist.
        payInfo = new GooglePayInfo();
        payInfo.setPrice(info.getPrice());
        payInfo.setCurrency(payConfig.getCurrency());

        payInfo.setCpProductId(info.getCpProductId());
        payInfo.setGoogleProductId(info.getGoogleProductId());

        payInfo.setProductName(payConfig.getProductName());
        payInfo.setServerId(payConfig.getServerId());
        // The retry budget is reset before connecting; the flow continues in
        // onBillingSetupFinished.
        consumeAttempts = 0;
        billingClient.startConnection(this);
    }

    /**
     * 开始查询未完成的订单
     */
    public void queryAndConsumeRecords(Callback<Void> callback) {
        LogUtil.d(TAG, "queryAndConsumeRecords() called with: callback = [" + callback + "]");
        this.callback = callback;
        this.isPaying = false;
        // With payInfo null, handleRecords finds no target and treats every held purchase as one
        // to consume.
        this.payInfo = null;
        this.unconsumedRecords = new ArrayList<>();
        List<GooglePayInfo> recordsFromFiles = GooglePayRecordValidator.getRecordsFromFiles();
        List<GooglePayInfo> consumedRecords = new ArrayList<>();
        // Consumed records only need server validation, so they are sent straight away with the
        // flag true. Unconsumed ones wait until the store's held purchases are known.
        if (recordsFromFiles != null) {
            for (GooglePayInfo record : recordsFromFiles) {
                if (record == null) continue;
                if (record.isConsumed()) {
                    LogUtil.d(TAG, "找到已消耗的记录: " + record);
                    consumedRecords.add(record);
                } else {
                    LogUtil.d(TAG, "找到可能未消耗的订单: " + record);
                    unconsumedRecords.add(record);
                }
            }
            if (!consumedRecords.isEmpty()) {
                LogUtil.d(TAG, "校验已消耗记录: " + consumedRecords);
                GooglePayRecordValidator.validateGooglePay(activity, consumedRecords, true, null);
            }
        }
        billingClient.startConnection(this);
    }

    // ----------billingClient-----------

    /**
     * 连接成功或失败
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Once a disconnect has been seen, a later setup result is only logged and nothing
        // proceeds.
        if (connected) {
            LogUtil.w(TAG, "断开连接后重连, 不处理");
        } else if (!isBillingSuccess(billingResult)) {
            LogUtil.w(TAG, "onBillingSetupFinished: 初始化失败: response=%d, msg=", billingResult.getResponseCode(), billingResult.getDebugMessage());
            // -3002 marks a failed connection; notifyFailure also ends the connection before
            // reporting.
            notifyFailure(-3002, getErrorMessage(activity, billingResult.getResponseCode()));
        } else {
            checkOwnedPurchases();
        }
    }

    /**
     * 检查是否有未消耗掉的商品
     */
    private void checkOwnedPurchases() {
        // queryPurchases returns synchronously the in-app purchases the store still holds. These
        // must be consumed before the same product can be bought again.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (!isBillingSuccess(result.getBillingResult())) {
            LogUtil.w(TAG, "onQueryInventoryFinished: 查询失败: response=%d, msg=%s", result.getBillingResult().getResponseCode(), result.getBillingResult().getDebugMessage());
            notifyFailure(-3004, getErrorMessage(activity, result.getBillingResult().getResponseCode()));
            return;
        }
        List<Purchase> purchases = result.getPurchasesList();
        if (purchases == null || purchases.isEmpty()) {
            LogUtil.d(TAG, "onPurchaseHistoryResponse: 没有囤积商品");
            // With nothing held, the remaining unconsumed local records are sent for server
            // validation with the flag false.
            if (unconsumedRecords != null && !unconsumedRecords.isEmpty()) {
                LogUtil.d(TAG, "onPurchaseHistoryResponse: 校验可能未消耗的订单");
                GooglePayRecordValidator.validateGooglePay(activity, unconsumedRecords, false, null);
            }
            if (isPaying) {
                querySkuDetails();
            } else {
                notifySuccess(null);
            }
        } else {
            LogUtil.w(TAG, "onQueryInventoryFinished: 发现囤积商品: " + purchases);
            handleRecords(purchases);
        }
    }

    /**
     * 处理未完成的订单
     */
    private void handleRecords(List<Purchase> purchases) {
        // Held purchases are split. The one matching the product being bought becomes target and
        // is consumed last; the others are consumed first, in order. Example: paying for sku A
        // while the store holds A and B consumes B, then A, then queries details for A.
        List<Purchase> otherPurchases = new ArrayList<>();
        Purchase target = null;
        for (Purchase purchase : purchases) {
            LogUtil.w(TAG, "found record: " + purchase);
            // Removing matching local records here leaves unconsumedRecords with only those that
            // have no held purchase.
            removeUnverifiedRecord(purchase);
            if (payInfo != null && TextUtils.equals(purchase.getSku(), payInfo.getGoogleProductId())) {
                target = purchase;
            } else {
                otherPurchases.add(purchase);
            }
        }
        if (unconsumedRecords != null && !unconsumedRecords.isEmpty()) {
            LogUtil.d(TAG, "handleRecords: 提交未校验的订单");
            GooglePayRecordValidator.validateGooglePay(activity, unconsumedRecords, false, null);
        }
        // Copied to an effectively final local so the anonymous callback can read it.
        Purchase finalTarget = target;
        consumeRecords(otherPurchases, new SimpleCallback<Void>() {
            @Override
            public void callback(Void data) {
                if (finalTarget != null) {
                    consumeRecord(finalTarget, new SimpleCallback<Void>() {
                        @Override
                        public void callback(Void data) {
                            // A non-null target needs a non-null payInfo, which only pay sets, so
                            // this branch is reached while paying.
                            if (isPaying) {
                                querySkuDetails();
                            }
                        }
                    });
                } else {
                    if (isPaying) {
                        querySkuDetails();
                    } else {
                        notifySuccess(null);
                    }
                }
            }
        });
    }

    /**
     * 删除未校验的订单记录
     */
    private void removeUnverifiedRecord(Purchase purchase) {
        // If several records share the product id, the last match in the list is removed, so one
        // record goes per held purchase.
        if (unconsumedRecords != null && !unconsumedRecords.isEmpty()) {
            GooglePayInfo target = null;
            for (GooglePayInfo record : unconsumedRecords) {
                if (TextUtils.equals(record.getGoogleProductId(), purchase.getSku())) {
                    target = record;
                }
            }
            if (target != null) {
                unconsumedRecords.remove(target);
            }
        }
    }

    /**
     * 消耗订单列表
     */
    private void consumeRecords(List<Purchase> purchases, SimpleCallback<Void> callback) {
        // Works through the list one purchase at a time. Each consume starts only after the
        // previous response arrives, by recursing on a copy without the first element. An empty
        // list calls back at once. Example: three purchases give three consumeRecord calls, then
        // one final callback.
        List<Purchase> remaining = new ArrayList<>(purchases);
        if (remaining.isEmpty()) {
            if (callback != null) {
                callback.callback(null);
            }
        } else {
            Purchase removed = remaining.remove(0);
            consumeRecord(removed, new SimpleCallback<Void>() {
                @Override
                public void callback(Void data) {
                    consumeRecords(new ArrayList<>(remaining), callback);
                }
            });
        }
    }

    /**
     * 消耗掉囤积的商品
     */
    private void consumeRecord(Purchase purchase, SimpleCallback<Void> callback) {
        LogUtil.d(TAG, "consumeRecord: 准备消耗囤积商品: " + purchase);
        ConsumeParams.Builder builder = ConsumeParams.newBuilder();
        // The local record found by the store order id supplies the developer payload, so the
        // earlier order's details travel with the consume request.
        GooglePayInfo localRecord = GooglePayRecordValidator.getRecordFromFileByGoogleOrder(purchase.getOrderId());
        LogUtil.d(TAG, "consumeRecord: 查找本地记录: " + localRecord);
        if (localRecord != null) {
            GooglePayInfo backup = clonePayInfo(localRecord);
            builder.setDeveloperPayload(backup.toJson());
        } else {
            LogUtil.w(TAG, "consumeRecord: 本地记录为空");
        }
        builder.setPurchaseToken(purchase.getPurchaseToken());

        ConsumeParams params = builder.build();
        LogUtil.w(TAG, "consumeRecord ConsumeParams: PurchaseToken: %s, DeveloperPayload: %s", params.getPurchaseToken(), params.getDeveloperPayload());
        billingClient.consumeAsync(params, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult result, String purchaseToken) {
                if (!isBillingSuccess(result)) {
                    LogUtil.e(TAG, "consumeRecord: 消耗失败: purchase=%s, response=%d, msg=%s", purchase, result.getResponseCode(), result.getDebugMessage());
                    // ITEM_NOT_OWNED means the store no longer holds this purchase. The local
                    // record is then marked consumed and sent for validation, as on success.
                    if (result.getResponseCode() == BillingResponseCode.ITEM_NOT_OWNED && localRecord != null) {
                        LogUtil.w(TAG, "consumeRecord: ITEM_NOT_OWNED, 尝试通过本地记录发起校验: " + localRecord);
                        localRecord.setToken(purchaseToken);
                        localRecord.setConsumed(true);
                        List<GooglePayInfo> records = new ArrayList<>();
                        records.add(localRecord);
                        GooglePayRecordValidator.validateGooglePay(activity, records, false, null);
                    }
                } else {
                    LogUtil.w(TAG, "consumeRecord: 消耗囤积商品成功: %s, purchaseToken: %s", purchase, purchaseToken);
                    if (localRecord != null) {
                        localRecord.setToken(purchaseToken);
                        localRecord.setConsumed(true);
                        List<GooglePayInfo> records = new ArrayList<>();
                        records.add(localRecord);
                        GooglePayRecordValidator.validateGooglePay(activity, records, false, null);
                    } else {
                        LogUtil.e(TAG, "consumeRecord: 消耗成功但查找不到记录, 无法提交校验");
                    }
                }
                // The callback runs after both success and failure, so one failed consume does not
                // stop the chain in consumeRecords.
                if (callback != null) {
                    callback.callback(null);
                }
            }
        });
    }

    /**
     * 查询商品详情
     */
    private void querySkuDetails() {
        // productInfo supplies the id. Only a result whose sku equals it is accepted, so an empty
        // list is reported as -3004.
        List<String> skuList = new ArrayList<>();
        skuList.add(productInfo.getGoogleProductId());
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList);
        builder.setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> productDetailsList) {
                if (!isBillingSuccess(result) || productDetailsList == null) {
                    LogUtil.w(TAG, "onSkuDetailsResponse: 查询失败: product=%s, response=%d, msg=%s", payInfo.getGoogleProductId(), result.getResponseCode(), result.getDebugMessage());
                    notifyFailure(-3004, getErrorMessage(activity, result.getResponseCode()));
                } else {
                    SkuDetails target = null;
                    for (SkuDetails skuDetails : productDetailsList) {
                        if (skuDetails.getSku().equals(productInfo.getGoogleProductId())) {
                            target = skuDetails;
                        }
                    }
                    if (target == null) {
                        LogUtil.w(TAG, "onSkuDetailsResponse: 查询失败: 没有该商品: %s", payInfo.getGoogleProductId());
                        notifyFailure(-3004, getErrorMessage(activity, -3004));
                        return;
                    }
                    LogUtil.d(TAG, "onSkuDetailsResponse: product found: " + target);
                    launchPurchaseFlow(target);
                }
            }
        });
    }

    /**
     * 启动购买流程
     */
    private void launchPurchaseFlow(SkuDetails details) {
        // The server order is created with the store's real price and currency from buildPayInfo.
        // The billing flow launches only after PayManager succeeds and its order id is stored on
        // payInfo.
        buildPayInfo(details);
        PayManager.pay(ActivityHelper.getContext(), payConfig, payInfo.getRealPrice(), payInfo.getRealCurrency(), new Callback<PayData>() {
            @Override
            public void onSuccess(PayData data) {
                payInfo.setOrder(data.getOrder());
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(details)
                        .build();
                // The launch result is only logged; the purchase outcome arrives through
                // onPurchasesUpdated.
                BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParams);
                LogUtil.d(TAG, "billingResult: product=%s, response=%d, msg=%s", payInfo.getGoogleProductId(), billingResult.getResponseCode(), billingResult.getDebugMessage());
            }

            @Override
            public void onError(int code, String msg) {
                notifyFailure(code, msg);
            }
        });
    }

    // ----------onPurchasesUpdatedListener-----------

    /**
     * 收到购买回调
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // An OK result with no purchases is reported as -3012. ITEM_ALREADY_OWNED is reported as
        // -3007, separately from other failures, which get -3006.
        if (isBillingSuccess(result)) { //购买成功
            LogUtil.d(TAG, "onIabPurchaseFinished: 购买成功,准备消耗该商品: %s", purchases);
            if (purchases == null || purchases.isEmpty()) {
                notifyFailure(-3012, getErrorMessage(activity, -3012));
            } else {
                handleAllPurchases(purchases);
            }
        } else {
            int responseCode = result.getResponseCode();
            LogUtil.w(TAG, "onIabPurchaseFinished: 购买失败: product=%s, response=%d, msg=%s", purchases, responseCode, result.getDebugMessage());
            if (responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
                notifyFailure(-3007, getErrorMessage(activity, result.getResponseCode()));
            } else {
                notifyFailure(-3006, getErrorMessage(activity, result.getResponseCode()));
            }
        }
    }

    /**
     * 处理所有购买的商品
     */
    private void handleAllPurchases(List<Purchase> purchases) {
        // Only a purchase of the current product is handled; other purchases in the update are
        // ignored, and no match gives -3013.
        Purchase target = null;
        for (Purchase purchase : purchases) {
            LogUtil.d(TAG, "handelAllPurchase: found: " + purchase);
            if (TextUtils.equals(purchase.getSku(), payInfo.getGoogleProductId())) {
                target = purchase;
            }
        }
        if (target != null) {
            handlePurchase(target);
        } else {
            notifyFailure(-3013, getErrorMessage(activity, -3013));
        }
    }

    /**
     * 处理购买到的商品
     */
    private void handlePurchase(Purchase purchase) {
        // The record is written to file before consuming, so a later queryAndConsumeRecords can
        // find it if consumption or validation does not complete.
        createPayInfo(purchase);
        GooglePayRecordValidator.writeRecordToFile(payInfo);
        doConsume(purchase, null);
    }

    /**
     * 消耗支付的商品
     */
    private void doConsume(Purchase purchase, String disturbInfo) {
        // Retries a failed consume one second later on the UI thread, up to MAX_CONSUME_ATTEMPTS
        // tries in total. disturbInfo is null on the first call and carries the last failure
        // message into the final -3005 error. Example: after five failures the sixth call reports
        // -3005 without consuming.
        if (consumeAttempts < MAX_CONSUME_ATTEMPTS) {
            consumeAttempts++;
            LogUtil.d(TAG, "doConsume: 第%d次尝试消耗商品: %s", consumeAttempts, purchase);
            ConsumeParams.Builder builder = ConsumeParams.newBuilder();
            GooglePayInfo backup = clonePayInfo(payInfo);
            builder.setDeveloperPayload(backup.toJson());
            builder.setPurchaseToken(purchase.getPurchaseToken());
            ConsumeParams params = builder.build();
            LogUtil.w(TAG, "doConsume ConsumeParams: PurchaseToken: %s, DeveloperPayload: %s", params.getPurchaseToken(), params.getDeveloperPayload());
            billingClient.consumeAsync(params, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult result, String purchaseToken) {
                    if (isBillingSuccess(result)) { //消耗商品成功
                        LogUtil.w(TAG, "onConsumeResponse: 消耗成功: %s, purchaseToken: %s", purchase, purchaseToken);
                        payInfo.setToken(purchaseToken);
                        payInfo.setConsumed(true);
                        List<GooglePayInfo> records = new ArrayList<>();
                        records.add(payInfo);
                        // On success, validation takes over reporting. The pay callback is passed
                        // only while paying, and the connection ends here rather than through
                        // notifySuccess.
                        GooglePayRecordValidator.validateGooglePay(activity, records, false, isPaying ? callback : null);
                        endConnection();
                    } else {
                        LogUtil.w(TAG, "onConsumeFinished: 消耗失败: target=%s, response=%d, msg=%s", purchase, result.getResponseCode(), result.getDebugMessage());
                        ActivityHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                doConsume(purchase, getErrorMessage(activity, result.getResponseCode()));
                            }
                        }, 1000L);
                    }
                }
            });
        } else {
            LogUtil.e(TAG, "doConsume: 多次消耗失败,不再尝试: " + purchase);
            notifyFailure(-3005, disturbInfo);
        }
    }

    /**
     * 构建订单信息
     */
    private void buildPayInfo(SkuDetails details) {
        payInfo = new GooglePayInfo();
        payInfo.setPrice(productInfo.getPrice());
        payInfo.setCurrency(payConfig.getCurrency());
        // getPriceAmountMicros is in millionths of the currency unit. Dividing by 1000000 turns
        // 4990000 micros into 4.99.
        payInfo.setRealPrice(NumberUtils.divide(String.valueOf(details.getPriceAmountMicros()), "1000000", 2).toString());
        payInfo.setRealCurrency(details.getPriceCurrencyCode());
        // If no product name is configured, the store title is used.
        payInfo.setProductName(TextUtils.isEmpty(payConfig.getProductName()) ? details.getTitle() : payConfig.getProductName());
        payInfo.setCpProductId(productInfo.getCpProductId());
        payInfo.setGoogleProductId(details.getSku());
        payInfo.setServerId(payConfig.getServerId());
        payInfo.setTryTimes(0);
        payInfo.setConsumed(false);
    }

    /**
     * 根据购买记录及其开发者载荷补全订单信息
     */
    private void createPayInfo(Purchase purchase) {
        if (payInfo == null) {
            payInfo = new GooglePayInfo();
        }
        // When the payload can be parsed, it restores the order fields that clonePayInfo placed in
        // it. The store order id, sku, token, original JSON and signature always come from the
        // purchase itself.
        GooglePayInfo backup = GooglePayInfo.fromJson(purchase.getDeveloperPayload());
        if (backup != null) {
            payInfo.setProductName(backup.getProductName());
            payInfo.setOrder(backup.getOrder());
            payInfo.setPrice(backup.getPrice());
            payInfo.setRealPrice(backup.getRealPrice());
            payInfo.setCurrency(backup.getCurrency());
            payInfo.setServerId(backup.getServerId());
            payInfo.setCpProductId(backup.getCpProductId());
        } else {
            LogUtil.w(TAG, "createPayInfo: payload is null");
        }
        payInfo.setGoogleOrder(purchase.getOrderId());
        payInfo.setGoogleProductId(purchase.getSku());
        payInfo.setToken(purchase.getPurchaseToken());
        payInfo.setOriginalJson(purchase.getOriginalJson());
        payInfo.setSignature(purchase.getSignature());
    }

    /**
     * 复制用作开发者载荷的订单字段
     */
    private GooglePayInfo clonePayInfo(GooglePayInfo original) {
        // Copies exactly the seven fields that createPayInfo reads back and leaves out token,
        // signature and store order id, so the JSON payload holds only order and price data.
        GooglePayInfo clone = new GooglePayInfo();
        clone.setPrice(original.getPrice());
        clone.setRealPrice(original.getRealPrice());
        clone.setProductName(original.getProductName());
        clone.setCurrency(original.getCurrency());
        clone.setServerId(original.getServerId());
        clone.setOrder(original.getOrder());
        clone.setCpProductId(original.getCpProductId());
        LogUtil.d(TAG, "createPayload: " + clone);
        return clone;
    }

    // ----------common-----------

    @Override
    public void onBillingServiceDisconnected() {
        LogUtil.e(TAG, "onBillingServiceDisconnected");
        // Ending up true makes onBillingSetupFinished ignore any later setup result; no reconnect
        // is attempted here.
        connected = true;
    }

    /**
     * Any exception from ending the connection is dropped, so the notify methods still reach their
     * callback afterwards.
     */
    private void endConnection() {
        LogUtil.d(TAG, "endConnection");
        if (billingClient != null) {
            try {
                billingClient.endConnection();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * An empty message falls back to the text ErrorMessages holds for the code.
     */
    private void notifyFailure(int code, String msg) {
        endConnection();
        if (callback != null) {
            callback.onError(code, StringUtil.isEmpty(msg) ? ErrorMessages.getErrorMessage(ActivityHelper.getContext(), code) : msg);
        }
    }

    private void notifySuccess(Object data) {
        endConnection();
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    /**
     * USER_CANCELED maps to the cancel string and every other code to the general failure string;
     * both are formatted with the code.
     */
    private static String getErrorMessage(Context c, int responseCode) {
        if (responseCode == BillingResponseCode.USER_CANCELED) {
            return ResUtils.getString(c, "ew_pay_canceled", responseCode);
        } else {
            return ResUtils.getString(c, "ew_pay_failed", responseCode);
        }
    }

    /**
     * A null result counts as failure.
     */
    private boolean isBillingSuccess(BillingResult result) {
        return result != null && result.getResponseCode() == BillingResponseCode.OK;
    }

    /**
     * 根据google的商品id查询商品信息
     */
    static void queryGoogleProductList(Activity activity, List<String> productIdList, SimpleCallback<List<EwSkuDetails>> callback) {
        // Uses a separate client with a no-op purchase listener, so the instance's pay flow is
        // untouched. Each path ends that client and calls back with the details it collected. On a
        // failure, or on null or empty input, that is an empty list.
        LogUtil.d(TAG, "queryGoogleProductList() called with: activity = [" + activity + "], productIdList = [" + productIdList + "], callback = [" + callback + "]");

        final List<EwSkuDetails> ewSkuDetails = new ArrayList<>();

        if (productIdList != null && !productIdList.isEmpty()) {

            BillingClient client = BillingClient.newBuilder(activity)
                    .enablePendingPurchases()
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                            // do nothing
                        }
                    })
                    .build();
            client.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(final BillingResult result) {
                    // A failed setup still calls back, with the empty list, so the caller is never
                    // left waiting on this path.
                    if (result.getResponseCode() != BillingResponseCode.OK) {
                        LogUtil.w(TAG, "onBillingSetupFinished: 初始化失败: response=%d, msg=", result.getResponseCode(), result.getDebugMessage());
                        try {
                            client.endConnection();
                        } catch (Exception e) {
                            // ignore
                        }
                        if (callback != null) {
                            callback.callback(ewSkuDetails);
                        }
                    } else {
                        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                        builder.setSkusList(productIdList);
                        builder.setType(BillingClient.SkuType.INAPP);
                        client.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {

                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                                if (list == null || billingResult.getResponseCode() != BillingResponseCode.OK) {
                                    LogUtil.w(TAG, "onSkuDetailsResponse: 查询失败: response=%d, msg=", billingResult.getResponseCode(), billingResult.getDebugMessage());
                                    try {
                                        client.endConnection();
                                    } catch (Exception e) {
                                        // ignore
                                    }

                                    if (callback != null) {
                                        callback.callback(ewSkuDetails);
                                    }
                                } else {
                                    // Null entries are skipped, and each remaining result is
                                    // wrapped as an EwSkuDetails in the order returned.
                                    for (SkuDetails details : list) {
                                        if (details == null) continue;
                                        LogUtil.d(TAG, "queryGoogleProductList found: " + details);
                                        ewSkuDetails.add(new EwSkuDetails(details));
                                    }

                                    try {
                                        client.endConnection();
                                    } catch (Exception e) {
                                        // ignore
                                    }
                                    if (callback != null) {
                                        callback.callback(ewSkuDetails);
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A disconnect here is only logged; it neither calls back nor retries.
                    LogUtil.w(TAG, "queryGoogleProductList onBillingServiceDisconnected");
                }
            });
        } else {
            if (callback != null) {
                callback.callback(ewSkuDetails);
            }
        }
    }
}
