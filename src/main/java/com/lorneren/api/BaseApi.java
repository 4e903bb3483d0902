/*
 * Carries out one encrypted POST for an API type and hands the decrypted reply to a parser.
 * request first checks connectivity, then encrypts the joined parameters with getKey. It times the
 * call between markStart and computeElapsed, decrypts the body with the same key, and passes
 * non-empty text to the handler from createHandler. Results go out through onResult and errors
 * through onFailure. Subclasses override both to add retries, caching or reporting before the
 * listener is reached.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.parser.BaseParser;
import com.lorneren.core.DataManager;
import com.lorneren.net.RequestConfig;
import com.lorneren.net.RequestMethod;
import com.lorneren.net.RequestUtil;
import com.lorneren.net.Response;
import com.lorneren.util.CryptoUtils;
import com.lorneren.util.Logger;
import com.lorneren.util.NetworkUtils;
import com.lorneren.util.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public abstract class BaseApi<T> {

    /**
     * Holds the application context taken in the constructor, not the caller's context.
     */
    protected Context mCtx;
    protected ApiCallback<T> listener;
    protected int apiType;
    /**
     * A random 8-character id when logging is on, otherwise empty. logPrefix and the request
     * config use it to tie one request's log lines together.
     */
    protected String traceId;

    /**
     * rt: 接口请求耗时
     */
    protected long elapsedTime;
    /**
     * Set by markStart just before the HTTP call; computeElapsed subtracts it to give elapsedTime.
     */
    protected long startTime;

    public BaseApi(Context context, int apiType, ApiCallback<T> listener) {
        this.mCtx = context.getApplicationContext();
        this.listener = listener;
        this.apiType = apiType;
        this.traceId = Logger.isLogEnable() ? StringUtils.randomString(8) : "";
    }

    public void request(Map<String, String> map) {
        // With no network, encryption and the HTTP call are skipped and the request fails with
        // NETWORK_ERROR_CODE. This goes through onFailure, so subclass retry logic still runs.
        if (!isNetworkAvailable()) {
            failWithCode(ErrorMessages.NETWORK_ERROR_CODE);
            return;
        }
        try {
            String param = encodeParams(map);
            String url = getUrl();
            Logger.i(getLogTag(), logPrefix() + apiType + ": url: %s", url);
            RequestConfig config = new RequestConfig();
            config.setUrl(url);
            config.setBodyParams(param);
            config.setMethod(RequestMethod.POST);
            config.setTid(traceId);
            String result;
            // Only an IOException from the HTTP call maps to REQUEST_FAIL_CODE. computeElapsed
            // runs only when RequestUtil.request returns, so a failed call leaves elapsedTime
            // unchanged.
            try {
                markStart();
                Response response = RequestUtil.request(config);
                computeElapsed();
                Logger.d(getLogTag(), "resp: " + response);
                // decrypt returns an empty string when decryption throws, so a bad body ends as
                // NULL_DATA_CODE below rather than as an exception.
                result = decrypt(response.getResult(), getKey());
            } catch (IOException e) {
                Logger.w(getLogTag(), logPrefix() + apiType + ": onResponse error: " + e);
                failWithCode(ErrorMessages.REQUEST_FAIL_CODE);
                return;
            }
            if (StringUtils.isEmpty(result)) {
                failWithCode(ErrorMessages.NULL_DATA_CODE);
                return;
            }
            parseResult(result);
        } catch (Exception e) {
            Logger.w(getLogTag(), logPrefix() + apiType + ": request error: " + e);
            failWithCode(ErrorMessages.REQUEST_PARAM_CODE);
        }
    }

    protected void markStart() {
        this.startTime = System.currentTimeMillis();
    }

    protected void computeElapsed() {
        this.elapsedTime = System.currentTimeMillis() - startTime;
    }

    protected void onResult(T data) {
        if (listener != null) listener.onSuccess(data);
    }

    /**
     * Looks up the text for the code in ErrorMessages, so locally detected failures reach
     * onFailure with a message.
     */
    protected void failWithCode(int code) {
        onFailure(code, ErrorMessages.getMessage(mCtx, code));
    }

    protected void onFailure(int code, String msg) {
        if (listener != null) listener.onError(code, msg);
    }

    protected String encodeParams(Map<String, String> map) throws UnsupportedEncodingException {
        String originData = joinParams(map);

        Logger.i(getLogTag(), logPrefix() + apiType + ": Before : %s", originData);

        String data = encrypt(originData, getKey());

        Logger.d(getLogTag(), logPrefix() + apiType + ": After : %s", data);
        return data;
    }

    protected String getUrl() {
        return UrlProvider.getUrlByType(mCtx, apiType);
    }

    /**
     * Returns the key from the cached init data. InitApi, ActivationApi and two TraceApi types
     * override this to use the sign key instead.
     */
    protected String getKey() {
        return DataManager.getInstance().getGlobalData(mCtx).getInitData().getContent();
    }

    protected String joinParams(Map<String, String> map) throws UnsupportedEncodingException {
        // A null or empty map gives an empty string, which is still encrypted and sent.
        if (map == null || map.isEmpty()) return "";

        StringBuilder b = new StringBuilder();
        Set<Map.Entry<String, String>> entries = map.entrySet();
        // Pairs follow the map's iteration order, and keys are not URL-encoded. Example: a = "1 2"
        // and b = "" give "a=1+2&b=".
        for (Map.Entry<String, String> entry : entries) {
            b.append(entry.getKey());
            b.append("=");
            if (StringUtils.isEmpty(entry.getValue())) {
                b.append("");
            } else {
                b.append(URLEncoder.encode(entry.getValue(), "utf-8"));
            }
            b.append("&");
        }
        // Drops the '&' appended after the last pair.
        if (b.length() > 0) {
            b.deleteCharAt(b.length() - 1);
        }
        return b.toString();
    }

    protected String encrypt(String content, String key) {
        String data = "";
        // If encryption throws, the exception is only logged and the empty string is returned as
        // the body.
        try {
            data = CryptoUtils.encrypt(content, key);
        } catch (Exception e) {
            Logger.w(getLogTag(), logPrefix() + apiType + ": enc error: ", e);
        }
        return data;
    }

    protected String decrypt(String cipher, String key) {
        String data = "";
        try {
            data = CryptoUtils.decrypt(cipher, key);
        } catch (Exception e) {
            Logger.w(getLogTag(), logPrefix() + apiType + ": dec error: src=" + cipher, e);
        }
        return data;
    }

    protected String logPrefix() {
        return StringUtils.isEmpty(traceId) ? "" : "tid[" + traceId + "], ";
    }

    protected boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(mCtx);
    }

    protected abstract String getLogTag();

    protected abstract BaseParser<T> createHandler();

    protected void parseResult(String result) {
        // A new parser is created for every response and tagged with traceId, so parser state does
        // not carry over between retries.
        createHandler().setTid(traceId).parse(result);
    }
}
