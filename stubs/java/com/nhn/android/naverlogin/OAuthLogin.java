// Stand-in for Naver ID Login OAuthLogin: the login screen returns the access token a test set, else a cancel.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;

public class OAuthLogin {
    private static final OAuthLogin INSTANCE = new OAuthLogin();
    private static volatile String signInToken;
    private volatile String accessToken;
    private volatile String lastErrorCode;

    /** Test hook: the access token the login screen returns; null means the user cancels. */
    public static void setSignInAccount(String token) {
        signInToken = token;
    }

    public static OAuthLogin getInstance() {
        return INSTANCE;
    }

    public void showDevelopersLog(boolean show) {
    }

    public void init(Context context, String clientId, String clientSecret, String clientName) {
    }

    public void logout(Context context) {
        accessToken = null;
    }

    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        accessToken = signInToken;
        lastErrorCode = accessToken == null ? "user_cancel" : "";
        handler.post(() -> handler.run(accessToken != null));
    }

    public String getAccessToken(Context context) {
        return accessToken;
    }

    public String getLastErrorCode(Context context) {
        return lastErrorCode;
    }

    public String getLastErrorDesc(Context context) {
        return "";
    }
}
