/*
 * Full-screen page that shows a given title and URL in a CommonWebView under a TitleBar. launch
 * packs both into the Intent. onCreate reads them back from the saved state if there is one,
 * otherwise from the Intent, then finds the views and loads the page. Loading must come last
 * because it needs the web view found by initViews. Title bar buttons map to history back,
 * finishing and reload, and the web view's progress callbacks drive the progress bar view.
 */
package com.lorneren.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.lorneren.core.SDKUtils;
import com.lorneren.ui.ResourceKeys;
import com.lorneren.ui.view.TitleBar;
import com.lorneren.ui.view.webview.CommonWebView;
import com.lorneren.ui.view.webview.WebProgressListener;
import com.lorneren.util.ResUtils;
import com.lorneren.util.WindowUtils;

public class CommonWebActivity extends BaseActivity implements TitleBar.TitleBarListener, WebProgressListener {

    private static final String KEY_TITLE = "Title";
    private static final String KEY_URL = "Url";
    private TitleBar titleBar;
    private CommonWebView webView;
    private View progressBar;
    private String title;
    private String url;

    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        SDKUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId(this, ResourceKeys.LayoutKeys.ACTIVITY_COMMON_WEB));
        WindowUtils.setupWindow(this);

        // Must run before initViews, which puts the title field into the title bar.
        restoreTitleAndUrl(savedInstanceState);
        initViews();
        loadWebPage();
    }

    private void restoreTitleAndUrl(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            url = savedInstanceState.getString(KEY_URL);
        } else {
            title = getIntent().getStringExtra(KEY_TITLE);
            url = getIntent().getStringExtra(KEY_URL);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written under the same keys that restoreTitleAndUrl reads when the Activity is
        // recreated.
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_URL, url);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        titleBar = findViewByName(ResourceKeys.ViewIds.TITLE_BAR);
        titleBar.init(this, this);
        titleBar.setTitle(title);
        titleBar.showCloseButton(true).showRefreshButton(true);

        progressBar = findViewByName(ResourceKeys.ViewIds.PROGRESS_BAR);
        webView = findViewByName(ResourceKeys.ViewIds.WEB_VIEW);
    }

    private void loadWebPage() {
        webView.setup(this);
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the web view receives the results of requests it started itself.
        webView.forwardActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public void onBackPressed() {
        // Back only steps through the page history; with no history it does nothing, so leaving
        // the page goes through the close button.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    private void exit() {
        finishSafely();
    }

    // region TitleBarListener
    @Override
    public void onBackClick() {
        // The title bar back button shares the same history-only behaviour.
        onBackPressed();
    }

    @Override
    public void onCloseClick() {
        exit();
    }

    @Override
    public void onRefreshClick() {
        webView.reload();
    }
    // endregion

    // region WebProgressListener
    @Override
    public void showProgress(Animation animation) {
        progressBar.startAnimation(animation);
    }

    @Override
    public void onProgressStart() {
        setProgressVisible(progressBar, true);
    }

    @Override
    public void onProgressEnd() {
        hideProgressView(progressBar);
    }
    // endregion

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyImmersiveMode();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
