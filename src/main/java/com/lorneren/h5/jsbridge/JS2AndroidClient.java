/*
 * Exposes a JavaScript-callable method that forwards each action and message to SuperH5Core
 * unchanged.
 */
package com.lorneren.h5.jsbridge;

import android.webkit.JavascriptInterface;

import com.lorneren.h5.SuperH5Core;

/**
 * js到android
 */

public class JS2AndroidClient {

    @JavascriptInterface
    public void Web2AND(String action, String msg) {
        SuperH5Core.getInstance().js2Android(action, msg);
    }
}
