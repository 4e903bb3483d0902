package com.ew.intl.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.ui.view.LoadingDialog;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.ResUtils;
import com.ew.intl.util.ScreenUtils;
import com.ew.intl.util.ToastUtil;

/**
 * Base of the SDK screens. Subclasses choose the window style through the hooks isFullScreen,
 * isTitleVisible, isCancelable and isAutoRotateAllowed, which are applied in onCreate before the
 * subclass sets its layout. It also holds the name-based resource, dialog and loading helpers.
 */
public abstract class BaseActivity extends Activity {

    /**
     * Built on first show and reused while it is held; hideLoading drops it after dismissing it.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which subclasses call after
        // super.onCreate.
        if (isFullScreen() || !isTitleVisible()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setFinishOnTouchOutside(isCancelable());
        if (!isAutoRotateAllowed()) {
            // Keeps whatever orientation the screen was opened in.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // System bars can come back while the screen is in the background.
        refreshSystemUi();
    }

    // ------------------------------------------------------------------
    // Window style hooks
    // ------------------------------------------------------------------

    /**
     * true: no title and no system bars (immersive).
     */
    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isTitleVisible() {
        return true;
    }

    /**
     * Whether a touch outside the window closes the screen.
     */
    protected boolean isCancelable() {
        return true;
    }

    /**
     * false locks the orientation the screen was opened in.
     */
    protected boolean isAutoRotateAllowed() {
        return true;
    }

    /**
     * Re-applies the immersive system UI of a full-screen page. Subclasses call it when the window
     * regains focus, for example after a dialog closes.
     */
    protected void refreshSystemUi() {
        if (!isFullScreen()) {
            return;
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Finishes this screen on the UI thread; ignored while it is already finishing.
     */
    protected void closeActivity() {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    // ------------------------------------------------------------------
    // Resources by name
    // ------------------------------------------------------------------

    protected <T extends View> T findViewByName(String idName) {
        return ResUtils.findView(this, idName);
    }

    protected String getString(String name) {
        return ResUtils.getString(this, name);
    }

    protected String getFormattedString(String name, Object... args) {
        return ResUtils.getString(this, name, args);
    }

    protected int getDrawableId(String name) {
        return ResUtils.getDrawableId(this, name);
    }

    /**
     * @return the colour value (ARGB) of the color resource with this name
     */
    protected int getColorValue(String name) {
        return getResources().getColor(ResUtils.getColorId(this, name));
    }

    // ------------------------------------------------------------------
    // Views
    // ------------------------------------------------------------------

    protected void showView(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param gone true: GONE (takes no space), false: INVISIBLE
     */
    protected void hideView(View v, boolean gone) {
        if (v != null) {
            v.setVisibility(gone ? View.GONE : View.INVISIBLE);
        }
    }

    protected boolean isPortrait() {
        return ScreenUtils.isPortrait(this);
    }

    protected void showToast(String message) {
        ToastUtil.show(this, message);
    }

    // ------------------------------------------------------------------
    // Dialogs
    // ------------------------------------------------------------------

    /**
     * Message with one OK button that only closes the dialog.
     */
    protected void showMessageDialog(String message) {
        showMessageDialog(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showMessageDialog(String message, DialogInterface.OnClickListener listener) {
        SDKDialog.showAlert(this, null, message, getString("ew_sure"), listener);
    }

    /**
     * Asks to confirm an action: buttonText runs listener, Cancel only closes the dialog.
     */
    protected void showConfirmDialog(String message, String buttonText, DialogInterface.OnClickListener listener) {
        DialogInterface.OnClickListener dismiss = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        showDialog(message, buttonText, listener, getString("ew_cancel"), dismiss, dismiss);
    }

    /**
     * Two-button dialog; dismissListener runs when the dialog is cancelled with back.
     */
    protected void showDialog(String message,
                              String positiveBtnText, DialogInterface.OnClickListener positiveListener,
                              String negativeBtnText, DialogInterface.OnClickListener negativeListener,
                              DialogInterface.OnClickListener dismissListener) {
        SDKDialog.showConfirm(this, null, message, positiveBtnText, positiveListener,
                negativeBtnText, negativeListener, dismissListener);
    }

    // ------------------------------------------------------------------
    // Loading
    // ------------------------------------------------------------------

    /**
     * Public and safe from any thread: GooglePayRecordValidator calls it from its executor.
     */
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A screen that is no longer valid would throw BadTokenException on show.
                if (!ActivityHelper.isActivityValid(BaseActivity.this)) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog.Builder(BaseActivity.this).build();
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!ActivityHelper.isActivityValid(BaseActivity.this)) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }
}
