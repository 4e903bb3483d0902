package com.lorneren.parser;

import android.content.Context;

import com.lorneren.util.Logger;

import org.json.JSONObject;

/**
 * For calls whose success carries no data (events, traces): success is delivered as null.
 */
public class CommonHandler extends BaseParser<Void> {
	private static final String TAG = Logger.makeLogTag("CommonHandler");

	public CommonHandler(Context ctx, int requestId, ResponseListener<Void> listener) {
		super(ctx, requestId, listener);
	}

	@Override
	protected Void parseResponse(JSONObject json) {
		return null;
	}

	@Override
	protected String getLogTag() {
		return TAG;
	}
}
