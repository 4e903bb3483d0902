/*
 * Wraps the Twitter kit for login and sharing behind a lazily created singleton. init must run
 * first: it configures the kit with the key and secret from SDKConfigs and registers a receiver
 * for tweet composer broadcasts. authorize reuses a live stored session unless forced; otherwise
 * it starts the auth client, whose result arrives only when the host forwards onActivityResult
 * here. share fetches share data from SdkGateway and opens the composer on the UI thread. The
 * receiver later reports success, cancel or failure to the listener saved by the latest share
 * call, so when shares overlap, all reports go to the last listener.
 */
package com.ew.intl.twitter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.ew.intl.bean.ShareData;
import com.ew.intl.config.ErrorMessages;
import com.ew.intl.config.SdkGateway;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.flow.SDKConfigs;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ShareListener;
import com.ew.intl.ui.view.GlobalLoadingDialog;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ResUtils;
import com.ew.intl.util.StringUtil;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.URL;

public class TwitterManager {
    private static final String TAG = LogUtil.makeLogTag("TwitterManager");

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static TwitterManager instance;

    private TwitterManager() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check, made under
     * the class lock, lets a second thread that also saw null reuse the first thread's instance.
     */
    public static TwitterManager getInstance() {
        if (instance == null) {
            synchronized (TwitterManager.class) {
                if (instance == null) {
                    instance = new TwitterManager();
                }
            }
        }

        return instance;
    }

    /**
     * Created once by getResultReceiver and null until init runs, which is what unregister checks.
     */
    private TwitterResultReceiver resultReceiver;
    /**
     * Replaced on every share call and read by TwitterResultReceiver when a broadcast arrives; it
     * is never cleared.
     */
    private ShareListener shareListener;

    /**
     * 初始化
     */
    public void init(Application application) {
        TwitterConfig.Builder builder = new TwitterConfig.Builder(application);
        // The auth config has to be on the builder before initialize; the key and secret are read
        // through SDKConfigs with the application.
        builder.twitterAuthConfig(new TwitterAuthConfig(getConsumerKey(application), getConsumerSecret(application))).logger(new DefaultLogger(Log.DEBUG));
        Twitter.initialize(builder.build());

        // These three actions are the ones TwitterResultReceiver compares against; an action added
        // here without a matching branch there would be received and ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS");
        filter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE");
        filter.addAction("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL");
        application.registerReceiver(getResultReceiver(), filter);

        // TwitterCore is touched once after initialize, and any exception is only logged, so init
        // still returns normally.
        try {
            TwitterCore.getInstance();
        } catch (Exception e) {
            LogUtil.w(TAG, "init: error", e);
        }
    }

    /**
     * Returns the same object on every call, so the receiver registered in init is the one
     * unregister removes.
     */
    private TwitterResultReceiver getResultReceiver() {
        if (resultReceiver == null) {
            resultReceiver = new TwitterResultReceiver();
        }
        return resultReceiver;
    }

    /**
     * 取消广播监听
     */
    public void unregister(Application application) {
        // Before init there is no receiver, so this returns without touching the application.
        if (resultReceiver == null) {
            return;
        }
        application.unregisterReceiver(resultReceiver);
    }

    /**
     * 登录
     */
    public void authorize(Activity activity, boolean isForce, final Callback<TwitterSession> callback) {
        // When isForce is true, the stored session is ignored and a fresh login always starts.
        if (!isForce) {
            // 如果Session不为空并且没有过期,回调之前登录的Session
            TwitterSession session = getActiveSession();
            // Reuse needs a session, a token and an unexpired token; for example, an expired token
            // with isForce false falls through to the full login below.
            if (session != null && session.getAuthToken() != null && !session.getAuthToken().isExpired()) {
                if (callback != null) {
                    callback.onSuccess(session);
                }
                return;
            }
        }

        // 开始执行登录操作
        getAuthClient().authorize(activity, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // This callback only runs after onActivityResult forwards the matching request
                // code to the auth client.
                LogUtil.d(TAG, "success: %s", result);
                // A null result is reported with the same TWITTER_LOGIN_FAIL code and text as
                // failure().
                if (result != null) {
                    if (callback != null) {
                        callback.onSuccess(result.data);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(ErrorMessages.TWITTER_LOGIN_FAIL, ErrorMessages.getErrorMessage(ActivityHelper.getContext(), ErrorMessages.TWITTER_LOGIN_FAIL));
                    }
                }
            }

            @Override
            public void failure(TwitterException exception) {
                LogUtil.w(TAG, "failure: ", exception);
                if (callback != null) {
                    callback.onError(ErrorMessages.TWITTER_LOGIN_FAIL, ErrorMessages.getErrorMessage(ActivityHelper.getContext(), ErrorMessages.TWITTER_LOGIN_FAIL));
                }
            }
        });
    }

    /**
     * 获取前一次登录成功后的Seesion
     */
    private TwitterSession getActiveSession() {
        // Returns the session the kit stored after the last successful login, or null when none is
        // stored.
        return TwitterCore.getInstance().getSessionManager().getActiveSession();
    }

    /**
     * 清空本地保存的Twitter登录信息
     */
    public void clearSession() {
        LogUtil.w(TAG, "clearTwitterSession");
        // After this, authorize with isForce false finds no session and opens the login flow.
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
    }

    /**
     * Twitter分享
     */
    public void share(final Activity activity, int shareType, final ShareListener listener) {

        // Stored before the request, so composer broadcasts from this share reach this listener;
        // any earlier listener is dropped.
        shareListener = listener;

        // 显示loading
        GlobalLoadingDialog.getInstance().show(activity);
        // 获取分享链接
        SdkGateway.requestShareData(activity, shareType, new Callback<ShareData>() {
            @Override
            public void onSuccess(ShareData data) {
                shareWith(data);
            }

            // The loading dialog is hidden first, then shareInner runs on the UI thread because it
            // opens the composer from the activity.
            public void shareWith(final ShareData data) {
                GlobalLoadingDialog.getInstance().hide();
                ActivityHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareInner(activity, data, listener);
                    }
                });

            }

            @Override
            public void onError(final int code, final String message) {
                // Both outcomes of the request hide the loading dialog before anything else is
                // shown.
                GlobalLoadingDialog.getInstance().hide();
                ActivityHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty server message is shown as is. A null or empty one falls
                        // back to the text for the error code. The listener gets the same text.
                        String showMsg = StringUtil.isEmpty(message) ? ErrorMessages.getErrorMessage(activity, code) : message;
                        SDKDialog.showAlert(activity, showMsg, ResUtils.getString(activity, "ew_sure"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                di.dismiss();
                            }
                        });
                        // The listener is told right away with the same text as the alert; it does
                        // not wait for the user to dismiss the alert.
                        if (listener != null) {
                            listener.onFail(showMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Twitter内部分享
     *
     * @param activity 启动Twitter内部分享的Context
     */
    private void shareInner(Activity activity, ShareData shareData, final ShareListener listener) {
        try {
            // A null share data object or a bad share URL makes this throw, and the catch reports
            // failure to the listener passed in rather than to shareListener.
            URL url = new URL(shareData.getShareUrl());
            // The composer's own success, cancel or failure comes back later as a broadcast to
            // TwitterResultReceiver, not as a return value.
            new TweetComposer.Builder(activity).url(url).show();
        } catch (Exception e) {
            LogUtil.w(TAG, "shareInner: ", e);
            if (listener != null) {
                ActivityHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(ResUtils.getString(ActivityHelper.getContext(), "ew_share_failed"));
                    }
                });
            }
        }
    }

    /**
     * Handles only results whose request code matches the auth client's and returns true for them;
     * any other code returns false so the caller can route it elsewhere.
     */
    public boolean onActivityResult(Context context, int requestCode, int resultCode, Intent intent) {
        LogUtil.d(TAG, "onActivityResult");
        if (requestCode == getAuthClient().getRequestCode()) {
            getAuthClient().onActivityResult(requestCode, resultCode, intent);
            return true;
        }

        return false;
    }

    /**
     * Declared volatile so the double-checked creation in getAuthClient publishes a fully built
     * client; it locks on the same class object as getInstance.
     */
    private volatile TwitterAuthClient authClient;

    private TwitterAuthClient getAuthClient() {
        if (authClient == null) {
            synchronized (TwitterManager.class) {
                if (authClient == null) {
                    authClient = new TwitterAuthClient();
                }
            }
        }
        return authClient;
    }

    private boolean isSdkEnabled() {
        return SDKConfigs.getInstance().isEnableTwitterLogin();
    }

    /**
     * The key and the secret both come from SDKConfigs with the given context and feed
     * TwitterAuthConfig in init.
     */
    private String getConsumerKey(Context context) {
        return SDKConfigs.getInstance(context).getTwitterKey();
    }

    private String getConsumerSecret(Context context) {
        return SDKConfigs.getInstance(context).getTwitterSecret();
    }

    /**
     * 接收结果广播
     */
    public class TwitterResultReceiver extends BroadcastReceiver {

        /**
         * Each known action is posted to the UI thread for the listener; other actions, and
         * broadcasts that come while shareListener is null, are ignored. As an inner class, the
         * receiver reads the manager's current shareListener when the broadcast is delivered.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(action)) {
                if (shareListener != null) {
                    ActivityHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shareListener.onSuccess();
                        }
                    });
                }
            } else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(action)) {
                if (shareListener != null) {
                    ActivityHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shareListener.onCancel();
                        }
                    });
                }
            } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(action)) {
                if (shareListener != null) {
                    ActivityHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Upload failure reports the same ew_share_failed text that shareInner
                            // uses when opening the composer throws.
                            shareListener.onFail(ResUtils.getString(ActivityHelper.getContext(), "ew_share_failed"));
                        }
                    });
                }
            }
        }
    }
}
