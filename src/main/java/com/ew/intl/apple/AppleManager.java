/*
 * Signs a user in with Apple through Firebase Authentication's generic OAuth provider. signIn
 * stores the caller's callback and configures the provider with name and email scopes plus the
 * device locale. It then either attaches to a sign-in Firebase already has pending or starts a new
 * provider sign-in activity. Both outcomes go through notifySuccess or notifyError, which post to
 * the UI thread. On success the AuthResult becomes an AppleUserData carrying user ID, display name
 * and ID token.
 */
package com.ew.intl.apple;

import android.app.Activity;
import android.text.TextUtils;

import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.open.Callback;
import com.ew.intl.util.LocaleUtils;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ResUtils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.OAuthCredential;
import com.google.firebase.auth.OAuthProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppleManager {
    private static final String TAG = LogUtil.makeLogTag(AppleManager.class.getSimpleName());
    private static final String PROVIDER_ID = "apple.com";
    private static volatile AppleManager instance;
    /**
     * Holds the callback from the latest signIn and is never cleared. The posted runnables read it
     * when they run, so a newer signIn redirects results still in flight.
     */
    private Callback<AppleUserData> loginCallback;

    private AppleManager() {
    }

    public static AppleManager getInstance() {
        if (instance == null) {
            synchronized (AppleManager.class) {
                if (instance == null) {
                    instance = new AppleManager();
                }
            }
        }
        return instance;
    }

    public void signIn(Activity activity, Callback<AppleUserData> callback) {
        this.loginCallback = callback;
        OAuthProvider.Builder provider = OAuthProvider.newBuilder(PROVIDER_ID);
        List<String> scopes = new ArrayList<String>() {{
            add("name");
            add("email");
        }};
        provider.setScopes(scopes);

        // With no locale, getLocaleTag returns null, which TextUtils.isEmpty treats as empty, so
        // no locale parameter is sent.
        String localeTag = getLocaleTag();
        // 表单使用的语言环境。
        if (!TextUtils.isEmpty(localeTag)) {
            provider.addCustomParameter("locale", localeTag);
        }

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // A sign-in already in progress is reused instead of launching a second flow; in that
        // branch the provider built above goes unused.
        final Task<AuthResult> pending = mAuth.getPendingAuthResult();
        if (pending != null) {
            pending.addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            notifySuccess(authResult);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            LogUtil.w(TAG, "getPendingAuthResult onFailure: " + e);
                            // Both failure paths report code 10002 with the same localized
                            // login-failure text; the exception itself goes only to the log.
                            notifyError(10002, ResUtils.getString(ActivityHelper.getContext(), "ew_error_login_fail"));
                        }
                    });
        } else {
            LogUtil.w(TAG, "pending is null");
            mAuth.startActivityForSignInWithProvider(activity, provider.build())
                    .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            notifySuccess(authResult);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            LogUtil.w(TAG, "startActivityForSignInWithProvider onFailure: " + e);
                            notifyError(10002, ResUtils.getString(ActivityHelper.getContext(), "ew_error_login_fail"));
                        }
                    });
        }

    }

    // "en_US"
    private String getLocaleTag() {
        Locale locale = LocaleUtils.getDefaultLocale(ActivityHelper.getContext());
        if (locale != null) {
            String language = locale.getLanguage();
            String country = locale.getCountry();
            // Language "en" with country "us" gives "en_US"; an empty country gives just "en".
            return language + (TextUtils.isEmpty(country) ? "" : ("_" + country.toUpperCase()));
        }
        return null;
    }

    private AppleUserData createUserData(AuthResult authResult) {
        AppleUserData userData = new AppleUserData();
        // Email is never set here, so the returned object always has a null email.
        userData.setUserId(getUserId(authResult));
        userData.setUsername(getUsername(authResult));
        userData.setToken(getToken(authResult));

        LogUtil.d(TAG, "AuthResult profile: " + (authResult != null && authResult.getAdditionalUserInfo() != null ? authResult.getAdditionalUserInfo().getProfile() : ""));
        // 不输出 Token 明文
        LogUtil.d(TAG, "AuthResult: token: " + (TextUtils.isEmpty(getToken(authResult)) ? "" : "***"));

        LogUtil.d(TAG, "createUserData: " + userData);

        return userData;
    }


    /**
     * Reads the "sub" claim from the provider profile. Returns "" when there is no additional user
     * info or a lookup or cast throws, and null when the profile lacks "sub".
     */
    private String getUserId(AuthResult oauthResult) {
        String userId = "";
        try {
            if (oauthResult.getAdditionalUserInfo() != null) {
                userId = (String) oauthResult.getAdditionalUserInfo().getProfile().get("sub");
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "userId error: " + e);
        }
        return userId;
    }

    private String getUsername(AuthResult oauthResult) {
        String username = "";
        try {
            username = oauthResult.getUser().getDisplayName();
        } catch (Exception e) {
            LogUtil.w(TAG, "username error: " + e);
        }
        return username;
    }

    /**
     * A null credential or one that is not an OAuthCredential throws inside the try, and the
     * method yields "".
     */
    private String getToken(AuthResult oauthResult) {
        String token = "";
        try {
            token = ((OAuthCredential) oauthResult.getCredential()).getIdToken();
        } catch (Exception e) {
            LogUtil.w(TAG, "token error: " + e);
        }
        return token;
    }

    private void notifySuccess(final AuthResult result) {
        // Without a callback the result is dropped. Both the AppleUserData construction and the
        // callback run later on the UI thread.
        if (loginCallback == null) return;
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginCallback.onSuccess(createUserData(result));
            }
        });
    }

    private void notifyError(final int errorCode, final String message) {
        if (loginCallback == null) return;
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginCallback.onError(errorCode, message);
            }
        });
    }
}
