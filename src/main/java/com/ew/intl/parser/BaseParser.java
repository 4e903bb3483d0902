/*
 * Shared reply handling for the parsers: parse takes the raw response text, optionally URL-decodes
 * it, reads it as JSON and reports the outcome through the ParseCallback. A status of 200 sends
 * the subclass's parseData result to onSuccess. Any other status forwards the server's error code
 * and errorMsg, and anything that throws along the way becomes JSON_PARSE_ERROR. Subclasses supply
 * parseData and getLogTag, and may turn decoding off through shouldDecodeUrl.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.config.ErrorMessages;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.StringUtil;

import java.net.URLDecoder;

import org.json.JSONObject;

public class BaseParser<T> {

    protected Context mCtx;

    protected int requestId;

    protected ParseCallback<T> callback;

    protected String tid;

    /**
     * A null context falls back to ActivityHelper.getContext(), and the application context is
     * stored rather than the one passed in.
     */
    public BaseParser(Context ctx, int requestId, ParseCallback<T> callback) {
        if (ctx == null) {
            ctx = ActivityHelper.getContext();
        }
        this.requestId = requestId;
        mCtx = ctx.getApplicationContext();
        this.callback = callback;
    }

    /**
     * Returns this so it can be chained after the constructor; the tid is used only as a prefix in
     * log lines.
     */
    public BaseParser<T> setTid(String tid) {
        this.tid = tid;
        return this;
    }

    protected void notifySuccess(T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    protected void notifyErrorCode(int errorCode) {
        notifyError(errorCode, ErrorMessages.getErrorMessage(mCtx, errorCode));
    }

    protected void notifyError(int errorCode, String errMsg) {
        if (callback != null) {
            callback.onError(errorCode, errMsg);
        }
    }

    public void parse(String response) {
        // 响应中可能含有密码、token等敏感信息，只记录长度
        LogUtil.i(getLogTag(), getLogPrefix() + this.requestId + ": Response length: "
                + (response == null ? 0 : response.length()));

        // Decoding is skipped for empty responses and when a subclass returns false from
        // shouldDecodeUrl. If decoding throws, the warning is logged and the undecoded text is
        // parsed instead.
        if (shouldDecodeUrl() && !StringUtil.isEmpty(response)) {
            try {
                response = URLDecoder.decode(response, "utf-8");
            } catch (Exception e) {
                LogUtil.w(getLogTag(), getLogPrefix() + this.requestId + ": URLDecode error: ", e);
            }
        }
        try {
            JSONObject json = new JSONObject(response);

            // A missing or non-numeric status, or a missing error or errorMsg on the failure path,
            // throws and is reported as JSON_PARSE_ERROR instead of the server's own error.
            if (json.getInt("status") == 200) {
                notifySuccess(parseData(json));
            } else {
                int error = json.getInt("error");
                String errorMsg = json.getString("errorMsg");
                notifyError(error, errorMsg);
            }

        } catch (Exception e) {
            // Exceptions thrown by parseData, or by a callback invoked from the try block, also
            // end up here and are reported through notifyErrorCode.
            LogUtil.e(getLogTag(), getLogPrefix() + this.requestId + ": JsonParse error: ", e);
            notifyErrorCode(ErrorMessages.JSON_PARSE_ERROR);
        }
    }

    /**
     * Example: tid "abc" gives "tid[abc], ", so a log line for request 5 starts "tid[abc], 5:";
     * with no tid the prefix is empty.
     */
    protected String getLogPrefix() {
        if (StringUtil.isEmpty(this.tid)) {
            return "";
        } else {
            return "tid[" + tid + "], ";
        }
    }

    /**
     * Subclasses must override this; the base version throws, and parse turns that into
     * JSON_PARSE_ERROR.
     */
    protected T parseData(JSONObject json) {
        throw new RuntimeException("Should override!");
    }

    protected String getLogTag() {
        return "";
    }

    /**
     * Defaults to true, so the whole response is URL-decoded before JSON parsing unless a subclass
     * opts out.
     */
    protected boolean shouldDecodeUrl() {
        return true;
    }
}
