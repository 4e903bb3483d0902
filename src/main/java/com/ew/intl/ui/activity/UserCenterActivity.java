/*
 * Shows the signed-in user's account page: the user ID with a copy button, and buttons for
 * binding, switching account, inheritance settings, customer service, privacy policy and terms of
 * use. onCreate reads the stored user data and the game info passed by start(), wires the buttons
 * in initViews, and sets visibility and layout in refreshViews. onClick then sends each tap to one
 * action. Switching account launches SwitchAccountActivity for a result; a switched result seen in
 * onActivityResult notifies SdkCore and closes this page. While logging is enabled, long-pressing
 * the logo opens a dialog with device and signing details.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.config.AppConstants;
import com.ew.intl.config.DataManager;
import com.ew.intl.flow.SdkCore;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.flow.CustomerServiceHelper;
import com.ew.intl.flow.SDKConfigs;
import com.ew.intl.open.IWPFactory;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.AppUtils;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ResUtils;
import com.ew.intl.util.ScreenUtils;
import com.ew.intl.util.reflect.ReflectUtils;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = LogUtil.makeLogTag("UserCenterActivity");

    /**
     * Key used both for the launch intent extra and for the saved instance state, so loadData can
     * read the game info from either source.
     */
    private static final String GAME_INFO_EXTRA = "GameInfo";

    /**
     * Passed to CustomerServiceHelper when the customer service URL is built, and kept across
     * recreation by onSaveInstanceState.
     */
    private EwGameInfo gameInfo;
    /**
     * Read from DataManager in loadData on each creation and not refreshed afterwards.
     * refreshViews and the copy button use its username, and isAccountBound reads its bindings.
     */
    private UserData userData;

    private View backButton;
    private View iyaLogo;
    private TextView idText;
    private View idCopyButton;
    private View inheritanceButton;
    private View bindButton;
    private View switchButton;
    private View customerServiceButton;
    private View privacyPolicyButton;
    private View termOfUseButton;
    private View idBar;
    private Guideline guideline;

    /**
     * Starts the page through ActivityHelper, with the game info attached as a parcelable extra
     * under GAME_INFO_EXTRA.
     */
    public static void start(Context context, EwGameInfo info) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra(GAME_INFO_EXTRA, info);
        ActivityHelper.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResUtils.getLayoutId(this, "ew_activity_user_center"));
        // Data must be loaded before refreshViews runs, because refreshViews reads the username
        // from userData.
        loadData(savedInstanceState);

        // initViews assigns the view fields that refreshViews then shows, hides or adjusts, so it
        // has to run first.
        initViews();
        refreshViews();
    }

    @Override
    protected boolean isAutoRotateAllowed() {
        return false;
    }

    private void loadData(Bundle savedInstanceState) {
        userData = DataManager.getInstance().getUserData(this);

        // After recreation the saved bundle takes precedence over the launch intent; both hold the
        // value under the same key.
        if (savedInstanceState != null) {
            gameInfo = savedInstanceState.getParcelable(GAME_INFO_EXTRA);
        } else {
            gameInfo = getIntent().getParcelableExtra(GAME_INFO_EXTRA);
        }

        LogUtil.d(TAG, "mUserData: " + userData);
        LogUtil.d(TAG, "mGameInfo: " + gameInfo);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the intent extra key, so loadData can restore it on recreation without
        // needing the launch intent.
        outState.putParcelable(GAME_INFO_EXTRA, gameInfo);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        backButton = findViewByName("ew_title_back");
        backButton.setOnClickListener(this);

        bindButton = findViewByName("ew_bind_btn");
        bindButton.setOnClickListener(this);

        switchButton = findViewByName("ew_switch_btn");
        switchButton.setOnClickListener(this);

        customerServiceButton = findViewByName("ew_cs_btn");
        customerServiceButton.setOnClickListener(this);

        privacyPolicyButton = findViewByName("ew_privacy_policy_btn");
        privacyPolicyButton.setOnClickListener(this);

        termOfUseButton = findViewByName("ew_term_of_use_btn");
        termOfUseButton.setOnClickListener(this);

        idText = findViewByName("ew_id_tv");

        idCopyButton = findViewByName("ew_id_copy_btn");
        idCopyButton.setOnClickListener(this);

        idBar = findViewByName("ew_id_bar");

        inheritanceButton = findViewByName("ew_inheritance_btn");
        inheritanceButton.setOnClickListener(this);

        guideline = findViewByName("ew_guild_line");

        iyaLogo = findViewByName("ew_iya_logo");
        // The long-press device info dialog is wired only while logging is enabled; otherwise
        // long-pressing the logo does nothing here.
        if (LogUtil.isLogEnabled()) {
            iyaLogo.setOnLongClickListener(this);
        }
    }

    private void refreshViews() {
        // Fills the "ew_id_title" format string with the username.
        idText.setText(getFormattedString("ew_id_title", userData.getUsername()));

        String customerServeUrl = DataManager.getInstance().getInitData(this).getCsUrl();
        // The customer service button is shown only when the SDK config enables it and the init
        // data has a non-empty customer service URL. Otherwise it is set to GONE, so it takes no
        // space.
        if (SDKConfigs.getInstance(this).isEnableCustomService() && !TextUtils.isEmpty(customerServeUrl)) {
            showView(customerServiceButton);
        } else {
            hideView(customerServiceButton, true);
        }

        // The ID bar and the inheritance button share one flag; when it is off, both become GONE.
        boolean showInheritance = SDKConfigs.getInstance().isEnableInheritance();
        if (showInheritance) {
            showView(idBar);
            showView(inheritanceButton);
        } else {
            hideView(idBar, true);
            hideView(inheritanceButton, true);
        }

        // The guideline percent depends on whether the inheritance row is shown and on the screen
        // width, and is set only in portrait; otherwise the guideline is left untouched. Example:
        // width 720 with inheritance on gives 0.47, while width exactly 680 takes the else branch
        // and gives 0.42. With inheritance off, the same widths give 0.57 and 0.53.
        if (isPortrait()) {
            int width = ScreenUtils.getScreenWidth(this);
            if (showInheritance) {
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
    }

    @Override
    public void onClick(View v) {
        // When ClickGuard.isFastClick() reports true, the tap is dropped and no branch below runs.
        if (ClickGuard.isFastClick()) {
            return;
        }

        // Each branch compares the tapped view with a cached field and then returns, so one tap
        // triggers at most one action.
        if (v.equals(backButton)) {
            onBackPressed();
            return;
        }
        if (v.equals(bindButton)) {
            openBind();
            return;
        }
        if (v.equals(switchButton)) {
            onSwitchClicked();
            return;
        }
        if (v.equals(privacyPolicyButton)) {
            openPrivacyPolicy();
            return;
        }
        if (v.equals(termOfUseButton)) {
            openTermsOfUse();
            return;
        }
        if (v.equals(customerServiceButton)) {
            openCustomerService();
            return;
        }
        if (v.equals(inheritanceButton)) {
            openInheritance();
            return;
        }
        if (v.equals(idCopyButton)) {
            // Copies the raw username, not the formatted ID text, and passes the
            // "ew_id_copy_success" string along to ActivityHelper.
            ActivityHelper.copyToClipboard(this, userData.getUsername(),
                    getString("ew_id_copy_success"));
        }
    }

    private void openInheritance() {
        InheritanceSettingActivity.start(this);
    }

    private void openBind() {
        BindActivity.start(this);
    }

    // 点击切换账号按钮
    private void onSwitchClicked() {
        // An account bound to a platform switches at once; otherwise the user must confirm the
        // warning dialog first. Continue dismisses the dialog and then switches, while cancel and
        // the third listener only dismiss.
        if (isAccountBound()) {
            doSwitchAccount();
            return;
        }

        showDialog(getString("ew_switch_account_warning"),
                getString("ew_continue"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        doSwitchAccount();
                    }
                },
                getString("ew_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    // 只要绑定任意一个平台的账号就返回true
    private boolean isAccountBound() {
        // Google and Facebook bindings count on their own. Line, Twitter, Apple, Naver and
        // OneStore bindings count only when the matching option is enabled in SDKConfigs. Example:
        // a user bound only to Line, with Line login disabled, gets false and sees the warning.
        if (userData.isBoundGoogle()) {
            return true;
        }
        if (userData.isBoundFacebook()) {
            return true;
        }
        if (userData.isBoundLine() && SDKConfigs.getInstance().isEnableLineLogin()) {
            return true;
        }
        if (userData.isBoundTwitter() && SDKConfigs.getInstance().isEnableTwitterLogin()) {
            return true;
        }
        if (userData.isBoundApple() && SDKConfigs.getInstance().isEnableAppleLogin()) {
            return true;
        }
        if (userData.isBoundNaver() && SDKConfigs.getInstance().isEnableNaverLogin()) {
            return true;
        }
        if (userData.isBoundOneStore() && SDKConfigs.getInstance().isEnableOneStore()) {
            return true;
        }

        return false;
    }

    private void doSwitchAccount() {
        // Starts SwitchAccountActivity with SOURCE_DEFAULT; its result comes back through
        // onActivityResult.
        SwitchAccountActivity.startForResult(this, SwitchAccountActivity.SOURCE_DEFAULT,
                new Intent(this, SwitchAccountActivity.class));
    }

    private void handleRequestResult(int result) {
        // Only RESULT_ACCOUNT_SWITCHED acts. The user data is fetched again from DataManager
        // rather than taken from the userData field, so SdkCore receives the newly switched
        // account before the page closes. Any other result leaves the page open and unchanged.
        if (result == SwitchAccountActivity.RESULT_ACCOUNT_SWITCHED) {
            SdkCore.getInstance().onAccountSwitched(
                    DataManager.getInstance().getUserData(this));
            closeActivity();
        }
    }

    private void openPrivacyPolicy() {
        // Opens the URL from the init data's getUaUrl in CommonWebActivity. openTermsOfUse does
        // the same with getTermUrl, while openCustomerService differs in where its URL comes from
        // and passes true as the last argument.
        CommonWebActivity.start(this, null,
                DataManager.getInstance().getInitData(this).getUaUrl(),
                false);
    }

    private void openTermsOfUse() {
        CommonWebActivity.start(this, null,
                DataManager.getInstance().getInitData(this).getTermUrl(),
                false);
    }

    private void openCustomerService() {
        // The URL opened here is built by CustomerServiceHelper from gameInfo, not taken from the
        // init data URL that refreshViews checks.
        CommonWebActivity.start(this, null,
                CustomerServiceHelper.getUrl(this, gameInfo), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switch-account results are handled here and return early, so SdkCore never sees them.
        if (requestCode == SwitchAccountActivity.REQUEST_SWITCH_ACCOUNT) {
            handleRequestResult(resultCode);
            return;
        }
        // Other request codes go to SdkCore first. super only sees results it did not
        // consume.
        if (!SdkCore.getInstance().onActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeActivity() instead of the default back handling.
        closeActivity();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // System UI is reapplied each time the window gains focus, not when it loses focus.
        if (hasFocus) {
            refreshSystemUi();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press on the logo; any other view returns false and is
        // left to normal handling.
        if (view.equals(iyaLogo)) {
            showDeviceInfo();
            return true;
        }
        return false;
    }

    private void showDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        // Diagnostic dump of app, SDK and signing details. The SDK version values are constants,
        // not read from build metadata. EnableWP reports whether ReflectUtils could create a
        // WPFactory as an IWPFactory.
        sb.append("AppID:\t")
                .append(DataManager.getInstance().getGlobalData(this).getAppId())
                .append("\n")
                .append("AppName:\t")
                .append(AppUtils.getApplicationName(this))
                .append("\n")
                .append("PackageName:\t")
                .append(getPackageName())
                .append("\n")
                .append("AppVersionCode:\t")
                .append(AppUtils.getAppVersionCode(this))
                .append("\n")
                .append("AppVersionName:\t")
                .append(AppUtils.getAppVersionName(this))
                .append("\n")
                .append("SDKVersionCode:\t")
                .append(AppConstants.SdkVersion.VERSION_CODE)
                .append("\n")
                .append("SDKVersionName:\t")
                .append(AppConstants.SdkVersion.VERSION_NAME)
                .append("\n")
                .append("Target:\t")
                .append(getApplicationInfo().targetSdkVersion)
                .append("\n")
                .append("Android API:\t")
                .append(Build.VERSION.SDK_INT)
                .append("\n")
                .append("EnableWP:\t")
                .append(ReflectUtils.newInstance("com.ew.intl.open.WPFactory", IWPFactory.class) != null)
                .append("\n")
                .append("MD5:\t")
                .append(AppUtils.getSignatureMd5(this))
                .append("\n")
                .append("SHA1:\t")
                .append(AppUtils.getSignatureSha1(this))
                .append("\n")
                .append("SHA1_Base64:\t")
                .append(AppUtils.getSignatureSha1Base64(this));

        // Each line is a tab-separated label and value, the lines are joined by newlines with none
        // after the last, and the whole text appears in a single message dialog.
        showMessageDialog(sb.toString());
    }
}
