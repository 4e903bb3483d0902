/*
 * Hosts a JavaScript-enabled WebView for an H5 game and passes every Activity lifecycle event,
 * result, permission answer and back press on to the SuperH5SDK singleton. onCreate builds the
 * WebView, registers the SDK's bridge object and starts SDK init, passing this Activity as the
 * SuperH5WebViewCallback. Through that callback the SDK asks the Activity to load URLs, show an
 * exit prompt or reload the page. In this class the WebView gets content only through onLoadUrl.
 * Because webView is assigned only in onCreate, the callbacks that touch it rely on onCreate
 * having run first.
 */
package com.lorneren.h5.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.lorneren.h5.open.SuperH5SDK;
import com.lorneren.h5.open.SuperH5WebViewCallback;
import com.lorneren.open.InitConfig;
import com.lorneren.open.InitListener;
import com.lorneren.open.InitResult;
import com.lorneren.util.ConfigReader;
import com.lorneren.util.Logger;
import com.lorneren.util.ResUtils;

/**
 * Example host of the H5 facade: a WebView whose page reaches the SDK through the "H5SdkListener"
 * bridge and gets its replies as loaded "javascript:" URLs. The game's ids are the manifest's
 * EWAN_APP_ID, EWAN_SIGN_KEY and EWAN_PACKET_ID.
 */
public class H5GameActivity extends Activity implements SuperH5WebViewCallback {

    private static final String TAG = Logger.makeLogTag("H5GameActivity");

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // JavaScript must be on both for the page to call the bridge and for "javascript:" URLs
        // passed to onLoadUrl to run at all.
        webView.getSettings().setJavaScriptEnabled(true);
        // The bridge is added before any page loads, since a WebView exposes an added interface
        // only to pages loaded after the call.
        webView.addJavascriptInterface(SuperH5SDK.getInstance().getJS2AndroidClient(), SuperH5SDK.JAVASCRIPT_INTERFACE);
        setContentView(webView);
        SuperH5SDK.getInstance().onCreate(this);

        InitConfig config = new InitConfig(ConfigReader.getString(this, "EWAN_APP_ID"),
                ConfigReader.getString(this, "EWAN_SIGN_KEY"), ConfigReader.getString(this, "EWAN_PACKET_ID"));
        // The final argument makes this Activity the SDK's callback. The listener only logs the
        // outcome, so a failed init gets no retry or UI here.
        SuperH5SDK.getInstance().initSDK(this, config, new InitListener() {
            @Override
            public void onSuccess(InitResult result) {
                Logger.d(TAG, "init: " + result);
            }

            @Override
            public void onFailed(String msg) {
                Logger.w(TAG, "init failed: " + msg);
            }
        }, this);
    }

    @Override
    public void onLoadUrl(String url) {
        // Loads whatever URL the SDK hands over, with no filtering. WebView calls must happen on
        // the main thread, so callers on other threads have to post here first.
        webView.loadUrl(url);
    }

    /**
     * Left empty because nothing here needs preparing before the SDK starts a login.
     */
    @Override
    public void beforeLogin() {
    }

    @Override
    public void onShowExitDialog() {
        // Cancel has a null listener and only dismisses the dialog. Only OK calls exitGame.
        new AlertDialog.Builder(this)
                .setMessage(ResUtils.getString(this, "super_exit"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SuperH5SDK.getInstance().exitGame();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onReloadGame() {
        webView.reload();
    }

    @Override
    protected void onStart() {
        // Each lifecycle override below calls super first and then forwards the same event, with
        // this Activity, to the SDK.
        super.onStart();
        SuperH5SDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SuperH5SDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SuperH5SDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SuperH5SDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SuperH5SDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SuperH5SDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SuperH5SDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SuperH5SDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SuperH5SDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The page hears the back key (an "AND2Web('BackPress', ...)" push) and decides what to do.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never finishes this Activity by
        // itself. Leaving goes through the SDK, for example via onShowExitDialog.
        SuperH5SDK.getInstance().onBackPressed(this);
    }
}
