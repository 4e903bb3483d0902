/*
 * Shows a web page in a CommonWebView under a TitleBar. The title, URL and showExit flag come from
 * the launching Intent, or from the saved bundle when the activity is recreated, and
 * onSaveInstanceState writes them back under the same keys. The activity listens to both views.
 * Web-view callbacks show, hide or animate the progress bar, while title-bar callbacks either step
 * back through page history or exit, asking for confirmation first when showExit is set.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.ui.view.TitleBar;
import com.ew.intl.ui.view.webview.CommonWebView;
import com.ew.intl.ui.view.webview.WebViewListener;
import com.ew.intl.util.ResUtils;
import com.ew.intl.util.StatusBarUtils;

public class CommonWebActivity extends BaseActivity implements TitleBar.TitleBarListener, WebViewListener {

    private static final String KEY_TITLE = "Title";
    private static final String KEY_URL = "Url";
    private static final String KEY_SHOW_EXIT = "ShowExit";

    /**
     * The extras use the same keys that restoreState and onSaveInstanceState use, so one reader
     * serves a fresh launch and a recreation.
     */
    public static void start(Context context, String title, String url, boolean showExit) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_SHOW_EXIT, showExit);
        ActivityHelper.startActivity(context, intent);
    }

    private String title;
    private String url;
    private boolean showExit;

    private TitleBar titleBar;
    private View progressBar;
    private CommonWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId(this, "ew_activity_common_web"));
        StatusBarUtils.setStatusBar(this);
        restoreState(savedInstanceState);
        initViews();
        loadPage();
    }

    private void restoreState(Bundle savedInstanceState) {
        // A saved bundle takes precedence over the Intent; in both cases a missing showExit reads
        // as true.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            url = savedInstanceState.getString(KEY_URL);
            showExit = savedInstanceState.getBoolean(KEY_SHOW_EXIT, true);
        } else {
            title = getIntent().getStringExtra(KEY_TITLE);
            url = getIntent().getStringExtra(KEY_URL);
            showExit = getIntent().getBooleanExtra(KEY_SHOW_EXIT, true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_URL, url);
        outState.putBoolean(KEY_SHOW_EXIT, showExit);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        titleBar = findViewByName("ew_title_bar");
        titleBar.init(this, this);
        titleBar.setTitle(title);
        // The exit button is shown whatever showExit holds; the flag only decides whether exit()
        // asks for confirmation first.
        titleBar.showExitButton(true);
        progressBar = findViewByName("ew_progress_bar");
        webView = findViewByName("ew_web_view");
    }

    private void loadPage() {
        // setup receives this activity before loadUrl is called, so it is already in place for the
        // first load.
        webView.setup(this);
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // super runs first, then the same result is handed on to the web view.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public void onBackPressed() {
        // Back only walks the page history; on the first page it does nothing, so leaving takes
        // the title bar's exit button.
        if (webView.canGoBack())
            webView.goBack();
    }

    private void exit() {
        // Example: with showExit true, a dialog with ew_exit_tip and an ew_sure button appears,
        // and tapping that button dismisses it and closes the screen. With showExit false the
        // screen closes at once.
        if (showExit) {
            showConfirmDialog(getString("ew_exit_tip"), getString("ew_sure"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    closeActivity();
                }
            });
        } else {
            closeActivity();
        }
    }

    @Override
    public void onTitleBackClicked() {
        onBackPressed();
    }

    @Override
    public void onTitleExitClicked() {
        exit();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onReloadClicked() {
        webView.reload();
    }

    @Override
    public void startProgressAnimation(Animation animation) {
        progressBar.startAnimation(animation);
    }

    @Override
    public void showProgressBar() {
        showView(progressBar);
    }

    @Override
    public void hideProgressBar() {
        hideView(progressBar, true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The full-screen system UI is refreshed each time the window regains focus.
        if (hasFocus)
            refreshSystemUi();
    }

}
