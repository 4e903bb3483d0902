/*
 * A template that turns a server response string into a typed result for a ResponseListener. parse
 * logs the raw text, URL-decodes it unless a subclass turns decoding off, and reads status. It
 * then either passes the JSON to the subclass's parseResponse or reports the server's error code
 * and message. Any exception in that step, including one thrown by parseResponse or by the
 * listener's onSuccess, is reported as JSON_PARSE_CODE.
 */
package com.lorneren.parser;

import android.content.Context;

import com.lorneren.api.ErrorMessages;
import com.lorneren.util.Logger;
import com.lorneren.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

abstract public class BaseParser<T> {
	protected ResponseListener<T> listener;
	protected Context mCtx;
	protected String tid;
	protected int requestId;

	public BaseParser(Context ctx, int requestId, ResponseListener<T> listener) {
		this.requestId = requestId;
		// Keeps the application context, so a parser held during a request does not hold on to an
		// activity.
		this.mCtx = ctx.getApplicationContext();
		this.listener = listener;
	}

	public BaseParser<T> setTid(String tid) {
		this.tid = tid;
		return this;
	}

	protected void notifySuccess(T data) {
		if (listener != null) {
			listener.onSuccess(data);
		}
	}

	protected void notifyErrorCode(int errCode) {
		notifyError(errCode, ErrorMessages.getMessage(mCtx, errCode));
	}

	protected void notifyError(int errCode, String errMsg) {
		if (listener != null) {
			listener.onError(errCode, errMsg);
		}
	}

	public void parse(String response) {
		Logger.i(getLogTag(), getTidPrefix() + requestId + ": Response: " +
				response);
		if (shouldDecodeUrl() && !StringUtils.isEmpty(response)) {
			try {
				response = URLDecoder.decode(response, "utf-8");
			} catch (Exception e) {
				Logger.w(getLogTag(), getTidPrefix() + requestId + ": " +
						"URLDecode error: ", e);
			}
		}
		try {
			JSONObject json = new JSONObject(response);
			// status 200 means success, anything else carries an error code and message
			if (json.getInt("status") == ErrorMessages.SUCCESS_CODE) {
				notifySuccess(parseResponse(json));
			} else {
				notifyError(json.getInt("error"), json.getString("errorMsg"));
			}
		} catch (Exception e) {
			Logger.e(getLogTag(), getTidPrefix() + requestId + ": JsonParse " +
					"error: ", e);
			notifyErrorCode(ErrorMessages.JSON_PARSE_CODE);
		}
	}

	protected String getTidPrefix() {
		return StringUtils.isEmpty(tid) ? "" : "tid[" + tid + "], ";
	}

	abstract protected T parseResponse(JSONObject json);

	abstract protected String getLogTag();

	protected boolean shouldDecodeUrl() {
		return true;
	}
}
