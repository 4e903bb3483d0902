/*
 * Sends timing reports for launch, exit, login, payment and custom events, each gated by a flag in
 * the init data. Every method checks isTraceEnabled first. It then forwards its arguments and
 * elapsed time to the matching SdkApi call and relays success or error to an optional callback.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.api.ApiCallback;
import com.lorneren.api.SdkApi;
import com.lorneren.bean.InitData;
import com.lorneren.bean.UserData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.PayConfig;

public class TraceHelper {

    /**
     * timeCost is the call's elapsed time in milliseconds, sent as "timecost".
     */
    public static void reportLaunchTime(Context context, long timeCost, final ApiCallback<Void> callback) {
        // When tracing is off, the method returns without calling the callback at all, so callers
        // must not wait on it.
        if (!isTraceEnabled()) {
            return;
        }
        // Results are relayed on whatever thread SdkApi calls back on. Unlike the other helpers,
        // they are not moved to the UI thread, and empty error messages are not filled in.
        SdkApi.reportLaunchTime(context, timeCost, new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * Same gating and relay as reportLaunchTime; timeCost is the elapsed time to report.
     */
    public static void reportExitTime(Context context, long timeCost, final ApiCallback<Void> callback) {
        if (!isTraceEnabled()) {
            return;
        }
        SdkApi.reportExitTime(context, timeCost, new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * Sends the channel user info and the SDK user data along with the login time.
     */
    public static void reportLoginTime(Context context, ChannelUserInfo channelUserInfo, UserData userData, long timeCost, final ApiCallback<Void> callback) {
        if (!isTraceEnabled()) {
            return;
        }
        SdkApi.reportLoginTime(context, channelUserInfo, userData, timeCost, new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * Sends the pay config and the order number along with the elapsed time.
     */
    public static void reportPayTime(Context context, PayConfig payConfig, String orderNo, long timeCost, final ApiCallback<Void> callback) {
        if (!isTraceEnabled()) {
            return;
        }
        SdkApi.reportPayTime(context, payConfig, orderNo, timeCost, new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * Sends the collected event info along with its elapsed time.
     */
    public static void reportEventTime(Context context, CollectInfo collectInfo, long timeCost, final ApiCallback<Void> callback) {
        if (!isTraceEnabled()) {
            return;
        }
        SdkApi.reportEventTime(context, collectInfo, timeCost, new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * Checked on every report, so a change in init data takes effect on the next call, and null
     * init data disables tracing. The context comes from SDKUtils.getContext, so setContext must
     * have run.
     */
    private static boolean isTraceEnabled() {
        InitData initData = DataManager.getInstance().getInitData(SDKUtils.getContext());
        return initData != null && initData.isEnableTraceApi();
    }
}
