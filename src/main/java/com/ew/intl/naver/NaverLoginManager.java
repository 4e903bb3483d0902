/*
 * Signs a player in through the Naver OAuth SDK and turns the result into a TPUserInfo for the
 * caller. login stores the callback, drops any earlier Naver session and starts the OAuth activity
 * with one shared handler. On success the handler reads the access token, and fetchProfile loads
 * the profile from a URL in the init data on a worker thread. Every outcome reaches the stored
 * callback through notifySuccess or notifyError, which post to the UI thread.
 */
package com.ew.intl.naver;

import android.app.Activity;
import android.text.TextUtils;

import com.ew.intl.bean.TPUserInfo;
import com.ew.intl.config.DataManager;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.flow.SDKConfigs;
import com.ew.intl.open.Callback;
import com.ew.intl.util.AppUtils;
import com.ew.intl.util.ExecutorHelper;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ResUtils;
import com.ew.intl.util.net.RequestConfig;
import com.ew.intl.util.net.RequestMethod;
import com.ew.intl.util.net.RequestUtil;
import com.ew.intl.util.net.Response;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;

import org.json.JSONObject;

public class NaverLoginManager {

    private static final String TAG = LogUtil.makeLogTag("NaverManager");

    /**
     * Set by each login call and read only when a result arrives; while it is null, results are
     * dropped.
     */
    private Callback<TPUserInfo> callback;

    private static volatile NaverLoginManager instance;

    /**
     * Static and created once in getLoginHandler, so every login reuses the same handler object.
     */
    private static OAuthLoginHandler loginHandler;

    private OAuthLogin oAuthLogin;

    private NaverLoginManager() {
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists, and the second null check inside the lock stops two racing threads from creating two
     * instances.
     */
    public static NaverLoginManager getInstance() {
        if (instance == null) {
            synchronized (NaverLoginManager.class) {
                if (instance == null) {
                    instance = new NaverLoginManager();
                }
            }
        }
        return instance;
    }

    public void login(Activity activity, Callback<TPUserInfo> callback) {
        this.callback = callback;
        // Logging out first drops any stored Naver token before the new OAuth attempt starts.
        getOAuthLogin().logout(activity);
        getOAuthLogin().startOauthLoginActivity(activity, getLoginHandler());
    }

    /**
     * Created and initialized on first use with the application context from ActivityHelper, the
     * Naver client id and secret from SDKConfigs, and the app name. Developer logs of the Naver
     * SDK are turned on only when LogUtil logging is enabled.
     */
    private OAuthLogin getOAuthLogin() {
        if (oAuthLogin == null) {
            oAuthLogin = OAuthLogin.getInstance();
            if (LogUtil.isLogEnabled()) {
                oAuthLogin.showDevelopersLog(true);
            }
            oAuthLogin.init(ActivityHelper.getContext(),
                    SDKConfigs.getInstance().getNaverClientId(),
                    SDKConfigs.getInstance().getNaverClientSecret(),
                    AppUtils.getApplicationName(ActivityHelper.getContext()));
        }
        return oAuthLogin;
    }

    private OAuthLoginHandler getLoginHandler() {
        if (loginHandler == null) {
            loginHandler = new OAuthLoginHandler() {
                @Override
                public void run(boolean success) {
                    if (success) {
                        String accessToken = getOAuthLogin().getAccessToken(ActivityHelper.getContext());
                        LogUtil.d(TAG, "Naver Login Success");
                        fetchProfile(accessToken);
                    } else {
                        String errMsg = getOAuthLogin().getLastErrorDesc(ActivityHelper.getContext());
                        String tips = "Naver Login Fail: code: " + getOAuthLogin().getLastErrorCode(ActivityHelper.getContext()) + ", msg: " + errMsg;
                        LogUtil.w(TAG, tips);
                        // Error code 10002 is used for every Naver failure in this class. An empty
                        // error description falls back to the ew_error_login_fail string resource.
                        notifyError(10002, TextUtils.isEmpty(errMsg)?ResUtils.getString(ActivityHelper.getContext(), "ew_error_login_fail"):errMsg);
                    }
                }
            };
        }
        return loginHandler;
    }

    /**
     * Runs on the ExecutorHelper executor because the HTTP call blocks. The access token goes out
     * as a Bearer header to the profile URL taken from the init data.
     */
    private void fetchProfile(String accessToken) {
        ExecutorHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                RequestConfig requestConfig = new RequestConfig();
                requestConfig.setUrl(DataManager.getInstance().getInitData(ActivityHelper.getContext()).getNaverOAuthUrl());
                requestConfig.setMethod(RequestMethod.GET);
                requestConfig.addHeader("Authorization", "Bearer " + accessToken);
                try {
                    Response response = RequestUtil.execute(requestConfig);
                    LogUtil.d(TAG, "onOAuthSuccess response: " + response);
                    // A null, unsuccessful or empty response ends with ew_error_request_fail.
                    if (null != response && response.isSuccess() && !TextUtils.isEmpty(response.getResult())) {
                        JSONObject json = new JSONObject(response.getResult());
                        // Only resultcode "00" counts as success. For example,
                        // {"resultcode":"00","response":{"id":"u1","nickname":"n1"}} yields
                        // TPUserInfo("u1", "n1", accessToken, ""). Any other code reports the
                        // body's message, or ew_error_unknown when that message is empty.
                        if (TextUtils.equals(JsonUtil.getString(json, "resultcode"), "00")) {
                            JSONObject responseObj = json.optJSONObject("response");
                            if (responseObj != null) {
                                String uid = JsonUtil.getString(responseObj, "id");
                                String nickname = JsonUtil.getString(responseObj, "nickname");
                                notifySuccess(new TPUserInfo(uid, nickname, accessToken, ""));
                            } else {
                                notifyError(10002, ResUtils.getString(ActivityHelper.getContext(), "ew_error_unknown"));
                            }
                        } else {
                            String errMsg = json.optString("message");
                            notifyError(10002, TextUtils.isEmpty(errMsg)?ResUtils.getString(ActivityHelper.getContext(), "ew_error_unknown"):errMsg);
                        }
                    } else {
                        notifyError(10002, ResUtils.getString(ActivityHelper.getContext(), "ew_error_request_fail"));
                    }
                } catch (Exception e) {
                    // JSON parse errors and any exception from the request end here as
                    // ew_error_unknown, so the callback still learns of the failure.
                    LogUtil.w(TAG, "onOAuthSuccess error: " + e);
                    notifyError(10002, ResUtils.getString(ActivityHelper.getContext(), "ew_error_unknown"));
                }
            }
        });
    }

    /**
     * Both notify methods do nothing when no callback is set. Otherwise they post to the UI
     * thread, because fetchProfile calls them from a worker thread.
     */
    private void notifySuccess(final TPUserInfo userInfo) {
        if (callback == null) {
            return;
        }
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(userInfo);
            }
        });
    }

    private void notifyError(final int errorCode, final String errorMsg) {
        if (callback == null) {
            return;
        }
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(errorCode, errorMsg);
            }
        });
    }
}
