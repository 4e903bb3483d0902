/*
 * Notice page that loads a URL into a CommonWebView and reports its end to NoticeManager. The URL
 * comes from the saved state when the page is recreated, otherwise from the launch Intent, and an
 * empty URL closes the page at once. The close button, the confirmed back dialog and the empty-URL
 * case all go through closeNotice. closeNotice calls NoticeManager.onFinish before finishing.
 * Progress callbacks from the web view show, animate and hide the progress bar.
 */
package com.lorneren.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.lorneren.core.NoticeManager;
import com.lorneren.core.SDKUtils;
import com.lorneren.ui.ResourceKeys;
import com.lorneren.ui.view.webview.CommonWebView;
import com.lorneren.ui.view.webview.WebProgressListener;
import com.lorneren.util.ClickUtils;
import com.lorneren.util.StringUtils;

/**
 * 公告页面。
 */
public class NoticeActivity extends BaseActivity implements
        View.OnClickListener,
        WebProgressListener {

    private static final String KEY_URL = "URL";

    private CommonWebView webView;
    private View progressBar;
    private View backButton;
    private View closeButton;
    private String url;

    // ------------------------------------------------------------------
    // 启动
    // ------------------------------------------------------------------

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra(KEY_URL, url);

        SDKUtils.startActivity(context, intent);
    }

    // ------------------------------------------------------------------
    // 生命周期
    // ------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId(ResourceKeys.LayoutKeys.ACTIVITY_NOTICE));

        restoreUrl(savedInstanceState);
        initViews();
        // Runs after initViews because it needs the web view that initViews finds.
        loadContent();
    }

    private void restoreUrl(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            url = savedInstanceState.getString(KEY_URL);
        } else {
            url = getIntent().getStringExtra(KEY_URL);
        }
    }

    // ------------------------------------------------------------------
    // 初始化
    // ------------------------------------------------------------------

    private void initViews() {
        backButton = findViewByName(ResourceKeys.ViewIds.BACK_BTN);
        backButton.setOnClickListener(this);

        closeButton = findViewByName(ResourceKeys.ViewIds.CLOSE_BTN);
        closeButton.setOnClickListener(this);

        progressBar = findViewByName(ResourceKeys.ViewIds.PROGRESS_BAR);
        webView = findViewByName(ResourceKeys.ViewIds.WEB_VIEW);
    }

    private void loadContent() {
        webView.setup(this);

        // An empty URL, e.g. when the Intent extra is missing, closes the notice without loading
        // anything, and NoticeManager is still notified.
        if (StringUtils.isEmpty(url)) {
            closeNotice();
        } else {
            webView.loadUrl(url);
        }
    }

    private void closeNotice() {
        // The manager is notified first, then the Activity finishes on the main thread.
        NoticeManager.getInstance().onFinish();
        finishSafely();
    }

    // ------------------------------------------------------------------
    // Activity 生命周期
    // ------------------------------------------------------------------

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_URL, url);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.forwardActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // With no page history, back asks for confirmation: the message is the CLOSE string, the
        // left CANCEL button only dismisses, and only the right SURE button closes the notice.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showDialogWithTwoActions(getString(ResourceKeys.StringKeys.CLOSE),
                    getString(ResourceKeys.StringKeys.CANCEL),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    getString(ResourceKeys.StringKeys.SURE),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            closeNotice();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    // ------------------------------------------------------------------
    // 监听回调
    // ------------------------------------------------------------------

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils counts as too fast are dropped before any action runs.
        if (ClickUtils.isFastClick()) return;

        if (view.equals(closeButton)) {
            closeNotice();
        } else if (view.equals(backButton) && webView.canGoBack()) {
            webView.goBack();
        }
    }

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

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
