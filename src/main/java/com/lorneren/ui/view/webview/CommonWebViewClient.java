/*
 * Page callbacks for CommonWebView that drive a loading bar and route page JavaScript calls. When
 * progress is enabled, a page start hands the listener the fake animation and a page finish hands
 * it the real one. This class listens to both animations: it reports every start but only the real
 * animation's end, so the bar closes once the page has loaded. JS2And passes script calls to the
 * JsBridge with the host activity and this client's source id. Load errors are logged.
 */
package com.lorneren.ui.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorneren.core.SDKUtils;
import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.AnimationLoader;
import com.lorneren.util.Logger;
import com.lorneren.util.ResUtils;

public class CommonWebViewClient extends WebViewClient implements Animation.AnimationListener {
    private static final String TAG = Logger.makeLogTag("CommonWebViewClient");

    private Context mContext;
    private JsBridge jsBridge;
    private WebProgressListener progressListener;
    /**
     * When this is false the animations are never loaded, and every progress callback checks this
     * flag first, so the null animation fields are never handed out.
     */
    private boolean progressEnabled;
    /**
     * Passed unchanged with each JsBridge call.
     */
    private int sourceId;

    private Animation fakeProgressAnimation;
    private Animation realProgressAnimation;

    public CommonWebViewClient(Context mContext,
                               JsBridge jsBridge,
                               WebProgressListener progressListener, int sourceId) {
        // Progress animation is on by default.
        this(mContext, jsBridge, progressListener, sourceId, true);
    }

    public CommonWebViewClient(Context mContext,
                               JsBridge jsBridge,
                               WebProgressListener progressListener, int sourceId, boolean progressEnabled) {
        this.mContext = mContext;
        this.jsBridge = jsBridge;
        this.progressListener = progressListener;
        this.sourceId = sourceId;
        this.progressEnabled = progressEnabled;
        initProgress();
    }

    private void initProgress() {
        if (progressEnabled) {
            loadProgressAnimations();
        }
    }

    private void loadProgressAnimations() {
        fakeProgressAnimation = AnimationLoader.loadAnimation(mContext, "super_anim_web_fake_progress");
        // Both animations report to this client, which turns their start and end events into
        // listener calls.
        fakeProgressAnimation.setAnimationListener(this);
        realProgressAnimation = AnimationLoader.loadAnimation(mContext, "super_anim_web_real_progress");
        realProgressAnimation.setAnimationListener(this);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (progressEnabled && progressListener != null) {
            progressListener.showProgress(fakeProgressAnimation);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (progressEnabled && progressListener != null) {
            progressListener.showProgress(realProgressAnimation);
        }
    }


    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        Logger.w(TAG, "onReceivedSslError: error: %s", error);
        // The prompt is shown only when the context is an Activity; otherwise this method only
        // logs.
        if (mContext instanceof Activity) {
            SDKDialog.showDialog(mContext, ResUtils.getString(SDKUtils.getContext(), "super_error_ssl"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    handler.proceed();
                }
            }, null);
        }
    }

    @Override
    @Deprecated
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The error is only logged; no dialog or retry follows.
        Logger.w(TAG, "onReceivedError: errorCode=%d, description=%s, failingUrl=%s", errorCode, description, failingUrl);
    }

    @JavascriptInterface
    public String JS2And(String method, String data) {
        if (jsBridge != null) {
            return jsBridge.handleCall((Activity) mContext, method, data, sourceId);
        }
        return null;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (progressEnabled && progressListener != null) {
            progressListener.onProgressStart();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Trace of one load: the fake animation's start calls onProgressStart and its end is
        // ignored. onPageFinished then swaps in the real animation, whose start calls
        // onProgressStart again and whose end calls onProgressEnd.
        if (progressEnabled && progressListener != null && animation == realProgressAnimation) {
            progressListener.onProgressEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
