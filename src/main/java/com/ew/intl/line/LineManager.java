/*
 * Runs LINE login through an activity started for result and turns its outcome into the SDK
 * Callback. login stores the callback in the singleton and starts the LINE login intent with the
 * PROFILE scope and the channel id from SDKConfigs. The host must then forward onActivityResult
 * here. Success delivers a LineUserData, cancel gives error 10001 and anything else error 10002,
 * each posted to the UI thread.
 */
package com.ew.intl.line;

import android.app.Activity;
import android.content.Intent;

import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.flow.SDKConfigs;
import com.ew.intl.open.Callback;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ResUtils;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.Arrays;

/**
 * Line 第三方登录
 */
public class LineManager {
    private final static String TAG = LogUtil.makeLogTag("LineManager");
    /**
     * onActivityResult claims only results with this request code and returns false for all
     * others.
     */
    private final static int REQUEST_CODE_LOGIN = 0xAB;

    private static volatile LineManager instance;
    /**
     * Holds the callback from the most recent login. A second login before the first result
     * arrives replaces it, and it is never cleared.
     */
    private Callback<LineUserData> callback;

    private LineManager() {
    }

    public static LineManager getInstance() {
        if (instance == null) {
            synchronized (LineManager.class) {
                if (instance == null) {
                    instance = new LineManager();
                }
            }
        }
        return instance;
    }

    /**
     * Any exception while building the intent or starting the activity is reported as error 10002
     * with the localized login-fail text.
     */
    public void login(final Activity a, Callback<LineUserData> callback) {
        this.callback = callback;
        try {
            Intent intent = LineLoginApi.getLoginIntent(a,
                    SDKConfigs.getInstance().getLineChannelId(),
                    new LineAuthenticationParams.Builder()
                            .scopes(Arrays.asList(Scope.PROFILE))
                            .botPrompt(LineAuthenticationParams.BotPrompt.normal)
                            .build());
            ActivityHelper.startActivityForResult(a, intent, REQUEST_CODE_LOGIN);
        } catch (Exception e) {
            notifyError(10002, ResUtils.getString(ActivityHelper.getContext(), "ew_error_login_fail"));
        }
    }

    public boolean onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_LOGIN) {
            return false;
        }
        final LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
        LogUtil.d(TAG, "onActivityResult: " + result);
        switch (result.getResponseCode()) {
            case SUCCESS:
                // Login successful
                final LineUserData lineUserData = new LineUserData(result.getLineProfile(),
                        result.getLineCredential());
                notifySuccess(lineUserData);
                break;
            case CANCEL:
                // Login canceled by user
                notifyError(10001,
                        ResUtils.getString(ActivityHelper.getContext(), "ew_error_login_cancel"));
                break;
            // The response code's string form becomes the error message.
            default:
                // Login canceled due to other error
                notifyError(10002, String.valueOf(result.getResponseCode()));
                break;
        }
        // Returns true for success, cancel and error alike, since the result was consumed here.
        return true;
    }

    /**
     * With no callback set, results are dropped silently.
     */
    private void notifySuccess(final LineUserData lineUserData) {
        if (callback == null) {
            return;
        }
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(lineUserData);
            }
        });
    }

    private void notifyError(final int errorCode, final String msg) {
        if (callback == null) {
            return;
        }
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(errorCode, msg);
            }
        });
    }
}
