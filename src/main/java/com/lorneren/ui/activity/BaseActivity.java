/*
 * Base class for the SDK's screens. Before attach, it routes the base context through SdkCore, and
 * on each creation it runs a DataManager cache check. It reapplies immersive full-screen flags
 * whenever the Activity resumes or its window regains focus. Subclasses look up layouts, views,
 * strings and other resources by name through thin wrappers over ResUtils, so they can work from
 * the name constants instead of generated ids. The dialog helpers all end in
 * SDKDialog.showSingleButton or showTwoButtons, passing a null title unless one is given. One
 * LoadingDialog is held per Activity and is dismissed on destroy.
 */
package com.lorneren.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorneren.core.SDKUtils;
import com.lorneren.core.SdkCore;
import com.lorneren.core.DataManager;
import com.lorneren.ui.ResourceKeys;
import com.lorneren.ui.view.LoadingDialog;
import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.ResUtils;
import com.lorneren.util.ScreenUtils;
import com.lorneren.util.ToastUtils;

/**
 * SDK 页面统一继承的基类。
 *
 * 包含：
 * 1. 沉浸式全屏（在 onResume / onWindowFocusChanged 中统一处理）
 * 2. 常用工具方法封装（资源查找、对话框、加载框等）
 */
public abstract class BaseActivity extends Activity {

    /**
     * Built on the first showLoadingWithTip call and reset to null only when hideLoading dismisses
     * a showing dialog, so the next show after that builds a fresh one.
     */
    private LoadingDialog loadingDialog;

    // ------------------------------------------------------------------
    // Activity 生命周期
    // ------------------------------------------------------------------

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context replaces newBase before super attaches it, so the Activity's context
        // calls are served by whatever SdkCore returns; the false flag is passed through
        // unchanged.
        Context context = SdkCore.getInstance().wrapBaseContext(newBase, false);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate on every creation, including recreation after a configuration
        // change, so DataManager sees each instance.
        registerActivity();
    }

    private void registerActivity() {
        DataManager.getInstance().checkCache(this);
    }

    /**
     * 申请无标题全屏。
     */
    protected void requestFullscreen() {
        // Android requires requestWindowFeature to run before any content is set and throws
        // otherwise, so subclasses must call this before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 重新回到前台时重新应用沉浸式全屏。
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flags are reapplied here because the system may have cleared them while the Activity
        // was in the background.
        applyImmersiveMode();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that it does not outlive the
        // Activity's window, which Android reports as a leaked window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    // ------------------------------------------------------------------
    // Toast 工具
    // ------------------------------------------------------------------

    protected void showToast(String message) {
        ToastUtils.show(this, message);
    }

    protected void showToastWithFlag(String message, boolean showFlag) {
        ToastUtils.show(this, message, showFlag);
    }


    // ------------------------------------------------------------------
    // 按名称加载资源的工具
    // ------------------------------------------------------------------

    /**
     * 按 id 资源名称查找 View。
     *
     * @param idEntry id 资源名称
     */
    protected <T extends View> T findViewByName(String idEntry) {
        return ResUtils.findView(this, idEntry);
    }

    /**
     * 在父容器中按 id 资源名称查找 View。
     *
     * @param view    父容器
     * @param idEntry id 资源名称
     */
    protected <T extends View> T findChildViewByName(View view, String idEntry) {
        return ResUtils.findChildView(view, idEntry);
    }

    /**
     * 按 layout 资源名称加载布局。
     *
     * @param layoutEntry layout 资源名称
     * @param root        父容器
     */
    protected View inflateLayout(String layoutEntry, ViewGroup root) {
        return ResUtils.inflate(this, layoutEntry, root);
    }

    /**
     * 按名称获取 layout 资源 ID。
     *
     * @param layoutKey layout 资源名称
     */
    protected int getLayoutId(String layoutKey) {
        return ResUtils.getLayoutId(this, layoutKey);
    }

    /**
     * 按名称获取 drawable 资源。
     *
     * @param kDrawable drawable 资源名称
     */
    protected Drawable getDrawable(String kDrawable) {
        // Overloads Activity.getDrawable(int) with a lookup by name; the platform's int version is
        // still reachable.
        return ResUtils.getDrawable(this, kDrawable);
    }

    /**
     * 按名称获取 color 资源。
     *
     * @param colorKey color 资源名称
     */
    protected int getColorId(String colorKey) {
        return ResUtils.getColorId(this, colorKey);
    }

    /**
     * 按名称获取 string 资源。
     *
     * @param stringKey string 资源名称
     */
    protected String getString(String stringKey) {
        // Overloads Activity.getString(int) with a lookup by name such as
        // ResourceKeys.StringKeys.SURE; the int version still resolves generated ids.
        return ResUtils.getString(this, stringKey);
    }

    /**
     * 按名称获取 string 资源并格式化。
     *
     * @param stringKey string 资源名称
     */
    protected String formatString(String stringKey, Object... formatArgs) {
        return ResUtils.formatString(this, stringKey, formatArgs);
    }

    /**
     * 按名称获取 style 资源 ID。
     *
     * @param styleKey style 资源名称
     */
    protected int getStyleId(String styleKey) {
        return ResUtils.getStyleId(this, styleKey);
    }

    /**
     * 按名称获取 dimen 资源。
     *
     * @param dimenKey dimen 资源名称
     */
    protected int getDimenId(String dimenKey) {
        return ResUtils.getDimenId(this, dimenKey);
    }

    /**
     * 按名称获取 anim 资源 ID。
     *
     * @param animKey anim 资源名称
     */
    protected int getAnimId(String animKey) {
        return ResUtils.getAnimId(this, animKey);
    }

    /**
     * 按名称获取 menu 资源 ID。
     *
     * @param menuKey menu 资源名称
     */
    protected int getMenuId(String menuKey) {
        return ResUtils.getMenuId(this, menuKey);
    }

    /**
     * 按名称获取 array 资源 ID。
     *
     * @param idKey array 资源名称
     */
    protected int getArrayId(String idKey) {
        return ResUtils.getArrayId(this, idKey);

    }

    protected int getIdByName(String idKey) {
        // Resolves an id resource by name with the "id" type, e.g. "super_back_btn" gives that
        // view id; no view is searched here.
        return ResUtils.getIdentifier(this, idKey, "id");
    }

    /**
     * @param progressBar 进度条
     */
    protected void hideProgressView(View progressBar) {
        ResUtils.hideView(progressBar);
    }

    /**
     * @param progressBar 进度条
     * @param anim        是否展示动画
     */
    protected void setProgressVisible(View progressBar, boolean anim) {
        ResUtils.showView(progressBar, anim);
    }

    // ------------------------------------------------------------------
    // 输入工具
    // ------------------------------------------------------------------

    /**
     * 获取输入框的文本，若输入框为 null 则返回空字符串。
     */
    protected String getTextOrEmpty(EditText editText) {
        // A null EditText yields "" instead of throwing, so callers can compare or trim the result
        // directly.
        return (editText != null) ? editText.getText().toString() : "";
    }

    // ------------------------------------------------------------------
    // 屏幕方向
    // ------------------------------------------------------------------

    /**
     * 判断当前屏幕是否为竖屏。
     */
    protected boolean isPortrait() {
        return ScreenUtils.isPortrait(this);
    }

    // ------------------------------------------------------------------
    // Activity 安全关闭
    // ------------------------------------------------------------------

    /**
     * 在主线程关闭 Activity，已在关闭中则忽略。
     */
    protected void finishSafely() {
        // Returns early once finishing has begun, so repeated calls, e.g. from a double tap on
        // close, post no extra finish.
        if (isFinishing()) {
            return;
        }
        // runOnUiThread runs the Runnable at once when already on the main thread and posts it
        // otherwise, so this also works from background callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    // ------------------------------------------------------------------
    // 对话框工具
    // ------------------------------------------------------------------

    /**
     * 显示只含内容和唯一确定按钮的提示框。
     */
    protected void showConfirmDialog(String message, DialogInterface.OnClickListener onClickListener) {
        // Passes a null title, so only the message and a button labelled with the SURE string are
        // supplied.
        showSdkDialog(null, message, getString(ResourceKeys.StringKeys.SURE), onClickListener);
    }

    /**
     * 显示只含内容和唯一按钮的提示框，按钮文案可自定义。
     */
    protected void showCustomConfirmDialog(String message, String buttonText, DialogInterface.OnClickListener onClickListener) {
        showSdkDialog(null, message, buttonText, onClickListener);
    }

    /**
     * 显示只含唯一按钮的消息提示框，点击后关闭对话框。
     */
    protected void showMessageDialog(String message) {
        showSdkDialog(null, message, getString(ResourceKeys.StringKeys.SURE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示消息提示框，点击按钮后关闭对话框并退出当前 Activity。
     */
    protected void showMessageDialogAndExit(String message) {
        showSdkDialog(null, message, getString(ResourceKeys.StringKeys.SURE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishSafely();
            }
        });
    }

    /**
     * 显示带自定义按钮文案的消息提示框。
     */
    protected void showMessageWithButton(String message, String buttonText) {
        showSdkDialog(null, message, buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示含标题、内容和唯一按钮的 SDK 对话框。
     */
    protected void showSdkDialog(String title, String message, String buttonText, DialogInterface.OnClickListener onClickListener) {
        SDKDialog.showSingleButton(this, title, message, buttonText, onClickListener);
    }

    /**
     * 显示含取消和确定按钮的对话框。
     */
    protected void showTripleChoiceDialog(String message, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener sureListener, DialogInterface.OnClickListener neutralListener) {
        // Cancel becomes the left button and sure the right one, and neutralListener is forwarded
        // into the backListener slot of showFullSdkDialog.
        showDialogWithTwoActions(message, getString(ResourceKeys.StringKeys.CANCEL), cancelListener, getString(ResourceKeys.StringKeys.SURE), sureListener, neutralListener);
    }

    protected void showCancelableDialog(String cancelText, String sureText, DialogInterface.OnClickListener onCancelListener, DialogInterface.OnClickListener onSureListener) {
        // The message is null, and the listener in the last slot only dismisses the dialog.
        showDialogWithTwoActions(null, cancelText, onCancelListener, sureText, onSureListener, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showDialogWithTwoActions(String message, String cancelText, DialogInterface.OnClickListener onCancelListener, String sureText, DialogInterface.OnClickListener onSureListener, DialogInterface.OnClickListener onDismissListener) {
        // Always passes a null title; cancelText and its listener fill the left side, and sureText
        // and its listener the right.
        showFullSdkDialog(null, message, cancelText, onCancelListener, sureText, onSureListener, onDismissListener);
    }

    /**
     * 显示含标题、内容、两个按钮及额外监听的完整对话框。
     */
    protected void showFullSdkDialog(String title, String message, String leftText, DialogInterface.OnClickListener leftListener, String rightText, DialogInterface.OnClickListener rightListener, DialogInterface.OnClickListener backListener) {
        SDKDialog.showTwoButtons(this, title, message, leftText, leftListener, rightText, rightListener, backListener);
    }

    // ------------------------------------------------------------------
    // 加载框
    // ------------------------------------------------------------------

    /**
     * 显示加载框。
     */
    protected void showLoading() {
        showLoadingWithTip(null);
    }

    protected void showLoadingWithTip(String tip) {
        // Nothing is shown when SDKUtils.isActivityValid rejects this Activity.
        if (!SDKUtils.isActivityValid(this)) return;

        // The tip only takes effect when a new dialog is built; a dialog kept from an earlier call
        // is shown again with its old tip.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog
                    .LoadingDialogBuilder(this)
                    .setTip(tip)
                    .build();
        }
        loadingDialog.show();
    }

    /**
     * 关闭加载框。
     */
    protected void hideLoading() {
        if (!SDKUtils.isActivityValid(this)) return;

        // Only a showing dialog is dismissed and dropped; one that was built but is not showing is
        // kept and reused by the next show.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    // ------------------------------------------------------------------
    // 软键盘相关
    // ------------------------------------------------------------------

    /**
     * 隐藏软键盘。
     */
    protected void hideSoftKeyboard() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // ------------------------------------------------------------------
    // 沉浸式全屏监听
    // ------------------------------------------------------------------

    /**
     * 窗口重新获得焦点时重新应用沉浸式全屏。
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Flags are reapplied only when focus is gained, e.g. after a dialog over this window
        // closes, since the system bars may have reappeared meanwhile.
        if (hasFocus) {
            applyImmersiveMode();
        }
    }
    /* ----------------------- 工具方法区 ---------------------- */

    protected void applyImmersiveMode() {
        // From KitKat on, the immersive flags are added to the layout and hide flags; older
        // versions use the same layout and hide flags with low-profile dimming instead.
        int flags =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | 0x00001000
                        : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    protected Activity getActivity() {
        // Lets anonymous listeners in subclasses reach the Activity without a qualified this.
        return this;
    }

}
