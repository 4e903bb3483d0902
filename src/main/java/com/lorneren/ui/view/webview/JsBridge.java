/*
 * Target of the page script calls that CommonWebViewClient.JS2And forwards, along with the host
 * activity, method name, data and source id.
 */
package com.lorneren.ui.view.webview;

import android.app.Activity;

import com.lorneren.util.Logger;

public class JsBridge {
    private static final String TAG = Logger.makeLogTag("JS2Android");

    public static final String JAVASCRIPT_INTERFACE = "null";

    public String handleCall(Activity activity, String method, String data, int sourceId) {
        return null;
    }
}
