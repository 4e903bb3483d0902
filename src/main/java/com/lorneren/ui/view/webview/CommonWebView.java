/*
 * WebView subclass that applies one fixed set of settings in every constructor and wires in the
 * SDK's page and chrome clients. setup builds default clients from the view's context, which must
 * be an Activity because it is cast to one. setClients installs them and exposes the page client
 * to page JavaScript. Hosts forward activity results through forwardActivityResult so the chrome
 * client can finish file picks.
 */
package com.lorneren.ui.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorneren.core.SDKConfigs;
import com.lorneren.util.Logger;
import com.lorneren.util.ResUtils;

public class CommonWebView extends WebView {
    private CommonWebViewClient webViewClient;
    private CommonWebChromeClient webChromeClient;
    /**
     * Context captured in initSettings, which every constructor calls, so it is set before setup
     * or setClients can run.
     */
    private Context mCtx;

    public CommonWebView(Context context) {
        super(context);
        initSettings();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    public void setup(WebProgressListener progressListener) {
        // Source id 0 goes with every bridge call made from pages that use these default clients.
        CommonWebViewClient client = new CommonWebViewClient(mCtx, new JsBridge(), progressListener, 0);
        CommonWebChromeClient chromeClient = new CommonWebChromeClient((Activity) mCtx);
        setClients(client, chromeClient);
    }

    public void setClients(CommonWebViewClient client, CommonWebChromeClient chromeClient) {
        setBackgroundColor(ResUtils.getColor(mCtx, "super_translucent"));

        webViewClient = client;
        webChromeClient = chromeClient;
        if (client != null) {
            setWebViewClient(client);
            // The client object itself is registered, so its @JavascriptInterface method JS2And is
            // what page scripts can call. A null client leaves the web view's current client and
            // interface untouched, though the stored field is still overwritten.
            addJavascriptInterface(webViewClient, JsBridge.JAVASCRIPT_INTERFACE);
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

        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setSaveFormData(true);
        getSettings().setSavePassword(false);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        // File-system URLs are refused inside the page.
        getSettings().setAllowFileAccess(false);
        getSettings().setAppCacheEnabled(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, HTTPS pages may not load HTTP subresources.
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && shouldEnableDebugging()) {
            // This switch is static, so it applies to every WebView in the process, not just this
            // one.
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    private boolean shouldEnableDebugging() {
        return Logger.isLogEnable() || SDKConfigs.load(mCtx).isEnableWebViewDebug();
    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (webChromeClient != null) {
            webChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void destroy() {
        // Removing the view from its parent before super.destroy() stops the hierarchy from
        // holding or drawing a destroyed WebView.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }

        setFocusable(true);
        removeAllViews();
        clearHistory();
        super.destroy();
    }
}
