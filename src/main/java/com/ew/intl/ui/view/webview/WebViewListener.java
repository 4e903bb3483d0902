package com.ew.intl.ui.view.webview;

import android.view.animation.Animation;

/**
 * Shows the loading progress of a CommonWebView, driven by CommonWebViewClient.
 */
public interface WebViewListener {
    /**
     * Runs the progress bar animation: the fake progress when a page starts, the real progress
     * when it finishes.
     */
    void startProgressAnimation(Animation animation);

    /**
     * Called when a progress animation starts.
     */
    void showProgressBar();

    /**
     * Called when the real progress animation ends, that is once the page has loaded.
     */
    void hideProgressBar();
}
