/*
 * Reports user lifecycle and purchase events to AppsFlyer. init takes the Application, reads the
 * dev key from manifest meta-data, and makes AppsFlyer logging follow the SDK log switch. It then
 * registers this object as the conversion listener and starts the library. Each track method
 * builds a parameter map tagged with the current user's open ID from DataManager and logs it under
 * a standard AppsFlyer event name. The listener callbacks only write attribution results to the
 * log.
 */
package com.ew.intl.analytics;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.ew.intl.config.DataManager;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.MetaDataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件追踪
 */

public class EventTracker implements AppsFlyerConversionListener {
    private static final String TAG = LogUtil.makeLogTag("AppsFlyerManager");
    private static final String AF_KEY = "EW_AF_KEY";
    private static EventTracker instance;

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Application app) {
        LogUtil.d(TAG, "init() called with: app = [" + app + "]");

        // The key is the manifest meta-data entry named by AF_KEY. Whatever MetaDataUtils returns,
        // including for a missing entry, is passed unchecked to AppsFlyer init.
        String afKey = MetaDataUtils.getMetaData(app, AF_KEY);
        // Uses DEBUG when SDK logging is on and NONE otherwise, so AppsFlyer output follows the
        // same switch as LogUtil.
        AppsFlyerLib.getInstance().setLogLevel(LogUtil.isLogEnabled() ? AFLogger.LogLevel.DEBUG : AFLogger.LogLevel.NONE);
        // Passing this registers the four conversion callbacks at the end of the class.
        AppsFlyerLib.getInstance().init(afKey, this, app);
        AppsFlyerLib.getInstance().start(app);
    }

    public String getAppsFlyerUid(Context context) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }

    /**
     * 追踪用户注册
     *
     * @param context 上下文对象
     * @param method  注册方式
     */
    public void trackSignUp(Context context, String method) {
        LogUtil.d(TAG, "onSignUp: " + method);
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_registration_method", method);
        // The open ID is whatever user data DataManager holds for this context at the moment of
        // the call. Login and tutorial events are tagged the same way.
        eventValue.put("af_customer_user_id", DataManager.getInstance().getUserData(context).getOpenId());
        AppsFlyerLib.getInstance().logEvent(context, "af_complete_registration", eventValue);
    }

    /**
     * 追踪用户登陆
     *
     * @param context 上下文对象
     */
    public void trackLogin(Context context) {
        LogUtil.d(TAG, "onLogin");
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_customer_user_id", DataManager.getInstance().getUserData(context).getOpenId());
        AppsFlyerLib.getInstance().logEvent(context, "af_login", eventValue);
    }

    /**
     * 追踪用户完成新手引导
     *
     * @param context 上下文对象
     * @param guide   引导信息
     */
    public void trackTutorialCompleted(Context context, String guide) {
        LogUtil.d(TAG, "onTutorialCompleted");
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_customer_user_id", DataManager.getInstance().getUserData(context).getOpenId());
        AppsFlyerLib.getInstance().logEvent(context, "af_tutorial_completion", eventValue);
    }

    /**
     * 追踪用户购买成功
     *
     * @param price         金额
     * @param currencyType  货币类型
     * @param productId     商品 ID
     * @param productName   商品名称
     * @param eventCpOrder  CP 订单号
     * @param googleOrderId GP支付订单号
     * @param time          购买时间
     */
    public void trackPurchaseSuccess(Context context, String price, String currencyType, String productId, String productName, String eventCpOrder, String googleOrderId, String time) {
        LogUtil.d(TAG, "onPurchaseSuccess() called with: ctx = [" + context + "], price = ["
                + price + "], productId = [" + productId + "], productName = [" + productName
                + "], cpOrder = [" + eventCpOrder + "], googleOrder = [" + googleOrderId + "], time = ["
                + time + "]");

        // Only order ID, receipt, product ID, price, currency and user ID go into the event;
        // productName and time appear only in the log line above. The price string is sent exactly
        // as the caller gave it.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_order_id", eventCpOrder);
        eventValue.put("af_receipt_id", googleOrderId);
        eventValue.put("af_content_id", productId);
        eventValue.put("af_revenue", price);
        eventValue.put("af_currency", currencyType);
        eventValue.put("af_customer_user_id", DataManager.getInstance().getUserData(context).getOpenId());
        AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValue);

    }

    /**
     * 上报不带参数的自定义事件
     *
     * @param context   上下文对象
     * @param eventData 事件名称
     */
    public void trackEvent(Context context, String eventData) {
        // The map stays empty, so only the event name is reported.
        HashMap<String, Object> eventValue = new HashMap<>();
        AppsFlyerLib.getInstance().logEvent(context, eventData, eventValue);
    }

    /**
     * Attribution results are only logged here and in the three callbacks below; nothing is stored
     * or forwarded.
     */
    @Override
    public void onConversionDataSuccess(Map<String, Object> map) {
        LogUtil.d(TAG, "onConversionDataSuccess: map: " + map);
    }

    @Override
    public void onConversionDataFail(String s) {
        LogUtil.w(TAG, "onConversionDataFail: msg: " + s);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        LogUtil.d(TAG, "onAppOpenAttribution: map: " + map);
    }

    @Override
    public void onAttributionFailure(String s) {
        LogUtil.w(TAG, "onAttributionFailure: msg: " + s);
    }

}
