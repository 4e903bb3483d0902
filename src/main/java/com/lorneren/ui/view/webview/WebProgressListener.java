package com.lorneren.ui.view.webview;

import android.view.animation.Animation;

/**
 * Animation listener to show/dismiss progress of WebView
 */
public interface WebProgressListener {
    /**
     * Show the loading bar progress with animation
     *
     * @param animation fake progress animation or real progress animation
     */
    void showProgress(Animation animation);

    /**
     * Called when loading bar start animate
     */
    void onProgressStart();

    /**
     * Called when loading bar stop animate
     */
    void onProgressEnd();
}
