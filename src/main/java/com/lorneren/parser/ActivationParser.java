/*
 * Parses an activation response by leaving decoding, status checks and error reporting to
 * BaseParser and supplying only the success step, which copies the JSON content string into a new
 * ActivationData for the listener.
 */
package com.lorneren.parser;

import android.content.Context;

import com.lorneren.bean.ActivationData;
import com.lorneren.util.JsonUtils;
import com.lorneren.util.Logger;

import org.json.JSONObject;

public class ActivationParser extends BaseParser {
	private static final String TAG = Logger.makeLogTag("ActivationParser");
	public ActivationParser(Context ctx, int requestId, ResponseListener listener) {
		super(ctx, requestId, listener);
	}

	@Override
	protected Object parseResponse(JSONObject json) {
		return parseActivation(json);
	}

	@Override
	protected String getLogTag() {
		return TAG;
	}

	protected ActivationData parseActivation(JSONObject json) {
		ActivationData data = new ActivationData();
		data.setContent(JsonUtils.getString(json, "content"));
		return data;
	}
}
