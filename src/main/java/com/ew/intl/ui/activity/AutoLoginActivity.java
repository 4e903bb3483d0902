package com.ew.intl.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.config.SdkGateway;
import com.ew.intl.config.AppConstants;
import com.ew.intl.flow.AccountDatabase;
import com.ew.intl.flow.SdkCore;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.open.Callback;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ResUtils;

/**
 * The SDK login screen. After a short wait, in which the switch button can still be used, it logs
 * in with the account saved last on this device, or registers a guest when there is none. The
 * outcome goes to SdkCore, which holds the game's login listener.
 */
public class AutoLoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LogUtil.makeLogTag("AutoLoginActivity");

    private static final String EXTRA_SHOW_SWITCH = "ShowSwitch";

    /**
     * Time the switch button is offered before the login starts.
     */
    static final long AUTO_LOGIN_DELAY = 2000L;

    private View switchButton;
    private boolean loginStarted;

    private final Runnable loginTask = new Runnable() {
        @Override
        public void run() {
            doLogin();
        }
    };

    /**
     * Opens the login screen (again, e.g. when the switch screen is left with back).
     *
     * @param showSwitch whether the switch-account button is offered
     */
    public static void relaunch(Activity activity, boolean showSwitch) {
        Intent intent = new Intent(activity, AutoLoginActivity.class);
        intent.putExtra(EXTRA_SHOW_SWITCH, showSwitch);
        ActivityHelper.startActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId(this, "ew_activity_auto_login"));
        AccountInfo account = new AccountDatabase(this).getFirstAccount();
        TextView tipText = findViewByName("ew_loading_tip_tv");
        tipText.setText(account == null ? getString("ew_guest_login") : account.getUsername());
        switchButton = findViewByName("ew_switch_btn");
        switchButton.setOnClickListener(this);
        if (!getIntent().getBooleanExtra(EXTRA_SHOW_SWITCH, true)) {
            hideView(switchButton, true);
        }
        switchButton.postDelayed(loginTask, AUTO_LOGIN_DELAY);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick() || loginStarted) {
            return;
        }
        if (v.equals(switchButton)) {
            switchButton.removeCallbacks(loginTask);
            SwitchAccountActivity.start(this, SwitchAccountActivity.SOURCE_AUTO_LOGIN);
            closeActivity();
        }
    }

    private void doLogin() {
        loginStarted = true;
        hideView(switchButton, true);
        final AccountInfo account = new AccountDatabase(this).getFirstAccount();
        Callback<UserData> callback = new Callback<UserData>() {
            @Override
            public void onSuccess(UserData data) {
                SdkCore.getInstance().onLoginSuccess(getApplicationContext(), data,
                        account == null ? AppConstants.LoginType.GUEST : account.getLastLoginMethod());
                closeActivity();
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.w(TAG, "login failed: " + code + ", " + msg);
                SdkCore.getInstance().onLoginFailed(msg);
                closeActivity();
            }
        };
        if (account == null) {
            SdkGateway.register(getApplicationContext(), callback);
        } else {
            SdkGateway.login(getApplicationContext(), account.getUsername(), account.getPassword(), true, callback);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving before the login starts cancels it; once started, the result is awaited.
        if (loginStarted) {
            return;
        }
        switchButton.removeCallbacks(loginTask);
        SdkCore.getInstance().onLoginCancel();
        closeActivity();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            refreshSystemUi();
        }
    }
}
