/*
 * Lists the social platforms that can be linked to the current account, and starts a link when an
 * unlinked platform's button is tapped. onCreate loads the layout, shows or hides the Line,
 * Twitter, Apple and Naver buttons from SDKConfigs, and sets the guideline in portrait. It then
 * reads UserData, whose bind flags decide for each button whether it is enabled with connect text
 * or disabled with bound text. A tap runs that platform's sign-in manager, then passes the
 * returned name, id, token and secret to AccountBinder.bindAccount. On success UserData is read
 * again so the button flips to its bound look. Activity results go to SdkCore first so the sign-in
 * flows get their replies.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.ew.intl.ui.view.AutoSizeTextView;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.ScreenUtils;
import com.ew.intl.util.ResUtils;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.twitter.sdk.android.core.TwitterSession;

public class BindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Launches with no extras, so the screen reads nothing from its Intent and builds all its
     * state from SDKConfigs and DataManager.
     */
    public static void start(Context context) {
        ActivityHelper.startActivity(context, new Intent(context, BindActivity.class));
    }

    /**
     * Constraint guideline whose percent is changed only in portrait, by initBindState; in
     * landscape it keeps the layout's value.
     */
    private Guideline guideline;
    private View facebookButton;
    private ImageView backButton, facebookLogo, googleLogo, twitterLogo, lineLogo, appleLogo, naverLogo;
    private View googleButton, lineButton, twitterButton, appleButton, naverButton;
    private AutoSizeTextView facebookButtonText, googleButtonText, lineButtonText, twitterButtonText, appleButtonText, naverButtonText;

    /**
     * Snapshot of the account's bind flags from DataManager. It is null until onCreate reaches
     * loadUserData and is replaced after every successful bind. refreshBindStatus and the guard at
     * the top of each bind method both read it.
     */
    private UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId(this, "ew_activity_bind"));
        restoreState(savedInstanceState);
        initViews();
        // Runs after initViews because it shows or hides the button fields, and loadUserData then
        // writes to their logos and texts; called earlier, those fields would still be null.
        initBindState();
    }

    private void restoreState(Bundle savedInstanceState) {
        // ignore
    }

    /**
     * Only the back button and the six platform buttons get the click listener; the logos and
     * texts are looked up so updateBindButton can change them.
     */
    private void initViews() {
        backButton = findViewByName("ew_title_back");
        backButton.setOnClickListener(this);
        facebookButton = findViewByName("ew_facebook_btn");
        facebookButton.setOnClickListener(this);
        facebookLogo = findViewByName("ew_facebook_logo");
        facebookButtonText = findViewByName("ew_facebook_btn_tv");
        googleButton = findViewByName("ew_google_btn");
        googleButton.setOnClickListener(this);
        googleLogo = findViewByName("ew_google_logo");
        googleButtonText = findViewByName("ew_google_btn_tv");
        lineButton = findViewByName("ew_line_btn");
        lineButton.setOnClickListener(this);
        lineLogo = findViewByName("ew_line_logo");
        lineButtonText = findViewByName("ew_line_btn_tv");
        twitterButton = findViewByName("ew_twitter_btn");
        twitterButton.setOnClickListener(this);
        twitterLogo = findViewByName("ew_twitter_logo");
        twitterButtonText = findViewByName("ew_twitter_btn_tv");
        appleButton = findViewByName("ew_apple_btn");
        appleButton.setOnClickListener(this);
        appleLogo = findViewByName("ew_apple_logo");
        appleButtonText = findViewByName("ew_apple_btn_tv");
        naverButton = findViewByName("ew_naver_btn");
        naverButton.setOnClickListener(this);
        naverLogo = findViewByName("ew_naver_logo");
        naverButtonText = findViewByName("ew_naver_btn_tv");
        guideline = findViewByName("ew_guild_line");

    }

    /**
     * Facebook and Google are not checked here, so their buttons keep the visibility the layout
     * gives them. A hidden button still gets its bound state set later by refreshBindStatus.
     */
    private void initBindState() {
        if (SDKConfigs.getInstance().isEnableLineLogin())
            showView(lineButton);
        else
            hideView(lineButton, true);

        if (SDKConfigs.getInstance().isEnableTwitterLogin())
            showView(twitterButton);
        else
            hideView(twitterButton, true);

        if (SDKConfigs.getInstance().isEnableAppleLogin())
            showView(appleButton);
        else
            hideView(appleButton, true);

        if (SDKConfigs.getInstance().isEnableNaverLogin())
            showView(naverButton);
        else
            hideView(naverButton, true);

        // Worked example in portrait: with inheritance enabled, a screen width of 720 gives 0.47
        // and a width of exactly 680 gives 0.42, because the test is strictly greater than 680.
        // Without inheritance the same widths give 0.57 and 0.53.
        if (isPortrait()) {
            int width = ScreenUtils.getScreenWidth(this);
            if (SDKConfigs.getInstance().isEnableInheritance()) {
                if (width > 680) {
                    guideline.setGuidelinePercent(0.47f);
                } else {
                    guideline.setGuidelinePercent(0.42f);
                }
            } else {
                if (width > 680) {
                    guideline.setGuidelinePercent(0.57f);
                } else {
                    guideline.setGuidelinePercent(0.53f);
                }
            }
        }

        // Runs last so each button's visibility is settled before loadUserData sets its logo, text
        // and enabled state.
        loadUserData();
    }

    /**
     * Reads fresh bind flags and redraws all six buttons. Every bind success callback calls this,
     * so a just-linked platform shows as bound without reopening the screen.
     */
    private void loadUserData() {
        userData = DataManager.getInstance().getUserData(this);
        refreshBindStatus();
    }

    /**
     * Each flag is negated because updateBindButton takes "unbound". Example: isBoundApple() true
     * gives unbound false, so the Apple button is disabled and shows ew_apple_bound in
     * ew_gray_a2a4a0.
     */
    private void refreshBindStatus() {
        updateFacebookState(!userData.isBoundFacebook());
        updateGoogleState(!userData.isBoundGoogle());
        updateLineState(!userData.isBoundLine());
        updateTwitterState(!userData.isBoundTwitter());
        updateAppleState(!userData.isBoundApple());
        updateNaverState(!userData.isBoundNaver());
    }

    /**
     * Facebook is the only platform whose connect text uses ew_white; the other five use
     * ew_gray_453b54, and all six use ew_gray_a2a4a0 for the bound text.
     */
    private void updateFacebookState(boolean unbound) {
        updateBindButton(facebookButton, facebookLogo, facebookButtonText,
                unbound, "ew_logo_facebook_enable", "ew_logo_facebook_enable",
                "ew_connect_with_facebook", "ew_facebook_bound",
                "ew_white", "ew_gray_a2a4a0");
    }

    private void updateGoogleState(boolean unbound) {
        updateBindButton(googleButton, googleLogo, googleButtonText,
                unbound, "ew_google_logo_enable", "ew_google_logo_enable",
                "ew_connect_with_google", "ew_google_bound",
                "ew_gray_453b54", "ew_gray_a2a4a0");
    }

    private void updateLineState(boolean unbound) {
        updateBindButton(lineButton, lineLogo, lineButtonText,
                unbound, "ew_line_logo_enable", "ew_line_logo_enable",
                "ew_connect_with_line", "ew_line_bound",
                "ew_gray_453b54", "ew_gray_a2a4a0");
    }

    private void updateTwitterState(boolean unbound) {
        updateBindButton(twitterButton, twitterLogo, twitterButtonText,
                unbound, "ew_logo_twitter_enable", "ew_logo_twitter_enable",
                "ew_connect_with_twitter", "ew_twitter_bound",
                "ew_gray_453b54", "ew_gray_a2a4a0");
    }

    private void updateAppleState(boolean unbound) {
        updateBindButton(appleButton, appleLogo, appleButtonText,
                unbound, "ew_logo_apple_enable", "ew_logo_apple_disable",
                "ew_connect_with_apple", "ew_apple_bound",
                "ew_gray_453b54", "ew_gray_a2a4a0");
    }

    private void updateNaverState(boolean unbound) {
        updateBindButton(naverButton, naverLogo, naverButtonText,
                unbound, "ew_naver_logo_enable", "ew_naver_logo_disable",
                "ew_connect_with_naver", "ew_naver_bound",
                "ew_gray_453b54", "ew_gray_a2a4a0");
    }

    /**
     * unbound true (not bound yet): the button is enabled and shows the enable logo, colour and
     * connect text. False disables the button and shows the bound text and grey colour. Facebook,
     * Google, Line and Twitter pass the same drawable for both states, so only Apple and Naver
     * change the logo.
     */
    private void updateBindButton(View button, ImageView logo, TextView replaceView, boolean unbound,
                                  String enableLogo, String disableLogo,
                                  String connectedKey, String boundKey,
                                  String enableTextColor, String disableTextColor) {
        // When ActivityHelper does not report the activity as valid, the button is left unchanged.
        // This matters because the method also runs from the bind callbacks, through loadUserData.
        if (!ActivityHelper.isActivityValid(this))
            return;

        if (unbound) {
            button.setEnabled(true);
            logo.setImageResource(getDrawableId(enableLogo));
            replaceView.setTextColor(getColorValue(enableTextColor));
            replaceView.setText(getString(connectedKey));
        } else {
            // A disabled view delivers no clicks, so a bound platform cannot start a second bind
            // from its button; each bind method also checks the flag itself.
            button.setEnabled(false);
            logo.setImageResource(getDrawableId(disableLogo));
            replaceView.setTextColor(getColorValue(disableTextColor));
            replaceView.setText(getString(boundKey));
        }
    }

    @Override
    public void onClick(View view) {
        // A tap that ClickGuard.isFastClick() flags is dropped, for the back button as well as the
        // bind buttons.
        if (ClickGuard.isFastClick())
            return;

        // View does not override equals, so each test is an identity match against the stored
        // button fields.
        if (view.equals(backButton)) {
            onBackPressed();
        } else if (view.equals(facebookButton)) {
            bindFacebook();
        } else if (view.equals(googleButton)) {
            bindGoogle();
        } else if (view.equals(lineButton)) {
            bindLine();
        } else if (view.equals(twitterButton)) {
            bindTwitter();
        } else if (view.equals(appleButton)) {
            bindApple();
        } else if (view.equals(naverButton)) {
            bindNaver();
        }
    }

    private void bindNaver() {
        // Returns at once when the cached flags already show Naver bound; the flag is only as
        // fresh as the last loadUserData.
        if (userData.isBoundNaver())
            return;

        NaverLoginManager.getInstance().login(this, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // Each platform callback casts the untyped Object to that platform's data type, so
                // the manager must deliver exactly that type or the cast throws
                // ClassCastException.
                onNaverAccount((TPUserInfo) data);
            }

            public void onNaverAccount(TPUserInfo tpUserInfo) {
                // Loading starts only after the platform sign-in has succeeded. That is why the
                // outer onError below shows a toast without calling hideLoading.
                showLoading();

                // The account type differs for each platform in this class (NAVER here). Keep it
                // paired with its platform when copying a block.
                AccountBinder.bindAccount(getApplicationContext(),
                        tpUserInfo.getUsername(),
                        tpUserInfo.getUid(),
                        tpUserInfo.getToken(),
                        tpUserInfo.getSecret(),
                        AppConstants.LoginType.NAVER,
                        new Callback() {
                            @Override
                            public void onSuccess(Object data) {
                                onNaverBindSuccess((Void) data);
                            }

                            public void onNaverBindSuccess(Void unused) {
                                // The order is: close the loading view, reload UserData so the
                                // Naver button turns to its bound look, then show the success
                                // toast.
                                hideLoading();
                                loadUserData();
                                showToast(getString("ew_bind_naver_success"));
                            }

                            @Override
                            public void onError(int code, String message) {
                                hideLoading();
                                // A null or empty message from the bind falls back to
                                // ew_connect_with_naver_fail_title; a non-empty message is shown
                                // as given.
                                showToast(TextUtils.isEmpty(message) ? getString("ew_connect_with_naver_fail_title") : message);
                            }
                        }
                );
            }

            @Override
            public void onError(int code, String message) {
                // Sign-in failed before loading was shown, so only the toast is needed here.
                showToast(TextUtils.isEmpty(message) ? getString("ew_connect_with_naver_fail_title") : message);
            }
        });
    }

    private void bindApple() {
        // Same guard as Naver: an Apple account already bound returns before any sign-in starts.
        if (userData.isBoundApple())
            return;

        AppleManager.getInstance().signIn(this, new Callback() {
            @Override
            public void onSuccess(Object data) {
                onAppleAccount((AppleUserData) data);
            }

            // The parameter userData hides the activity's userData field inside this method, so
            // every userData here is the Apple account, not the bind flags.
            public void onAppleAccount(AppleUserData userData) {
                showLoading();

                // Apple supplies no secret, so an empty string fills the secret position.
                AccountBinder.bindAccount(getApplicationContext(),
                        userData.getUsername(),
                        userData.getUserId(),
                        userData.getToken(),
                        "",
                        AppConstants.LoginType.APPLE,
                        new Callback() {
                            @Override
                            public void onSuccess(Object data) {
                                onAppleBindSuccess((Void) data);
                            }

                            public void onAppleBindSuccess(Void unused) {
                                hideLoading();
                                loadUserData();
                                showToast(getString("ew_bind_apple_success"));
                            }

                            @Override
                            public void onError(int code, String message) {
                                hideLoading();
                                showToast(TextUtils.isEmpty(message) ? getString("ew_connect_with_apple_fail_title") : message);
                            }
                        }
                );
            }

            @Override
            public void onError(int code, String message) {
                showToast(TextUtils.isEmpty(message) ? getString("ew_connect_with_apple_fail_title") : message);
            }
        });
    }

    private void bindFacebook() {
        if (userData.isBoundFacebook())
            return;

        // Facebook takes two steps: sign-in yields an AccessToken, then requestAccountInfo fetches
        // the account name. Only that name callback starts the bind.
        FacebookManager.getInstance().loginFacebook(this, true, true, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken data) {
                // The AccessToken data is captured here and later supplies the user id and token
                // in the bindAccount arguments.
                FacebookManager.getInstance().requestAccountInfo(BindActivity.this, data, new SimpleCallback() {
                    @Override
                    public void callback(Object accountName) {
                        bindFacebookAccount((String) accountName);
                    }

                    public void bindFacebookAccount(String accountName) {
                        showLoading();

                        AccountBinder.bindAccount(getApplicationContext(),
                                accountName,
                                data.getUserId(),
                                data.getToken(),
                                "",
                                AppConstants.LoginType.FACEBOOK,
                                new Callback() {
                                    // Inside this callback the parameter data is the bind result
                                    // and hides the outer AccessToken; the token fields are read
                                    // in the bindAccount arguments above, not here.
                                    @Override
                                    public void onSuccess(Object data) {
                                        onFacebookBindSuccess((Void) data);
                                    }

                                    public void onFacebookBindSuccess(Void unused) {
                                        hideLoading();
                                        loadUserData();
                                        showToast(getString("ew_bind_facebook_success"));
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        hideLoading();
                                        showToast(TextUtils.isEmpty(message) ? getString("ew_connect_with_facebook_fail_title") : message);
                                    }
                                }
                        );
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                showToast(TextUtils.isEmpty(message) ? getString("ew_connect_with_facebook_fail_title") : message);
            }
        });
    }

    private void bindGoogle() {
        // A Google account already bound returns before the sign-in UI opens.
        if (userData.isBoundGoogle())
            return;

        GoogleLoginManager.getInstance().signIn(this, new Callback() {
            @Override
            public void onSuccess(Object data) {
                onGoogleAccount((GoogleSignInAccount) data);
            }

            public void onGoogleAccount(GoogleSignInAccount account) {
                showLoading();

                // Google maps the email to the username, getId to the uid, the ID token to the
                // token, and the server auth code to the secret position.
                AccountBinder.bindAccount(getApplicationContext(),
                        account.getEmail(),
                        account.getId(),
                        account.getIdToken(),
                        account.getServerAuthCode(),
                        AppConstants.LoginType.GOOGLE,
                        new Callback() {
                            @Override
                            public void onSuccess(Object data) {
                                onGoogleBindSuccess((Void) data);
                            }

                            public void onGoogleBindSuccess(Void unused) {
                                hideLoading();
                                loadUserData();
                                showToast(getString("ew_bind_google_success"));
                            }

                            @Override
                            public void onError(int code, String message) {
                                hideLoading();
                                showToast(TextUtils.isEmpty(message) ? getString("ew_connect_with_google_fail_title") : message);
                            }
                        }
                );
            }

            @Override
            public void onError(int code, String message) {
                showToast(TextUtils.isEmpty(message) ? getString("ew_connect_with_google_fail_title") : message);
            }
        });
    }

    private void bindLine() {
        // A Line account already bound returns before login starts.
        if (userData.isBoundLine())
            return;

        LineManager.getInstance().login(this, new Callback() {
            @Override
            public void onSuccess(Object data) {
                onLineAccount((LineUserData) data);
            }

            public void onLineAccount(LineUserData data) {
                showLoading();

                // Line takes the name and id from the profile and the token string from the
                // credential's access token; the secret position gets null.
                AccountBinder.bindAccount(getApplicationContext(),
                        data.getProfile().getDisplayName(),
                        data.getProfile().getUserId(),
                        data.getCredential().getAccessToken().getTokenString(),
                        null,
                        AppConstants.LoginType.LINE,
                        new Callback() {
                            @Override
                            public void onSuccess(Object data) {
                                onLineBindSuccess((Void) data);
                            }

                            public void onLineBindSuccess(Void unused) {
                                hideLoading();
                                loadUserData();
                                showToast(getString("ew_bind_line_success"));
                            }

                            @Override
                            public void onError(int code, String message) {
                                hideLoading();
                                showToast(TextUtils.isEmpty(message) ? getString("ew_connect_with_line_fail_title") : message);
                            }
                        }
                );
            }

            @Override
            public void onError(int code, String message) {
                showToast(TextUtils.isEmpty(message) ? getString("ew_connect_with_line_fail_title") : message);
            }
        });
    }

    private void bindTwitter() {
        // A Twitter account already bound returns before authorisation starts.
        if (userData.isBoundTwitter())
            return;

        TwitterManager.getInstance().authorize(this, true, new Callback() {
            @Override
            public void onSuccess(Object data) {
                onTwitterSession((TwitterSession) data);
            }

            public void onTwitterSession(TwitterSession session) {
                showLoading();

                // TwitterSession.getUserId returns a number, so it is turned into a String for the
                // uid. The auth token's token and secret fill the last two credential positions.
                AccountBinder.bindAccount(getApplicationContext(),
                        session.getUserName(),
                        String.valueOf(session.getUserId()),
                        session.getAuthToken().token,
                        session.getAuthToken().secret,
                        AppConstants.LoginType.TWITTER,
                        new Callback() {
                            @Override
                            public void onSuccess(Object data) {
                                onTwitterBindSuccess((Void) data);
                            }

                            public void onTwitterBindSuccess(Void unused) {
                                hideLoading();
                                loadUserData();
                                showToast(getString("ew_bind_twitter_success"));
                            }

                            @Override
                            public void onError(int code, String message) {
                                hideLoading();
                                showToast(TextUtils.isEmpty(message) ? getString("ew_connect_with_twitter_fail_title") : message);
                            }
                        }
                );
            }

            @Override
            public void onError(int code, String message) {
                showToast(TextUtils.isEmpty(message) ? getString("ew_connect_with_twitter_fail_title") : message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SdkCore sees results first. super only receives those it reports as not
        // handled.
        if (!SdkCore.getInstance().onActivityResult(this, requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both the system back key and the title back button, through onClick, end here and close the
     * screen.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * Base-class hooks: this screen asks for full screen and reports itself as not cancelable.
     */
    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }

}
