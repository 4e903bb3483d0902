/*
 * Logs in with an ID and a code and returns the outcome to the calling activity. start launches it
 * for a result with request code 1280 and a clearDataWhenFail flag. The flag is kept across
 * recreation and passed on to AccountBinder.inheritanceLogin. One TextWatcher revalidates both
 * fields on every change and silently enables or disables the submit button. Submitting validates
 * again with error toasts, shows loading and calls the login. Success sets result code 1281 and
 * closes; an error leaves the screen open with a toast.
 */
package com.ew.intl.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.Guideline;

import com.ew.intl.bean.UserData;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.flow.AccountBinder;
import com.ew.intl.open.Callback;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.PasswordUtils;
import com.ew.intl.util.ResUtils;
import com.ew.intl.util.ScreenUtils;

public class InheritanceLoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private static final String TAG = LogUtil.makeLogTag("InheritanceLoginActivit");

    /**
     * Callers match requestCode 1280 in onActivityResult and treat 1281 as success. Leaving by
     * back sets no result, so the caller receives RESULT_CANCELED.
     */
    public static final int REQUEST_INHERITANCE_LOGIN = 1280;
    public static final int RESULT_LOGIN_SUCCESS = 1281;

    private static final String KEY_CLEAR_DATA_WHEN_FAIL = "ClearDataWhenFail";

    public static void start(Activity context, boolean clearDataWhenFail) {
        Intent intent = new Intent(context, InheritanceLoginActivity.class);
        intent.putExtra(KEY_CLEAR_DATA_WHEN_FAIL, clearDataWhenFail);
        ActivityHelper.startActivityForResult(context, intent, REQUEST_INHERITANCE_LOGIN);
    }

    private boolean clearDataWhenFail;

    private Guideline guideline;
    private View backButton;
    private EditText idEditText;
    private EditText codeEditText;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId(this, "ew_activity_inheritance_login"));
        restoreState(savedInstanceState);
        initViews();
        initState();
    }

    private void restoreState(Bundle state) {
        // A saved bundle wins over the Intent; with no Intent, or no extra in it, the flag is
        // false.
        if (state != null)
            clearDataWhenFail = state.getBoolean(KEY_CLEAR_DATA_WHEN_FAIL, false);
        else
            clearDataWhenFail = getIntent() != null && getIntent().getBooleanExtra(KEY_CLEAR_DATA_WHEN_FAIL, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_CLEAR_DATA_WHEN_FAIL, clearDataWhenFail);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        backButton = findViewByName("ew_title_back");
        backButton.setOnClickListener(this);
        idEditText = findViewByName("ew_id_et");
        idEditText.addTextChangedListener(this);
        codeEditText = findViewByName("ew_code_et");
        codeEditText.addTextChangedListener(this);
        submitButton = findViewByName("ew_submit_btn");
        submitButton.setOnClickListener(this);
        guideline = findViewByName("ew_guild_line");
    }

    private void initState() {
        // Must follow initViews, since validateInput reads both EditTexts; while either field is
        // empty the submit button starts disabled.
        setSubmitEnabled(validateInput(false));
        updateGuideline();
    }

    private void updateGuideline() {
        // Only portrait changes the guideline. Worked example: a screen width of 720 gives 0.35,
        // and exactly 680 gives 0.3, because the test is strictly greater than 680.
        if (isPortrait()) {
            if (ScreenUtils.getScreenWidth(this) > 680) {
                guideline.setGuidelinePercent(0.35f);
                LogUtil.d(TAG, "guideline: 0.35");
            } else {
                guideline.setGuidelinePercent(0.3f);
                LogUtil.d(TAG, "guideline: 0.3");
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (ClickGuard.isFastClick())
            return;

        if (view.equals(submitButton)) {
            submitLogin();
        } else if (view.equals(backButton)) {
            onBackPressed();
        }
    }

    private void submitLogin() {
        // Validates again, this time with toasts, and stops before loading is shown if the input
        // fails.
        if (!validateInput(true))
            return;

        String id = idEditText.getText().toString();
        String code = codeEditText.getText().toString();

        showLoading();

        AccountBinder.inheritanceLogin(this, id, code, clearDataWhenFail, new Callback() {
            @Override
            public void onSuccess(Object data) {
                onLoginSuccess((UserData) data);
            }

            public void onLoginSuccess(UserData userData) {
                hideLoading();
                finishWithSuccess(userData);
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                // The error message is shown as given, with no fallback string.
                showToast(message);
            }
        });
    }

    private void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    private void finishWithSuccess(UserData userData) {
        // The result carries no Intent data; the UserData from the login is not passed back
        // through it.
        setResult(RESULT_LOGIN_SUCCESS);
        closeActivity();
    }

    //================================  Validation ================================

    private boolean validateInput(boolean showError) {
        // Checks run in order and stop at the first failure. Example: ID "u1" with code "abc12"
        // fails the length test (5 < 6). Code "abc123" passes the length test and must then
        // satisfy PasswordUtils.isValidCode or isValidPassword.
        String id = idEditText.getText().toString();
        String code = codeEditText.getText().toString();

        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(code)) {
            if (showError)
                showToast(getString("ew_error_inheritance_empty"));
            return false;
        } else if (code.length() < 6 || code.length() > 12) {
            if (showError)
                showToast(getString("ew_error_inheritance_invalid"));
            return false;
        } else if (!PasswordUtils.isValidCode(code)
                && !PasswordUtils.isValidPassword(code)) {
            if (showError)
                showToast(getString("ew_error_inheritance_invalid"));
            return false;
        }
        return true;
    }

    //================ Activity State ================

    @Override
    public void onBackPressed() {
        // Closes without calling setResult, so the caller never sees 1281 from this path.
        closeActivity();
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
            refreshSystemUi();
    }

    //================================ TextWatcher ================================

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both EditTexts share this watcher, so a change in either field refreshes the submit
        // button.
        setSubmitEnabled(validateInput(false));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

}
