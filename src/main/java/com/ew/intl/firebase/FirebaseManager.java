/*
 * Sends app events to Firebase Analytics through a singleton created from the first context it is
 * given. Each public log method puts standard Firebase parameters into a Bundle and passes it to
 * logEvent, which logs the call and catches any exception. logAppOpen also asks Firebase Messaging
 * for the device token, which is only written to the log. Price strings are converted by getFloat,
 * which gives 0 for input it cannot parse.
 */
package com.ew.intl.firebase;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ew.intl.util.LogUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseManager {
    private static final String TAG = LogUtil.makeLogTag("FireBaseManager");
    private static FirebaseManager instance;

    private FirebaseAnalytics analytics;

    /**
     * If getInstance throws, analytics stays null. Every later logEvent then fails inside its try
     * and the event is dropped without notice.
     */
    private FirebaseManager(Context ctx) {
        try {
            analytics = FirebaseAnalytics.getInstance(ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first caller's context is used. Contexts passed later are ignored once the instance
     * exists.
     */
    public static FirebaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseManager(context);
        }
        return instance;
    }

    public void fetchToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        try {
                            // getResult throws when the token task has failed. The catch turns
                            // that into a printed stack trace, and no token is logged.
                            String token = task.getResult();
                            Log.d(TAG, "Token: " + token);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void logAppOpen() {
        logEvent(FirebaseAnalytics.Event.APP_OPEN, null);
        fetchToken();
    }

    public void logSignUp(Context context, String method) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, method);
        logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    public void logLogin(Context context, String method) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, method);
        logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    public void logTutorialComplete(Context context, String tutorial) {
        // The tutorial name is not attached, so only the bare event is sent.
        logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, null);
    }

    public void logAddToCart(Context context, String price,
                             String productId, String productName, String currency,
                             String time) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, productName);
        // The time string is sent under START_DATE. The currency is fixed to USD whatever value is
        // passed in.
        bundle.putString(FirebaseAnalytics.Param.START_DATE, time);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        // For example, "4.99" becomes 4.99f, while null or "abc" becomes 0.
        bundle.putFloat(FirebaseAnalytics.Param.PRICE, getFloat(price));
        logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
    }

    public void logPurchase(Context context, String price, String currency,
                            String productId, String productName, String order,
                            String googleOrder,
                            String payTime) {
        Bundle bundle = new Bundle();
        // The Google order id is used as the transaction id. The order argument is not sent.
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, googleOrder);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, productName);
        bundle.putString(FirebaseAnalytics.Param.START_DATE, payTime);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        bundle.putFloat(FirebaseAnalytics.Param.VALUE, getFloat(price));
        // Sent with a literal event name rather than a FirebaseAnalytics.Event constant.
        logEvent("ecommerce_purchase", bundle);
    }

    public void logCustomEvent(Context context, String custom) {
        // Null or empty names are dropped before they reach Firebase.
        if (TextUtils.isEmpty(custom)) {
            return;
        }
        logEvent(custom, null);
    }

    private void logEvent(String event, Bundle bundle) {
        LogUtil.d(TAG, "logEvent() called with: event = [" + event + "], bundle = [" + bundle + "]");
        try {
            analytics.logEvent(event, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Float.parseFloat throws NullPointerException on null and NumberFormatException on bad text,
     * and both are caught here so the result is 0.
     */
    private float getFloat(String price) {
        try {
            return Float.parseFloat(price);
        } catch (Exception e) {
            return 0;
        }
    }
}
