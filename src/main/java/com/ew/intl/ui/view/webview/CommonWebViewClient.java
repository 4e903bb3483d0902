/*
 * Drives a page's progress bar through WebViewListener with two animations. The fake one starts on
 * page start and the real one on page finish. The bar is shown when either animation starts and
 * hidden only when the real one ends. SSL errors are answered with a confirm dialog, and page
 * JavaScript calls are forwarded to the UrlHandler tagged with sourceId. A null listener or
 * handler turns off the matching behaviour.
 */
package com.ew.intl.ui.view.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ResUtils;

/**
 * Runs the progress animations (a slow fake progress from page start, the real one at page end)
 * for the WebViewListener, asks before loading a page with an SSL error, and hands the page's
 * JavaScript calls to the UrlHandler. Listener and handler may be null.
 */
public class CommonWebViewClient extends WebViewClient implements Animation.AnimationListener {
    private static final String TAG = LogUtil.makeLogTag("CommonWebViewClient");

    private final Activity activity;
    private final UrlHandler urlHandler;
    private final WebViewListener listener;
    /**
     * Passed unchanged to every UrlHandler.handleUrl call.
     */
    private final int sourceId;

    private final Animation fakeProgressAnimation;
    private final Animation realProgressAnimation;

    public CommonWebViewClient(Activity activity, UrlHandler urlHandler, WebViewListener listener, int sourceId) {
        this.activity = activity;
        this.urlHandler = urlHandler;
        this.listener = listener;
        this.sourceId = sourceId;
        // Both animations are loaded once and reused for every page load. This client listens to
        // both so it can show and hide the bar.
        fakeProgressAnimation = AnimationUtils.loadAnimation(activity, ResUtils.getAnimId(activity, "ew_anim_web_fake_progress"));
        fakeProgressAnimation.setAnimationListener(this);
        realProgressAnimation = AnimationUtils.loadAnimation(activity, ResUtils.getAnimId(activity, "ew_anim_web_real_progress"));
        realProgressAnimation.setAnimationListener(this);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.startProgressAnimation(fakeProgressAnimation);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.startProgressAnimation(realProgressAnimation);
        }
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        LogUtil.w(TAG, "onReceivedSslError: error: " + error);
        // The load waits on the handler until the user chooses: sure proceeds and cancel stops it.
        // No dismiss listener is passed.
        SDKDialog.showConfirm(activity, null, ResUtils.getString(activity, "ew_error_ssl"),
                ResUtils.getString(activity, "ew_sure"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        handler.proceed();
                    }
                }, ResUtils.getString(activity, "ew_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        handler.cancel();
                    }
                }, null);
    }

    @Override
    @Deprecated
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The error is only logged; the WebView's default handling still runs.
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtil.w(TAG, "onReceivedError: errorCode=" + errorCode + ", description=" + description
                + ", failingUrl=" + failingUrl);
    }

    @JavascriptInterface
    public String JS2And(String method, String data) {
        if (urlHandler != null) {
            return urlHandler.handleUrl(activity, method, data, sourceId);
        }
        return null;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (listener != null) {
            listener.showProgressBar();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When the fake animation ends, the bar stays visible. Only the real one, started at page
        // finish, hides it.
        if (listener != null && animation == realProgressAnimation) {
            listener.hideProgressBar();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
