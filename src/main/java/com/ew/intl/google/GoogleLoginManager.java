/*
 * Runs Google sign-in through an activity that returns a result, and turns that result into a
 * Callback for the caller. signIn stores the callback, builds the sign-in request and starts
 * Google's sign-in screen under REQUEST_CODE_SIGN_IN. The host activity must then pass its
 * onActivityResult to this singleton, which reads the account or the ApiException from the
 * returned intent. Every outcome goes to the stored callback on the UI thread. The single callback
 * field is shared state: a later signIn replaces the earlier one, and a result that arrives with
 * no callback set is dropped.
 */
package com.ew.intl.google;

import android.app.Activity;
import android.content.Intent;

import com.ew.intl.config.ErrorMessages;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.flow.SDKConfigs;
import com.ew.intl.open.Callback;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ResUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;

/**
 * Google 第三方登录. Asks for the email, the ID token and the server auth code for the
 * GOOGLE_CLIENT_ID the SDK is configured with.
 */
public class GoogleLoginManager {
    private final static String TAG = LogUtil.makeLogTag("GoogleLoginManager");
    /**
     * Used to recognise this sign-in's result in onActivityResult.
     */
    private final static int REQUEST_CODE_SIGN_IN = 0xAC;

    /**
     * volatile makes a thread that skips the lock see a fully constructed instance, which the
     * double-checked getInstance depends on.
     */
    private static volatile GoogleLoginManager instance;
    /**
     * Only the latest sign-in's callback is kept.
     */
    private Callback<GoogleSignInAccount> callback;

    private GoogleLoginManager() {
    }

    public static GoogleLoginManager getInstance() {
        // The lock is taken only while the instance is still null, so later calls return without
        // synchronizing.
        if (instance == null) {
            synchronized (GoogleLoginManager.class) {
                if (instance == null) {
                    instance = new GoogleLoginManager();
                }
            }
        }
        return instance;
    }

    public void signIn(final Activity a, Callback<GoogleSignInAccount> callback) {
        // Stored before anything can fail, so the catch below can still report the failure to this
        // caller.
        this.callback = callback;
        try {
            String clientId = SDKConfigs.getInstance().getGoogleClientId();
            // The same configured client ID is used both for the ID token and for the server auth
            // code.
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(clientId)
                    .requestServerAuthCode(clientId)
                    .requestEmail()
                    .build();
            Intent intent = GoogleSignIn.getClient(a, options).getSignInIntent();
            ActivityHelper.startActivityForResult(a, intent, REQUEST_CODE_SIGN_IN);
        } catch (Exception e) {
            LogUtil.w(TAG, "signIn error: ", e);
            notifyError(ErrorMessages.GOOGLE_LOGIN_FAIL,
                    ErrorMessages.getErrorMessage(ActivityHelper.getContext(), ErrorMessages.GOOGLE_LOGIN_FAIL));
        }
    }

    /**
     * Returns false for other request codes so the caller can pass them on.
     */
    public boolean onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SIGN_IN) {
            return false;
        }
        try {
            // getResult(ApiException.class) throws the ApiException of a failed sign-in, so the
            // lines after it run only when an account was returned.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            LogUtil.d(TAG, "onActivityResult: signed in: " + account.getId());
            notifySuccess(account);
        } catch (ApiException e) {
            LogUtil.w(TAG, "onActivityResult: statusCode=" + e.getStatusCode());
            // A user who closes the sign-in screen gets the login-cancelled message, while any
            // other status code is reported as the generic Google login failure.
            if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                notifyError(10001, ResUtils.getString(ActivityHelper.getContext(), "ew_error_login_cancel"));
            } else {
                notifyError(ErrorMessages.GOOGLE_LOGIN_FAIL,
                        ErrorMessages.getErrorMessage(ActivityHelper.getContext(), ErrorMessages.GOOGLE_LOGIN_FAIL));
            }
        }
        // Returns true on failure too, because the request code was ours and the result has been
        // handled.
        return true;
    }

    /**
     * Posted to the UI thread. With no callback set, the result is dropped.
     */
    private void notifySuccess(final GoogleSignInAccount account) {
        if (callback == null) {
            return;
        }
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(account);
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
