/*
 * Offers third-party sign-in buttons plus an inheritance-code route, and after a successful login
 * sets RESULT_ACCOUNT_SWITCHED and closes. sourceType, read from the launch intent or the saved
 * state, decides whether the new user is handed to SdkCore and whether back relaunches
 * AutoLoginActivity. The inheritance button and the Line, Twitter, Apple and Naver buttons follow
 * SDKConfigs flags, and a guideline is repositioned for portrait screens. Each provider button
 * runs the provider's own sign-in, then AccountBinder.thirdPartyLogin, and funnels success into
 * onLoginSuccess. A success reported back from the inheritance screen through onActivityResult
 * reaches the same method, while results for other request codes go to SdkCore first.
 */
package com.ew.intl.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;

import com.ew.intl.apple.AppleManager;
import com.ew.intl.apple.AppleUserData;
import com.ew.intl.bean.TPUserInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.config.AppConstants;
import com.ew.intl.config.DataManager;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.flow.AccountBinder;
import com.ew.intl.flow.SdkCore;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.flow.SDKConfigs;
import com.ew.intl.google.GoogleLoginManager;
import com.ew.intl.line.LineManager;
import com.ew.intl.line.LineUserData;
import com.ew.intl.naver.NaverLoginManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.twitter.TwitterManager;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ResUtils;
import com.ew.intl.util.ScreenUtils;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.twitter.sdk.android.core.TwitterSession;

public class SwitchAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Source values are stored under EXTRA_FROM_WHERE. With SOURCE_DEFAULT, onLoginSuccess only
     * sets the result and closes. The other two sources also pass the new user to
     * SdkCore.
     */
    public static final int SOURCE_DEFAULT = 0;
    /**
     * This source also makes back relaunch AutoLoginActivity and is the only one that passes true
     * to InheritanceLoginActivity.start.
     */
    public static final int SOURCE_AUTO_LOGIN = 1;
    public static final int SOURCE_BIND = 2;


    /**
     * A caller that launches through startForResult receives this request code in its own
     * onActivityResult, paired with RESULT_ACCOUNT_SWITCHED after a login.
     */
    public static final int REQUEST_SWITCH_ACCOUNT = 1278;
    public static final int RESULT_ACCOUNT_SWITCHED = 1279;

    private static final String TAG = LogUtil.makeLogTag("SwitchAccountActivity");

    private static final String EXTRA_FROM_WHERE = "FromWhere";

    /**
     * Set once in onCreate and written back in onSaveInstanceState so it survives recreation; it
     * is SOURCE_DEFAULT when no value was given.
     */
    private int sourceType;

    private View backButton;
    private View facebookButton;
    private View googleButton;
    private View inheritanceButton;
    private View lineButton;
    private View twitterButton;
    private View appleButton;
    private View naverButton;
    private Guideline guideline;

    /**
     * Plain launch, so the result set in onLoginSuccess does not reach the caller.
     */
    public static void start(Activity activity, int fromWhere) {
        Intent intent = new Intent(activity, SwitchAccountActivity.class);
        intent.putExtra(EXTRA_FROM_WHERE, fromWhere);
        ActivityHelper.startActivity(activity, intent);
    }

    /**
     * A caller-supplied intent is reused as is, keeping any other extras and whatever target it
     * already names; only with null is a new intent aimed at this activity built.
     */
    public static void startForResult(Activity activity, int fromWhere, Intent intent) {
        if (intent == null) {
            intent = new Intent(activity, SwitchAccountActivity.class);
        }
        intent.putExtra(EXTRA_FROM_WHERE, fromWhere);
        ActivityHelper.startActivityForResult(activity, intent, REQUEST_SWITCH_ACCOUNT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResUtils.getLayoutId(this, "ew_activity_switch_account"));
        readSourceType(savedInstanceState);
        initViews();
        updateButtonVisibility();
    }

    /**
     * Saved state takes precedence over the intent, so a recreated activity keeps the stored
     * value; a missing intent or extra gives SOURCE_DEFAULT.
     */
    private void readSourceType(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            sourceType = savedInstanceState.getInt(EXTRA_FROM_WHERE, SOURCE_DEFAULT);
        } else {
            sourceType = getIntent() != null ? getIntent().getIntExtra(EXTRA_FROM_WHERE, SOURCE_DEFAULT) : SOURCE_DEFAULT;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the same key as the intent extra, so readSourceType reads either source
        // with one key.
        outState.putInt(EXTRA_FROM_WHERE, sourceType);

        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        backButton = findViewByName("ew_title_back");
        backButton.setOnClickListener(this);

        facebookButton = findViewByName("ew_facebook_btn");
        facebookButton.setOnClickListener(this);

        googleButton = findViewByName("ew_google_btn");
        googleButton.setOnClickListener(this);

        inheritanceButton = findViewByName("ew_inheritance_btn");
        inheritanceButton.setOnClickListener(this);

        lineButton = findViewByName("ew_line_btn");
        lineButton.setOnClickListener(this);

        twitterButton = findViewByName("ew_twitter_btn");
        twitterButton.setOnClickListener(this);

        appleButton = findViewByName("ew_apple_btn");
        appleButton.setOnClickListener(this);

        naverButton = findViewByName("ew_naver_btn");
        naverButton.setOnClickListener(this);

        guideline = findViewByName("ew_guild_line");
    }

    @Override
    protected boolean isTitleVisible() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        // Unlike InheritanceSettingActivity, this screen asks BaseActivity for full-screen mode.
        return true;
    }

    private void updateButtonVisibility() {
        // Kept in a local because the portrait guideline choice below depends on it as well.
        boolean isInheritanceEnable = SDKConfigs.getInstance().isEnableInheritance();
        if (isInheritanceEnable) {
            showView(inheritanceButton);
        } else {
            hideView(inheritanceButton, true);
        }

        // The Facebook and Google buttons are not touched here and keep the visibility the layout
        // gives them.
        if (SDKConfigs.getInstance().isEnableLineLogin()) {
            showView(lineButton);
        } else {
            hideView(lineButton, true);
        }

        if (SDKConfigs.getInstance().isEnableTwitterLogin()) {
            showView(twitterButton);
        } else {
            hideView(twitterButton, true);
        }

        if (SDKConfigs.getInstance().isEnableAppleLogin()) {
            showView(appleButton);
        } else {
            hideView(appleButton, true);
        }

        if (SDKConfigs.getInstance().isEnableNaverLogin()) {
            showView(naverButton);
        } else {
            hideView(naverButton, true);
        }

        // In portrait only, the guideline depends on two inputs: whether the inheritance button is
        // enabled, and whether ScreenUtils reports a width above 680. Example: a width of 720
        // gives 0.47 with inheritance and 0.57 without; a width of 600 gives 0.42 or 0.53. In
        // landscape the layout's own guideline percent is left untouched.
        if (isPortrait()) {
            int screenWidth = ScreenUtils.getScreenWidth(this);
            if (isInheritanceEnable) {
                if (screenWidth > 680) {
                    guideline.setGuidelinePercent(0.47f);
                } else {
                    guideline.setGuidelinePercent(0.42f);
                }
            } else {
                if (screenWidth > 680) {
                    guideline.setGuidelinePercent(0.57f);
                } else {
                    guideline.setGuidelinePercent(0.53f);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that ClickGuard reports as too fast, so a provider flow is not started twice
        // by a double tap.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (v.equals(backButton)) {
            onBackPressed();
        } else if (v.equals(facebookButton)) {
            signInWithFacebook();
        } else if (v.equals(googleButton)) {
            signInWithGoogle();
        } else if (v.equals(inheritanceButton)) {
            goToInheritanceLogin();
        } else if (v.equals(lineButton)) {
            signInWithLine();
        } else if (v.equals(twitterButton)) {
            signInWithTwitter();
        } else if (v.equals(appleButton)) {
            signInWithApple();
        } else if (v.equals(naverButton)) {
            signInWithNaver();
        }
    }

    /**
     * Each provider method follows the same pattern. The provider sign-in runs first, then
     * AccountBinder.thirdPartyLogin with the provider's identity, its tokens and a fixed
     * per-provider login type. Loading is shown only after the provider step succeeds, so a
     * provider-level error only shows a toast. Every server-side outcome hides the loading first.
     * An empty error message falls back to the provider's own fail string.
     */
    private void signInWithNaver() {
        // Naver's TPUserInfo supplies user name, uid, token and a secret, the secret filling the
        // slot that Apple and Line leave null.
        NaverLoginManager.getInstance().login(this, new Callback<TPUserInfo>() {
            @Override
            public void onSuccess(final TPUserInfo userInfo) {
                showLoading();
                AccountBinder.thirdPartyLogin(getApplicationContext(), userInfo.getUsername(), userInfo.getUid(), userInfo.getToken(), userInfo.getSecret(), AppConstants.LoginType.NAVER, new Callback() {
                    @Override
                    public void onSuccess(Object targetData) {
                        // The cast relies on thirdPartyLogin delivering a UserData through this
                        // raw Callback; any other type would throw ClassCastException here.
                        handleLoginResult((UserData) targetData);
                    }

                    private void handleLoginResult(UserData loginedUserData) {
                        hideLoading();
                        onLoginSuccess(loginedUserData);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideLoading();
                        showToast(TextUtils.isEmpty(errorMsg) ? getString("ew_sign_in_with_naver_fail_title") : errorMsg);
                    }
                });
            }

            @Override
            public void onError(int code, final String message) {
                showToast(TextUtils.isEmpty(message) ? getString("ew_sign_in_with_naver_fail_title") : message);
            }
        });
    }

    private void signInWithApple() {
        // The Apple sign-in result carries no secret, so null fills that slot of thirdPartyLogin.
        AppleManager.getInstance().signIn(this, new Callback<AppleUserData>() {
            @Override
            public void onSuccess(AppleUserData userData) {
                showLoading();
                AccountBinder.thirdPartyLogin(getApplicationContext(), userData.getUsername(), userData.getUserId(), userData.getToken(), null, AppConstants.LoginType.APPLE, new Callback() {
                    @Override
                    public void onSuccess(Object targetData) {
                        handleLoginResult((UserData) targetData);
                    }

                    private void handleLoginResult(UserData loginedUserData) {
                        hideLoading();
                        onLoginSuccess(loginedUserData);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideLoading();
                        showToast(TextUtils.isEmpty(errorMsg) ? getString("ew_sign_in_with_apple_fail_title") : errorMsg);
                    }
                });
            }

            @Override
            public void onError(int code, final String message) {
                showToast(TextUtils.isEmpty(message) ? getString("ew_sign_in_with_apple_fail_title") : message);
            }
        });
    }

    private void signInWithLine() {
        LineManager.getInstance().login(this, new Callback<LineUserData>() {
            @Override
            public void onSuccess(final LineUserData targetData) {
                showLoading();
                // Name and id come from the Line profile and the token string from the
                // credential's access token; no secret is sent.
                AccountBinder.thirdPartyLogin(getApplicationContext(), targetData.getProfile().getDisplayName(), targetData.getProfile().getUserId(),
                        targetData.getCredential().getAccessToken().getTokenString(), null, AppConstants.LoginType.LINE, new Callback() {
                            @Override
                            public void onSuccess(Object data) {
                                handleLoginResult((UserData) data);
                            }

                            private void handleLoginResult(UserData loginedUserData) {
                                hideLoading();
                                onLoginSuccess(loginedUserData);
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                hideLoading();
                                showToast(TextUtils.isEmpty(errorMsg) ? getString("ew_sign_in_with_line_fail_title") : errorMsg);
                            }
                        });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(TextUtils.isEmpty(errorMsg) ? getString("ew_sign_in_with_line_fail_title") : errorMsg);
            }
        });
    }

    private void signInWithTwitter() {
        // The numeric Twitter user id is converted to a String for the uid slot, and the session's
        // auth token supplies both token and secret.
        TwitterManager.getInstance().authorize(this, true, new Callback<TwitterSession>() {
            @Override
            public void onSuccess(final TwitterSession targetData) {
                showLoading();
                AccountBinder.thirdPartyLogin(getApplicationContext(), targetData.getUserName(), String.valueOf(targetData.getUserId()),
                        targetData.getAuthToken().token, targetData.getAuthToken().secret, AppConstants.LoginType.TWITTER, new Callback() {
                            @Override
                            public void onSuccess(Object data) {
                                handleLoginResult((UserData) data);
                            }

                            private void handleLoginResult(UserData loginedUserData) {
                                hideLoading();
                                onLoginSuccess(loginedUserData);
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                hideLoading();
                                showToast(TextUtils.isEmpty(errorMsg) ? getString("ew_sign_in_with_twitter_fail_title") : errorMsg);
                            }
                        });
            }

            @Override
            public void onError(int code, final String message) {
                showToast(TextUtils.isEmpty(message) ? getString("ew_sign_in_with_twitter_fail_title") : message);
            }
        });
    }

    private void goToInheritanceLogin() {
        // Passes true only when this screen came from auto-login; bind and default launches both
        // pass false.
        InheritanceLoginActivity.start(this, sourceType == SOURCE_AUTO_LOGIN);
    }


    private void signInWithFacebook() {
        // Facebook takes one step more than the other providers: after login, requestAccountInfo
        // must call back before loading shows and thirdPartyLogin runs.
        FacebookManager.getInstance().loginFacebook(this, true, false, new Callback<AccessToken>() {
            @Override
            public void onSuccess(final AccessToken accessToken) {
                FacebookManager.getInstance().requestAccountInfo(SwitchAccountActivity.this, accessToken, new SimpleCallback() {
                    @Override
                    public void callback(final Object object) {
                        showLoading();
                        // The value from requestAccountInfo is cast to String and sent as the user
                        // name; the token's user id and token string follow, with an empty string
                        // rather than null as secret.
                        AccountBinder.thirdPartyLogin(getApplicationContext(), (String) object, accessToken.getUserId(), accessToken.getToken(), "", AppConstants.LoginType.FACEBOOK, new Callback() {
                            @Override
                            public void onSuccess(Object data) {
                                handleLoginResult((UserData) data);
                            }

                            private void handleLoginResult(UserData loginedUserData) {
                                hideLoading();
                                onLoginSuccess(loginedUserData);
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                hideLoading();
                                showToast(TextUtils.isEmpty(errorMsg) ? getString("ew_sign_in_with_facebook_fail_title") : errorMsg);
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(int code, final String message) {
                showToast(TextUtils.isEmpty(message) ? getString("ew_sign_in_with_facebook_fail_title") : message);
            }
        });
    }

    private void onLoginSuccess(UserData loginedUserData) {
        // The result is set before exit so that a caller using startForResult sees
        // RESULT_ACCOUNT_SWITCHED. With SOURCE_DEFAULT the switch matches no case, so no hand-off
        // to SdkCore happens.
        setResult(RESULT_ACCOUNT_SWITCHED);
        switch (sourceType) {
            case SOURCE_AUTO_LOGIN:
                SdkCore.getInstance().handleAutoLoginSwitch(loginedUserData);
                break;
            case SOURCE_BIND:
                SdkCore.getInstance().handleBindSwitch(loginedUserData);
                break;
        }
        // Closing happens for every source, after any SdkCore hand-off has been called.
        closeActivity();
    }

    private void signInWithGoogle() {
        GoogleLoginManager.getInstance().signIn(this, new Callback<GoogleSignInAccount>() {
            @Override
            public void onSuccess(final GoogleSignInAccount googleSignInAccount) {
                showLoading();
                // Google sends the account email as user name, the account id as uid, the ID token
                // as token and the server auth code in the secret slot.
                AccountBinder.thirdPartyLogin(getApplicationContext(), googleSignInAccount.getEmail(), googleSignInAccount.getId(), googleSignInAccount.getIdToken(),
                        googleSignInAccount.getServerAuthCode(), AppConstants.LoginType.GOOGLE, new Callback() {
                            @Override
                            public void onSuccess(Object data) {
                                handleLoginResult((UserData) data);
                            }

                            private void handleLoginResult(UserData loginedUserData) {
                                hideLoading();
                                onLoginSuccess(loginedUserData);
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                hideLoading();
                                showToast(TextUtils.isEmpty(errorMsg) ? getString("ew_sign_in_with_google_fail_title") : errorMsg);
                            }
                        });
            }

            @Override
            public void onError(int code, final String message) {
                showToast(TextUtils.isEmpty(message) ? getString("ew_sign_in_with_google_fail_title") : message);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // From auto-login, back first relaunches AutoLoginActivity and then closes; other sources
        // just close, and no result is set, so a startForResult caller does not get
        // RESULT_ACCOUNT_SWITCHED.
        if (sourceType == SOURCE_AUTO_LOGIN) {
            AutoLoginActivity.relaunch(this, true);
        }
        closeActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1280 with result 1281 counts as a successful sign-in, using the user data
        // DataManager currently holds. Other results for 1280 are ignored. Any other request code
        // goes to SdkCore first and reaches the base class only if that call returns
        // false.
        if (requestCode == InheritanceLoginActivity.REQUEST_INHERITANCE_LOGIN) {
            if (resultCode == InheritanceLoginActivity.RESULT_LOGIN_SUCCESS) {
                onLoginSuccess(DataManager.getInstance().getUserData(this));
            }
        } else if (!SdkCore.getInstance().onActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Re-applies the system UI state from BaseActivity each time the window regains focus,
            // which keeps the full-screen setting in place after focus returns.
            refreshSystemUi();
        }
    }
}
