/*
 * Base request flow for the API classes: execute checks the network, builds and AES-encrypts the
 * query, POSTs it, decrypts the reply and hands the text to the parser that a subclass supplies
 * through createParser. The parsers report back through callbacks that the subclasses wire to
 * notifySuccess and notifyError, which subclasses override to store results or retry before they
 * call the base versions. The base versions deliver to the caller's Callback, posted to the UI
 * thread unless setCallbackOnUi(false) was called. The network call runs synchronously on the
 * calling thread.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.config.ErrorMessages;
import com.ew.intl.config.ServerUrls;
import com.ew.intl.parser.BaseParser;
import com.ew.intl.config.DataManager;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.open.Callback;
import com.ew.intl.util.CryptoUtil;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.NetworkUtils;
import com.ew.intl.util.StringUtil;
import com.ew.intl.util.net.RequestConfig;
import com.ew.intl.util.net.RequestMethod;
import com.ew.intl.util.net.RequestUtil;
import com.ew.intl.util.net.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 请求基类.
 */
public class BaseApi<T> {

    // 用于打印日志标记
    protected String traceId;
    // 请求Id
    protected int requestId;
    // 回调
    protected Callback<T> callback;
    /**
     * Set to the application context, so holding it does not keep an Activity alive.
     */
    protected Context mCtx;

    // callback 是否在ui线程执行
    protected boolean callbackOnUi;

    public BaseApi(Context context, int reqId, Callback<T> callback) {
        this.callbackOnUi = true;
        // A null context falls back to ActivityHelper's context; in either case only its
        // application context is kept.
        this.mCtx = (context == null ? ActivityHelper.getContext() : context)
                .getApplicationContext();
        this.callback = callback;
        this.requestId = reqId;

        // 开启日志时，每个请求的日志前缀都会加上一串traceId, 方便定位问题
        this.traceId = LogUtil.isLogEnabled() ? StringUtil.randomString(8) : "";
    }

    /**
     * callback 是否在ui线程执行
     */
    public void setCallbackOnUi(boolean isCallbackOnUi) {
        this.callbackOnUi = isCallbackOnUi;
    }

    /**
     * 执行请求
     */
    public void execute(Map<String, String> param) {
        // 判断网络
        if (!isNetworkAvailable()) {
            // No request is sent and no parser is created; the error goes through notifyError, so
            // a subclass's retry logic runs here as well.
            notifyErrorCode(ErrorMessages.NETWORK_DISCONNECTED);
            return;
        }

        // Codes reported from here: 2001 for an I/O failure while sending, 1000 for an empty or
        // undecryptable body (decrypt returns "" on failure), and 2003 for any other exception,
        // including one from createParser or parsing.
        try {
            // 参数加密
            String params = encryptParams(param);
            // 请求url
            String url = getUrl();
            LogUtil.i(getTag(), getLogPrefix() + requestId + ": url: %s", url);

            Response resp;
            // 构造请求配置
            RequestConfig cfg = new RequestConfig();
            cfg.setUrl(url);
            cfg.setBodyParams(params);
            // The request is always a POST, and the encrypted parameters go in the body, never in
            // the URL.
            cfg.setMethod(RequestMethod.POST);
            cfg.setTid(traceId);
            String result;
            // 请求处理
            try {
                // Only an IOException is caught here; any other exception thrown while sending
                // falls through to the outer catch.
                resp = RequestUtil.execute(cfg);
                LogUtil.d(getTag(), "resp: " + resp);
                // 解密
                result = decrypt(resp.getResult(), getKey());
            } catch (IOException ex) {
                LogUtil.w(getTag(), getLogPrefix() + requestId + ": onResponse error: " + ex);
                notifyErrorCode(ErrorMessages.REQUEST_FAIL);
                return;
            }
            // 处理返回的json
            if (StringUtil.isEmpty(result)) {
                notifyErrorCode(ErrorMessages.RECEIVE_NULL_DATA);
                return;
            }
            // 处理解析结果
            onResponse(result);

        } catch (Exception ex) {
            LogUtil.w(getTag(), getLogPrefix() + requestId + ": request error ", ex);
            notifyErrorCode(ErrorMessages.REQUEST_PARAM_ERROR);
        }
    }


    /**
     * Delivers a result to the caller, and a null callback drops it. Subclasses override this to
     * persist data first and then call super.
     */
    protected void notifySuccess(final T data) {
        if (callback != null) {
            if (callbackOnUi) {
                ActivityHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data);
                    }
                });
            } else {
                callback.onSuccess(data);
            }
        }
    }

    /**
     * A parsed result on its way to the caller; subclasses that store it override this.
     */
    protected void handleSuccess(T data) {
        // Only forwards to notifySuccess, so a subclass override of notifySuccess still runs.
        notifySuccess(data);
    }

    protected void notifyErrorCode(int code) {
        notifyError(code, ErrorMessages.getErrorMessage(mCtx, code));
    }

    /**
     * Every failure path in execute ends here through notifyErrorCode, and the parsers' errors are
     * wired here too, so an override sees network, transport, decrypt and parse errors alike.
     */
    protected void notifyError(final int code, final String msg) {
        if (callback != null) {
            if (callbackOnUi) {
                ActivityHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(code, msg);
                    }
                });
            } else {
                callback.onError(code, msg);
            }
        }
    }

    /**
     * 加密请求参数
     */
    protected String encryptParams(Map<String, String> params) throws UnsupportedEncodingException {
        String src = buildQuery(params);
        LogUtil.i(getTag(), getLogPrefix() + requestId + ": Before : %s", src);
        String re = encrypt(src, getKey());
        LogUtil.d(getTag(), getLogPrefix() + requestId + ": After : %s", re);
        return re;
    }

    /**
     * 请求url
     */
    protected String getUrl() {
        // The endpoint is looked up from configuration by requestId, so the id selects the server
        // path; InitApi and ActivateApi build their own URL instead.
        return ServerUrls.getConfigValue(mCtx, requestId);
    }

    /**
     * 加密用的key
     */
    protected String getKey() {
        // Reads the content field of the init data that InitApi stores on success, so a request
        // that uses this key needs a successful init first; InitApi and ActivateApi sign with the
        // sign key instead.
        return DataManager.getInstance()
                .getGlobalData(mCtx)
                .getInitData()
                .getContent();
    }

    // 传送给服务端的请求参数
    protected String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        return RequestUtil.buildQueryString(params, true, false);
    }

    // 请求参数加密
    protected String encrypt(String src, String key) {
        // A failure is logged and returns an empty string instead of throwing, so execute goes on
        // with an empty body.
        try {
            return CryptoUtil.aesEncrypt(src, key);
        } catch (Exception ex) {
            LogUtil.w(getTag(), getLogPrefix() + requestId + ": enc error: ", ex);
            return "";
        }
    }

    // 返回结果解密
    protected String decrypt(String src, String key) {
        try {
            return CryptoUtil.aesDecrypt(src, key);
        } catch (Exception ex) {
            LogUtil.w(getTag(), getLogPrefix() + requestId + ": dec error: src=" + src, ex);
            return "";
        }
    }

    // 网络是否可用
    protected boolean isNetworkAvailable() {
        return NetworkUtils.isConnected(mCtx);
    }

    protected String getTag() {
        return "";
    }

    /**
     * Returns an empty string when logging was off at construction, because traceId is then empty;
     * otherwise returns a prefix of the form tid[<8 chars>], .
     */
    protected String getLogPrefix() {
        if (StringUtil.isEmpty(traceId)) {
            return "";
        }
        return "tid[" + traceId + "], ";
    }

    protected void onResponse(String result) {
        // 参数解析处理
        BaseParser<T> parser = createParser();
        // The parser gets the same trace id, so its log lines match this request's lines.
        parser.setTid(traceId);
        parser.parse(result);
    }

    protected BaseParser<T> createParser() {
        // A subclass must override this; otherwise the exception is caught by the outer catch in
        // execute.
        throw new RuntimeException("Should override!");
    }
}
