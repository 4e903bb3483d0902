package com.ew.intl.ui.view.webview;

import android.app.Activity;

/**
 * Receives the calls a page makes through the JavaScript interface of CommonWebViewClient.
 */
public interface UrlHandler {
    /**
     * Name under which CommonWebView exposes its client to the page's JavaScript.
     */
    String JAVASCRIPT_INTERFACE = "null";

    /**
     * @param sourceId the source id the CommonWebViewClient was built with
     * @return the value handed back to the page, or null
     */
    String handleUrl(Activity activity, String method, String data, int sourceId);
}
