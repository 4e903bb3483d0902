/*
 * Lets the user set an inheritance code by typing it twice and sending it to the server. Each edit
 * to either field re-runs updateSubmitState, so submit stays disabled until both fields hold text.
 * A click then runs validateInput, and AccountBinder.setInheritanceCode is called while a loading
 * indicator shows. A success opens a dialog whose button closes the screen, while an error hides
 * the loading and shows the returned message as a toast. Back, from the title button or the system
 * key, closes the activity straight away.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.Guideline;

import com.ew.intl.bean.InheritanceData;
import com.ew.intl.flow.AccountBinder;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.open.Callback;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.PasswordUtils;
import com.ew.intl.util.ResUtils;

public class InheritanceSettingActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private static final String TAG = LogUtil.makeLogTag("InheritanceSettingActiv");

    private View backButton;
    private EditText codeEditText;
    private EditText confirmEditText;
    private Button submitButton;
    private Guideline guideline;

    /**
     * No extras are attached to the launch intent.
     */
    public static void start(Context context) {
        ActivityHelper.startActivity(context, InheritanceSettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResUtils.getLayoutId(this, "ew_activity_inheritance_set"));
        readArguments(savedInstanceState);
        initViews();
        // initData must come after initViews, because updateSubmitState reads the edit texts and
        // the submit button, which stay null until initViews has found them.
        initData();
    }

    @Override
    protected boolean isTitleVisible() {
        return false;
    }

    private void readArguments(Bundle savedInstanceState) {
    }

    private void initViews() {
        backButton = findViewByName("ew_title_back");
        backButton.setOnClickListener(this);

        codeEditText = findViewByName("ew_code_et");
        // Both fields share this activity as watcher, so a change in either one re-evaluates the
        // submit button through onTextChanged.
        codeEditText.addTextChangedListener(this);

        confirmEditText = findViewByName("ew_code_confirm_et");
        confirmEditText.addTextChangedListener(this);

        submitButton = findViewByName("ew_submit_btn");
        submitButton.setOnClickListener(this);

        guideline = findViewByName("ew_guild_line");
    }

    private void initData() {
        // Sets the starting button state, since the watchers only fire on later edits; while
        // either field is empty the button begins disabled.
        updateSubmitState();
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickGuard.isFastClick reports true, so a rapid repeat tap does not
        // send a second request.
        if (ClickGuard.isFastClick()) {
            return;
        }

        if (v.equals(submitButton)) {
            submitInheritance();
        } else if (v.equals(backButton)) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    //region Submit

    private void submitInheritance() {
        if (!validateInput(true)) {
            return;
        }

        // Only the first field is sent; the confirmation field serves just the equality check in
        // validateInput.
        String inheritanceCode = codeEditText.getText().toString();
        showLoading();
        AccountBinder.setInheritanceCode(this, inheritanceCode, new Callback<InheritanceData>() {
            @Override
            public void onSuccess(InheritanceData data) {
                hideLoading();

                // The activity stays open until the dialog's button is pressed, which dismisses
                // the dialog and then closes the screen.
                showMessageDialog(getString("ew_set_inheritance_success"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        closeActivity();
                    }
                });

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }
        });
    }

    /**
     * Checks run in a fixed order and the first failure returns false: both fields filled, then
     * the first field's length from 6 to 12 inclusive plus the two PasswordUtils checks, then
     * equality. Example: code "abc12" is 5 characters, so it fails the length check before the
     * confirmation is compared.
     */
    private boolean validateInput(boolean showToast) {
        String code = codeEditText.getText().toString();
        String confirmCode = confirmEditText.getText().toString();

        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(confirmCode)) {
            if (showToast) {
                showToast(getString("ew_error_inheritance_empty"));
            }
            return false;
        }

        if (code.length() < 6 || code.length() > 12 || !PasswordUtils.isValidFormat(code) || !PasswordUtils.isValidChars(code)) {
            if (showToast) {
                showToast(getString("ew_error_inheritance_invalid"));
            }
            return false;
        }

        if (!TextUtils.equals(code, confirmCode)) {
            showToast(getString("ew_error_inheritance_different"));
            return false;
        }

        return true;
    }

    /**
     * Enables submit as soon as both fields are non-empty; format and match are left to
     * validateInput at click time, so an enabled button does not mean the input is valid.
     */
    private void updateSubmitState() {
        String code = codeEditText.getText().toString();
        String confirmCode = confirmEditText.getText().toString();

        submitButton.setEnabled(!TextUtils.isEmpty(code) && !TextUtils.isEmpty(confirmCode));
    }

    //endregion

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Re-applies the system UI state from BaseActivity each time the window regains focus.
            refreshSystemUi();
        }
    }

    //region TextWatcher

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for every edit in either field; the other two watcher callbacks do nothing.
        updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    //endregion
}
