/*
 * Gives ad code one static entry point to SDK internals. It covers context and UI-thread posting
 * from ActivityHelper, logging from LogUtil, and ad switches and MoPub ad unit IDs from
 * SDKConfigs. It also reaches the global loading dialog and server-side ad event reporting through
 * SdkGateway. No method keeps state; each call delegates and returns the delegate's result. The
 * AD_TYPE constants are the values callers pass as adType to the three report methods, which cover
 * the request, fill and show stages of an ad.
 */
package com.ew.intl.ad.open;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.ew.intl.config.SdkGateway;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.flow.SDKConfigs;
import com.ew.intl.open.Callback;
import com.ew.intl.ui.view.GlobalLoadingDialog;
import com.ew.intl.util.LogUtil;

/**
 * 广告辅助类
 */
public class AdHelper {

    /**
     * 激励视频
     */
    public static final int AD_TYPE_REWARD_VIDEO = 1;
    /**
     * 横幅广告
     */
    public static final int AD_TYPE_BANNER = 2;
    /**
     * 插屏广告
     */
    public static final int AD_TYPE_INTERSTITIAL = 3;


    /**
     * 获取 Context
     */
    public static Context getContext() {
        return ActivityHelper.getContext();
    }

    /**
     * 在 UI 线程运行
     */
    public static void runOnUiThread(Runnable runnable) {
        ActivityHelper.runOnUiThread(runnable);
    }

    /**
     * 在 UI 线程运行
     */
    public static void runOnUiThread(Runnable runnable, long delay) {
        // The delay goes straight to ActivityHelper, which decides its unit and scheduling.
        ActivityHelper.runOnUiThread(runnable, delay);
    }

    /**
     * 构建打印 TAG
     */
    public static String makeLogTag(String name) {
        return LogUtil.makeLogTag(name);
    }

    /**
     * 是否打印日志
     */
    public static boolean isLogEnabled() {
        return LogUtil.isLogEnabled();
    }

    /**
     * 日志打印: Debug
     */
    public static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    /**
     * 日志打印: Warning
     */
    public static void w(String tag, String msg) {
        LogUtil.w(tag, msg);
    }

    /**
     * 日志打印: Warning
     */
    public static void w(String tag, String msg, Throwable e) {
        LogUtil.w(tag, msg, e);
    }

    /**
     * 是否限制广告追踪
     */
    public static boolean isLimitAdTrackingEnabled(Context context) {
        return ActivityHelper.isLimitAdTrackingEnabled(context);
    }

    /**
     * 是否需要显示 GDPR 弹窗
     */
    public static boolean needShowGDPR() {
        // Like the other config getters here, this reads from the SDKConfigs instance obtained
        // with a null argument; only showLoading passes the current context instead.
        return SDKConfigs.getInstance(null).isShowAdGDPRDialog();
    }

    /**
     * 广告加载是否可取消
     */
    public static boolean isAdLoadingCancelable() {
        return SDKConfigs.getInstance(null).isAdLoadingCancelable();
    }

    /**
     * 显示广告加载 Loading
     */
    public static void showLoading(Activity activity, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        // When the config turns the ad loading indicator off, this returns without showing
        // anything. The cancelable flag and onCancelListener are then ignored, so no cancel
        // callback can ever arrive.
        if (!SDKConfigs.getInstance(ActivityHelper.getContext()).isShowAdLoading()) return;
        GlobalLoadingDialog.getInstance().show(activity, cancelable, onCancelListener);
    }


    /**
     * 隐藏广告加载 Loading
     */
    public static void hideLoading() {
        // Unlike showLoading, this is not gated by isShowAdLoading and always goes to
        // GlobalLoadingDialog.
        GlobalLoadingDialog.getInstance().hide();
    }

    /**
     * 请求广告事件上传（广告请求）
     */
    public static void reportAdRequested(Context context, int adType, Callback<Void> callback) {
        // The request, fill and show reporters differ only in the SdkGateway call they make. Each
        // passes adType, for example AD_TYPE_REWARD_VIDEO = 1, and lets the callback carry the
        // outcome.
        SdkGateway.reportAdRequested(context, adType, callback);
    }

    /**
     * 请求广告事件上传（广告填充）
     */
    public static void reportAdReceived(Context context, int adType, Callback<Void> callback) {
        SdkGateway.reportAdReceived(context, adType, callback);
    }

    /**
     * 请求广告事件上传（广告展示）
     */
    public static void reportAdShow(Context context, int adType, Callback<Void> callback) {
        SdkGateway.reportAdShow(context, adType, callback);
    }

    /**
     * 获取激励视频广告位 ID
     */
    public static String getMoPubAdUnitId() {
        // Returns the rewarded-video unit ID. The banner and interstitial getters below read their
        // own separate config entries.
        return SDKConfigs.getInstance(null).getMopubAdUnitId();
    }

    /**
     * 获取 Banner 广告位 ID
     */
    public static String getMoPubBannerAdUnitId() {
        return SDKConfigs.getInstance(null).getMopubBannerAdUnitId();
    }

    /**
     * 获取插屏广告位 ID
     */
    public static String getMoPubInterstitialAdUnitId() {
        return SDKConfigs.getInstance(null).getMopubInterstitialAdUnitId();
    }


}
