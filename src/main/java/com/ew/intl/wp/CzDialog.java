/*
 * Shows a full-screen dialog holding a web view that loads a given URL with an encrypted parameter
 * string appended, and reports the result to a listener. `open()` builds the dialog on the UI
 * thread and fills it through the setters. On create, `initData` signs the URL, then `initViews`
 * finds the views, then `loadPage` loads it; `initData` has to run first because `loadPage` uses
 * the signed URL. The web view client and `onFinished` share the `urlMatched` flag. That flag
 * decides whether the listener hears `onFinished` (a navigation reached the callback URL) or
 * `onCancel` (the close button).
 */
package com.ew.intl.wp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ew.intl.config.SdkGateway;
import com.ew.intl.config.DataManager;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.WPClient;
import com.ew.intl.ui.view.BaseDialog;
import com.ew.intl.ui.view.webview.CommonWebChromeClient;
import com.ew.intl.ui.view.webview.CommonWebView;
import com.ew.intl.ui.view.webview.CommonWebViewClient;
import com.ew.intl.ui.view.webview.UrlHandler;
import com.ew.intl.util.CryptoUtil;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.ResUtils;
import com.ew.intl.util.StringUtil;
import com.ew.intl.util.net.RequestUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class CzDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Sent as the "protocol" parameter and shown in the signing log lines.
     */
    private static final int PROTOCOL_ID = 500002;

    private static final String KEY_URL = "Url";
    private static final String KEY_CALLBACK_URL = "CallbackUrl";
    private static final String KEY_CONFIG = "Config";
    private static final String TAG = LogUtil.makeLogTag("CzDialog");
    /**
     * Filled by the setters before `show()`, or read back from the saved bundle when the dialog is
     * recreated.
     */
    private String url;
    private String callbackUrl;
    private PayConfig payConfig;

    private WPClient.CzListener czListener;

    private CommonWebView webView;
    private ImageView closeButton;

    /**
     * Only set to true when a navigation matches `callbackUrl`. It stays false when the close
     * button is used, so that path reports `onCancel`.
     */
    private boolean urlMatched;
    /**
     * An 8-character random id when logging is enabled, otherwise empty. It is not saved in the
     * bundle, so a recreated dialog logs with no prefix.
     */
    private String logTid;

    public CzDialog(Context context) {
        super(context);
    }

    public CzDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CzDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setPayConfig(PayConfig payConfig) {
        this.payConfig = payConfig;
    }

    public void setCzListener(WPClient.CzListener czListener) {
        this.czListener = czListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before `initViews` looks up views by name.
        setContentView(getLayoutId("ew_dialog_cz"));

        initData(savedInstanceState);
        initViews();

        loadPage();
    }

    private void initData(Bundle savedInstanceState) {

        // A restored URL already carries the sign parameter, so it is not signed and appended a
        // second time.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString(KEY_URL);
            callbackUrl = savedInstanceState.getString(KEY_CALLBACK_URL);
            payConfig = savedInstanceState.getParcelable(KEY_CONFIG);

        } else {
            logTid = LogUtil.isLogEnabled() ? StringUtil.randomString(8) : "";

            String extras = createParams();
            // The parameter is joined with "&", so the URL passed in is expected to have a query
            // part already. If signing failed, `extras` is empty and the URL ends in "&sign=".
            url = url + "&sign=" + extras;
        }

        LogUtil.d(TAG, getLogPrefix() + "initData: url: " + url
                + ", callback: " + callbackUrl);
    }

    private String createParams() {
        // Starts from the shared common parameters. Server and role fields are added only when
        // `payConfig` is set; with no config, only the common parameters and protocol are signed.
        Map<String, String> params = SdkGateway.createCommonParams();
        params.put("protocol", String.valueOf(PROTOCOL_ID));

        if (payConfig != null) {
            params.put("serverId", payConfig.getServerId());
            params.put("serverName", payConfig.getServerName());
            params.put("roleId", payConfig.getRoleId());
            params.put("roleName", payConfig.getRoleName());
        }

        String str = "";
        // Any signing exception is logged and swallowed, so the dialog still opens with an empty
        // sign value.
        try {
            str = signParams(params);
        } catch (Exception err) {
            LogUtil.w(TAG, getLogPrefix() + "createParams: err: " + err);
        }

        return str;
    }

    private String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        return RequestUtil.buildQueryString(params, true, false);
    }

    protected String signParams(Map<String, String> params) throws Exception {
        String queryStr = buildQuery(params);
        LogUtil.i(TAG, getLogPrefix() + "500002: Before : %s", queryStr);
        // The query string is encrypted with the content of the init data from `DataManager` as
        // the second argument.
        String sign = CryptoUtil.encrypt(queryStr, DataManager.getInstance().getInitData(ActivityHelper.getContext()).getContent());
        LogUtil.d(TAG, getLogPrefix() + "500002: After : %s", sign);
        return sign;
    }

    protected String getLogPrefix() {
        // For example, a `logTid` of "a1b2c3d4" gives the prefix "tid[a1b2c3d4], ".
        return StringUtil.isEmpty(logTid) ? "" : "tid[" + logTid + "], ";
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();
        // Keys match the ones `initData` reads back on restore.
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_CALLBACK_URL, callbackUrl);
        bundle.putParcelable(KEY_CONFIG, payConfig);
        return bundle;
    }

    private void initViews() {
        webView = findViewByName("ew_web_view");
        closeButton = findViewByName("ew_close_btn");
        closeButton.setOnClickListener(this);
    }

    private void loadPage() {
        setupWebView();
        webView.loadUrl(url);
    }

    private void setupWebView() {
        webView.setClients(new CommonWebViewClient(getActivity(), new UrlHandler() {
            @Override
            public String handleUrl(Activity activity, String method, String data, int sourceId) {
                return resolveUrl(method, data);
            }
        }, null, 0) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtil.d(TAG, getLogPrefix() + "shouldOverrideUrlLoading: " + url);
                // A callback navigation is not loaded. Returning true stops it, and the flag is
                // set before `onFinished` so the listener hears `onFinished`.
                if (isCallbackUrl(url)) {
                    urlMatched = true;
                    onFinished();
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }, new CommonWebChromeClient(getActivity()));
    }

    private boolean isCallbackUrl(String url) {
        // Whether a navigated URL counts as the callback is left entirely to `StringUtil.matches`
        // against `callbackUrl`.
        return StringUtil.matches(url, callbackUrl);
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps, so the listener is not notified twice.
        if (ClickGuard.isFastClick()) {
            return;
        }

        if (v.equals(closeButton)) {
            onFinished();
        }
    }

    @Override
    public void show() {
        super.show();

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Applied after `super.show()` so the window exists, then sized to the full display width
        // and height in pixels.
        lp.width = metrics.widthPixels;
        lp.height = metrics.heightPixels;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // Back only walks the web history. On the first page it does nothing, and since the dialog
        // is not cancelable, it closes only through the close button or the callback URL.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    private void onFinished() {
        // The listener gets exactly one of `onFinished` or `onCancel` per close. With no listener,
        // the dialog is just dismissed.
        if (czListener != null) {
            if (urlMatched) {
                czListener.onFinished();
            } else {
                czListener.onCancel();
            }
        }

        dismissDialog();
    }

    private String resolveUrl(String method, String data) {
        return null;
    }

    public static void open(final Activity activity, final String url, final String callbackUrl,
                            final PayConfig payConfig, final WPClient.CzListener czListener) {
        // Creating and showing on the UI thread lets `open` be called from any thread.
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CzDialog dialog = new CzDialog(activity,
                        ResUtils.getStyleId(ActivityHelper.getContext(), "ew_style_dialog"));

                dialog.setUrl(url);
                dialog.setCallbackUrl(callbackUrl);
                dialog.setPayConfig(payConfig);
                dialog.setCzListener(czListener);

                dialog.setOwnerActivity(activity);
                // Not cancelable, so back and outside touches never dismiss it; only `onFinished`
                // does.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }
}
