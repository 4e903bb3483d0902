/*
 * Wraps the Facebook SDK for four jobs: logging in with the public_profile permission, fetching
 * the account name through a Graph "me" request, sharing a server-supplied link through
 * ShareDialog, and logging app events. A process-wide singleton lazily holds one CallbackManager,
 * used by both login and share, and one AppEventsLogger. Login and share results only arrive after
 * the host Activity forwards its onActivityResult to onActivityResult here. Sharing runs as a
 * chain: SDK login check, loading dialog, server request for the URL, then the dialog on the UI
 * thread, with listener calls posted to the UI thread.
 */
package com.ew.intl.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ew.intl.config.ErrorMessages;
import com.ew.intl.config.SdkGateway;
import com.ew.intl.bean.ShareData;
import com.ew.intl.config.DataManager;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ShareListener;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.view.GlobalLoadingDialog;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.AppUtils;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ResUtils;
import com.ew.intl.util.StringUtil;
import com.ew.intl.util.ToastUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Facebook 管理器
 */
public class FacebookManager {
    private final static String TAG = LogUtil.makeLogTag("FacebookManager");
    /**
     * Read permissions requested at login. Only the public profile is asked for, and
     * requestAccountInfo reads its name field.
     */
    private final static String[] READ_PERMISSIONS = {"public_profile"};

    /**
     * Set once by getInstance and then kept for the life of the process.
     */
    private static FacebookManager instance;
    private CallbackManager callbackManager;
    /**
     * Created from the Context of the first log call. Later calls reuse it whatever Context they
     * pass.
     */
    private AppEventsLogger eventsLogger;

    // =============================== Initialize ===============================

    private FacebookManager() {
    }

    /**
     * Login and the share dialog register on this same instance, so onActivityResult can route
     * both kinds of result. It is created on first use.
     */
    private CallbackManager getCallbackManager() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    private AppEventsLogger getEventsLogger(Context ctx) {
        if (eventsLogger == null) {
            eventsLogger = AppEventsLogger.newLogger(ctx);
        }
        return eventsLogger;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating a manager. Calls after creation skip the lock.
     */
    public static FacebookManager getInstance() {
        if (instance == null) {
            synchronized (FacebookManager.class) {
                if (instance == null) {
                    instance = new FacebookManager();
                }
            }
        }//end if
        return instance;
    }

    // =============================== Login ===============================

    /**
     * 登录
     */
    public void loginFacebook(Activity activity, boolean showChoose, boolean isBind, Callback<AccessToken> callback) {
        // With showChoose false, a live cached token goes straight to callback.onSuccess on the
        // calling thread and no login screen opens. With showChoose true, the cached session is
        // logged out first, so the user always gets the Facebook login screen. isBind only changes
        // the error codes and texts chosen in registerLoginCallback.
        LogUtil.d(TAG, "loginFacebook");
        // Registered before any branch, so the callback is in place whether the token path returns
        // early or the login screen starts.
        registerLoginCallback(activity, isBind, callback);

        // check if token is valid
        boolean validToken = true;
        if (!showChoose) {
            AccessToken token = AccessToken.getCurrentAccessToken();
            // Example: a token whose expiry has passed gives false, so the code falls through to a
            // fresh login instead of returning that token.
            validToken = token != null && !token.isExpired();
            if (validToken) {
                if (callback != null) {
                    callback.onSuccess(token);
                }
                return;
            }// else nothing
        } else {
            LogUtil.d(TAG, "Facebook logout ...");
            LoginManager.getInstance().logOut();
        }
        // Reached when showChoose is true or the token is missing or expired. The result only
        // arrives if the host Activity forwards onActivityResult to FacebookManager.onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(READ_PERMISSIONS));
    }

    /**
     * Maps the three Facebook outcomes onto the SDK Callback, calling it directly rather than
     * posting to the UI thread. Bind flows report ErrorMessages.FACEBOOK_LOGIN_FAIL for both
     * cancel and error. Normal login uses 10001 for cancel and 10002 for error, each with a
     * localized text from ResUtils.
     */
    private void registerLoginCallback(final Context ctx, final boolean isBind, final Callback<AccessToken> callback) {
        LoginManager.getInstance().registerCallback(getCallbackManager(), new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                LogUtil.d(TAG, "loginFacebook onSuccess");
                if (callback != null) {
                    callback.onSuccess(result.getAccessToken());
                }
            }

            @Override
            public void onCancel() {
                LogUtil.w(TAG, "loginFacebook onCancel");
                if (callback != null) {
                    if (isBind) {
                        callback.onError(ErrorMessages.FACEBOOK_LOGIN_FAIL,
                                ResUtils.getString(ctx, "ew_bind_cancel"));
                    } else {
                        callback.onError(10001,
                                ResUtils.getString(ctx, "ew_error_login_cancel"));
                    }
                }
            }

            @Override
            public void onError(FacebookException e) {
                LogUtil.w(TAG, "loginFacebook onError: ", e);
                if (callback != null) {
                    if (isBind) {
                        // The exception's toString text is preferred. The local bind-fail text is
                        // used only when no exception object comes through.
                        callback.onError(ErrorMessages.FACEBOOK_LOGIN_FAIL,
                                e == null ? ResUtils.getString(ctx, "ew_bind_fail") : e.toString());
                    } else {
                        callback.onError(10002,
                                e == null ? ResUtils.getString(ctx, "ew_error_login_fail") : e.toString());
                    }
                }
            }
        });
    }

    /**
     * 请求账号信息
     */
    public void requestAccountInfo(Context ctx, AccessToken token, final SimpleCallback<String> callback) {
        // Runs asynchronously with the given token. On each completion, callback receives the
        // value JsonUtil reads from the name field of json.
        GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject json, GraphResponse response) {
                LogUtil.d(TAG, "requestAccountInfo onCompleted: json:%s", json);
                String name = JsonUtil.getString(json, "name");
                if (callback != null) {
                    callback.callback(name);
                }
            }
        }).executeAsync();
    }

    /**
     * {@link android.app.Activity#onActivityResult(int, int, Intent)}
     */
    public boolean onActivityResult(Context ctx, int requestCode, int resultCode, Intent data) {
        // Must be called from the host Activity's onActivityResult. It feeds the shared
        // CallbackManager, which returns true when the request code belongs to a registered
        // Facebook callback, so the host can skip its own handling.
        LogUtil.d(TAG, "onActivityResult");
        return getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    // =============================== Share ===============================

    /**
     * 分享当前游戏
     */
    public void share(final Activity a, int shareType, final ShareListener l) {
        // A null Activity returns without calling the listener. If the SDK account is not logged
        // in, the user gets a toast, the listener gets onFail with the same text on the UI thread,
        // and no server request is made.
        if (a == null) {
            return;
        }
        // Sharing is gated by the SDK's own login state, not by the Facebook access token.
        boolean logged = DataManager.getInstance().isLoggedIn(a);
        if (!logged) {
            ToastUtil.show(a, ResUtils.getString(a, "ew_error_not_login"));
            // sdk回调
            if (l != null) {
                ActivityHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        l.onFail(ResUtils.getString(a, "ew_error_not_login"));
                    }
                });
            }
            return;
        }

        // show Progress Dialog
        GlobalLoadingDialog.getInstance().show(a);

        // The server supplies the share URL for shareType. The loading dialog is hidden on
        // both paths before switching to the UI thread.
        SdkGateway.requestShareData(a, shareType, new Callback<ShareData>() {
            @Override
            public void onSuccess(ShareData data) {
                LogUtil.d(TAG, "onSuccess() called with: data = [" + data + "]");
                GlobalLoadingDialog.getInstance().hide();
                ActivityHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread, where the ShareDialog is built and its callback
                        // registered.
                        shareInner(a, data.getShareUrl(), l);
                    }
                });
            }

            @Override
            public void onError(int errorCode, final String msg) {
                LogUtil.w(TAG, "onError() called with: code = [" + errorCode + "], msg = [" + msg + "]");
                GlobalLoadingDialog.getInstance().hide();
                ActivityHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty server message falls back to the local text for errorCode. On
                        // this path the user sees an alert and the ShareListener gets onFail.
                        String msgTemp = StringUtil.isEmpty(msg) ?
                                ErrorMessages.getErrorMessage(a, errorCode) : msg;
                        // The alert's only button just dismisses it. The listener is told in the
                        // same runnable without waiting for the tap.
                        SDKDialog.showAlert(a, msgTemp, ResUtils.getString(a, "ew_sure"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        if (l != null) {
                            l.onFail(msgTemp);
                        }
                    }
                });
            }
        });
    }

    /**
     * Share results go through the shared CallbackManager, so they also depend on
     * onActivityResult. Every listener call is posted to the UI thread.
     */
    private void shareInner(final Activity a, String shareUrl, final ShareListener l) {
        // A new dialog is built for each share, and each one registers a callback tied to this
        // call's listener.
        ShareDialog dialog = new ShareDialog(a);
        dialog.registerCallback(getCallbackManager(),
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        LogUtil.d(TAG, "shareInner onSuccess() called with: result = [" + result + "]");
                        if (l != null) {
                            ActivityHelper.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l.onSuccess();
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.d(TAG, "onCancel");
                        if (l != null) {
                            ActivityHelper.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l.onCancel();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(final FacebookException error) {
                        LogUtil.w(TAG, "onError: ", error);
                        if (l != null) {
                            ActivityHelper.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the exception's message text is passed on, and
                                    // getMessage can be null.
                                    l.onFail(error.getMessage());
                                }
                            });
                        }
                    }
                });

        // When the device cannot show link content, no dialog appears and none of the listener
        // methods is called.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            final ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareUrl))
                    .build();
            // Posting keeps the show on the UI thread whichever thread reached shareInner.
            ActivityHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.show(content);
                }
            });
        }
    }

    // =============================== App Analytics ===============================

    public void logAppOpen(Context ctx) {
        // Only runs checkSignStatus, which writes the signature to the debug log. No Facebook
        // event is sent.
        LogUtil.d(TAG, "onAppOpen() called with: ctx = [" + ctx + "]");
        checkSignStatus(ctx);
    }

    /**
     * Sends the standard registration event with fb_registration_method set to type. For example,
     * it is "Google" when AnalyticsManager maps account type 1.
     */
    public void logSignUp(Context ctx, String type) {
        LogUtil.d(TAG, "onSignUp: " + type);

        Bundle params = new Bundle();
        params.putString("fb_registration_method", type);
        AppEventsLogger logger = getEventsLogger(ctx);
        logger.logEvent("fb_mobile_complete_registration", params);
    }

    /**
     * Logs the completion event with no parameters. The tutorial argument is not attached.
     */
    public void logTutorialCompleted(Context ctx, String tutorial) {
        LogUtil.d(TAG, "onTutorialCompleted");
        AppEventsLogger logger = getEventsLogger(ctx);
        logger.logEvent("fb_mobile_tutorial_completion");
    }

    /**
     * The string is used unchanged as the event name. AnalyticsManager.reportEvent filters out
     * null or empty names before calling.
     */
    public void logEvent(Context ctx, String event) {
        LogUtil.d(TAG, "onEvent: " + event);
        AppEventsLogger logger = getEventsLogger(ctx);
        logger.logEvent(event);
    }

    /**
     * Reads the app signature through AppUtils and only logs it. Nothing is compared or stored.
     */
    private void checkSignStatus(Context ctx) {
        String md5 = AppUtils.getSignature(ctx);
        LogUtil.d(TAG, "checkFbSign: " + md5);
    }

    // =============================== purchase ===============================

    public void logPurchaseStart(Context ctx, String price, String currency,
                                 String cpProductId, String productName) {
    }

    public void logPurchaseSuccess(Context ctx, String price, String googleProductId, String productName, String order, String googleOrder, String timeStamp) {
    }

}
