/*
 * Configures a WebView for the SDK's pages in its constructor; the view and chrome clients are
 * attached later. setup or setClients must run before a page relies on progress callbacks, on
 * JavaScript calls into the UrlHandler, or on the file chooser. The chrome client kept here is
 * also the one onActivityResult forwards to. destroy detaches the view from its parent before
 * releasing it.
 */
package com.ew.intl.ui.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ew.intl.flow.SDKConfigs;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ResUtils;

/**
 * WebView of the SDK pages: JavaScript and DOM storage on, progress reported through
 * CommonWebViewClient, file chooser through CommonWebChromeClient.
 */
public class CommonWebView extends WebView {
    private CommonWebViewClient webViewClient;
    private CommonWebChromeClient webChromeClient;
    /**
     * Holds the construction context. setup casts it to Activity, so a view built with a
     * non-Activity context throws there.
     */
    private Context mCtx;

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    /**
     * Default clients for a page inside an Activity, which gets the progress callbacks.
     */
    public void setup(WebViewListener listener) {
        // Passes no UrlHandler and a source id of 0, so JavaScript calls through JS2And return
        // null.
        CommonWebViewClient client = new CommonWebViewClient((Activity) mCtx, null, listener, 0);
        CommonWebChromeClient chromeClient = new CommonWebChromeClient((Activity) mCtx);
        setClients(client, chromeClient);
    }

    public void setClients(CommonWebViewClient client, CommonWebChromeClient chromeClient) {
        // The translucent background is applied on every setClients call, even when both clients
        // are null.
        setBackgroundColor(mCtx.getResources().getColor(ResUtils.getColorId(mCtx, "ew_translucent")));

        webViewClient = client;
        webChromeClient = chromeClient;
        if (client != null) {
            setWebViewClient(client);
            // The view client itself is exposed to page JavaScript under
            // UrlHandler.JAVASCRIPT_INTERFACE, which is how pages reach JS2And.
            addJavascriptInterface(webViewClient, UrlHandler.JAVASCRIPT_INTERFACE);
        }
        if (webChromeClient != null) {
            setWebChromeClient(webChromeClient);
        }
    }

    @SuppressWarnings({"SetJavaScriptEnabled", "TargetApi"})
    private void initSettings() {
        mCtx = getContext();

        setHorizontalScrollBarEnabled(true);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setSaveFormData(true);
        getSettings().setSavePassword(false);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setAllowFileAccess(false);
        getSettings().setAppCacheEnabled(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        // The mixed-content setting only exists from Lollipop on; earlier versions keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Web contents debugging is a static switch that applies to every WebView in the process.
        // This code only ever turns it on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && shouldEnableDebugging()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    private boolean shouldEnableDebugging() {
        return LogUtil.isLogEnabled() || SDKConfigs.getInstance(mCtx).isEnableWebViewDebug();
    }

    /**
     * Hands activity results to the chrome client (file chooser).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (webChromeClient != null) {
            webChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void destroy() {
        // The view is removed from its parent first, so the layout no longer holds a WebView that
        // is being destroyed.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }

        setFocusable(true);
        removeAllViews();
        clearHistory();
        super.destroy();
    }
}
