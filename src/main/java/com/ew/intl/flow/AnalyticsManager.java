/*
 * Sends game lifecycle events out to the SDK's EventTracker, FacebookManager and FirebaseManager,
 * with each report choosing its own subset of them. Each report method with work to do hands it to
 * ExecutorHelper's executor, so the caller returns at once and the trackers run off its thread.
 * Integer account types become display names through accountTypeName before reaching the trackers.
 */
package com.ew.intl.flow;

import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.analytics.EventTracker;
import com.ew.intl.bean.GooglePayInfo;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.firebase.FirebaseManager;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.util.ExecutorHelper;
import com.ew.intl.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Event Trackers
 */
public class AnalyticsManager {
    private final static String TAG = LogUtil.makeLogTag("AnalyticsManager");

    public static void onAppStart(Context ctx) {
    }

    public static void onAppClose(Context ctx) {
    }

    /**
     * 用户注册 --> EW + FB + GA
     */
    public static void reportSignUp(final Context ctx, final int accountType) {
        // One try block covers all three trackers, so an exception from an earlier one skips the
        // later ones. Example: accountType 3 becomes "Facebook" for EventTracker, Facebook and
        // Firebase alike.
        LogUtil.d(TAG, "onSignUpFinish: accountType: " + accountType);
        // 用户注册
        ExecutorHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String type = accountTypeName(accountType);
                    EventTracker.getInstance().trackSignUp(ctx, type);
                    FacebookManager.getInstance().logSignUp(ctx, type);
                    FirebaseManager.getInstance(ctx).logSignUp(ctx, type);
                } catch (Exception e) {
                    LogUtil.w(TAG, "onSignUpFinish error: ", e);
                }
            }
        });
    }

    /**
     * 用户登录 --> EW + GA
     */
    public static void reportLogin(final Context ctx, final CollectInfo info) {
        // Facebook is not told about logins. Firebase always gets accountTypeName(-1), which falls
        // to the default and yields "Unknown". info is not read.
        LogUtil.d(TAG, "onLoginGame");
        ExecutorHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EventTracker.getInstance().trackLogin(ctx);
                    FirebaseManager.getInstance(ctx).logLogin(ctx, accountTypeName(-1));
                } catch (Exception e) {
                    LogUtil.w(TAG, "onLoginGame error: ", e);
                }
            }
        });
    }

    /**
     * 新手教程完成 --> EW + FB + GA
     */
    public static void reportTutorialComplete(final Context ctx, final CollectInfo info) {
        // A null info becomes an empty extra string for all three trackers.
        LogUtil.d(TAG, "onTutorialComplete");
        ExecutorHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                EventTracker.getInstance().trackTutorialCompleted(ctx, info == null ? "" : info.getExtra());
                FacebookManager.getInstance().logTutorialCompleted(ctx, info == null ? "" : info.getExtra());
                FirebaseManager.getInstance(ctx).logTutorialComplete(ctx, info == null ? "" : info.getExtra());
            }
        });
    }

    /**
     * 启动支付 --> GA
     */
    public static void reportPurchaseStart(final Context ctx, final String price,
                                           final String currency,
                                           final String cpProductId,
                                           final String productName) {
        // Only Firebase receives the add-to-cart event. The timestamp is taken when the task runs,
        // not when the method is called.
        ExecutorHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FirebaseManager.getInstance(ctx).logAddToCart(ctx, price, cpProductId,
                            productName, currency, currentTimestamp());
                } catch (Exception e) {
                    LogUtil.w(TAG, "onPurchaseStart error: ", e);
                }
            }
        });
    }

    /**
     * 用户付费 --> EW + FB + GA
     */
    public static void reportPurchaseSuccess(Context ctx, final GooglePayInfo payInfo) {
        // payTime is taken once, so all three trackers get the same timestamp string. A null
        // payInfo throws inside the try and is only logged.
        ExecutorHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String payTime = currentTimestamp();
                    EventTracker.getInstance().trackPurchaseSuccess(ctx,
                            payInfo.getPrice(), payInfo.getCurrency(),
                            payInfo.getGoogleProductId(), payInfo.getCpProductId(),
                            payInfo.getOrder(), payInfo.getGoogleOrder(), payTime);

                    FacebookManager.getInstance().logPurchaseSuccess(ctx,
                            payInfo.getPrice(),
                            payInfo.getGoogleProductId(),
                            payInfo.getProductName(),
                            payInfo.getOrder(),
                            payInfo.getGoogleOrder(),
                            payTime);

                    FirebaseManager.getInstance(ctx).logPurchase(ctx,
                            payInfo.getPrice(), payInfo.getCurrency(),
                            payInfo.getGoogleProductId(), payInfo.getProductName(),
                            payInfo.getOrder(), payInfo.getGoogleOrder(), payTime);
                } catch (Exception e) {
                    LogUtil.w(TAG, "onPurchaseSuccess error: ", e);
                }
            }
        });
    }

    public static void reportCollect(Context ctx, CollectInfo info) {

    }

    /**
     * 游戏事件 fb/ga
     */
    public static void reportEvent(final Context ctx, final CollectInfo info) {
        // The null or empty check runs on the caller's thread, so nothing is queued for such
        // input. Otherwise the extra text is sent as the event name to Facebook and Firebase.
        if (info == null || TextUtils.isEmpty(info.getExtra())) {
            return;
        }
        ExecutorHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                FacebookManager.getInstance().logEvent(ctx, info.getExtra());
                FirebaseManager.getInstance(ctx).logCustomEvent(ctx, info.getExtra());
            }//end run()
        });
    }

    /**
     * A new formatter is built per call because SimpleDateFormat is not thread-safe and this runs
     * on executor threads. The result uses the pattern yyyy-MM-dd HH:mm:ss in the default locale
     * and time zone.
     */
    private static String currentTimestamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * Any code not listed, such as -1 or 0, returns "Unknown".
     */
    private static String accountTypeName(int type) {
        switch (type) {
            case 3:
                return "Facebook";
            case 2:
                return "GameCenter";
            case 4:
                return "Twitter";
            case 5:
                return "Huawei";
            case 6:
                return "Apple";
            case 7:
                return "LINE";
            case 8:
                return "Naver";
            case 1:
                return "Google";
            case -2:
                return "Inheritance";
            default:
                return "Unknown";
        }
    }

}
