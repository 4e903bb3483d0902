/*
 * Turns a login reply into UserData, one field per key. The key "extstr" fills extra.
 */
package com.lorneren.parser;

import android.content.Context;

import com.lorneren.bean.UserData;
import com.lorneren.util.JsonUtils;
import com.lorneren.util.Logger;

import org.json.JSONObject;

/**
 * Reads the login reply (protocol 100003): the SDK account bound to the channel account.
 */
public class UserHandler extends BaseParser<UserData> {
	private static final String TAG = Logger.makeLogTag("UserHandler");

	public UserHandler(Context ctx, int requestId, ResponseListener<UserData> listener) {
		super(ctx, requestId, listener);
	}

	@Override
	protected UserData parseResponse(JSONObject json) {
		UserData data = new UserData();
		data.setOpenId(JsonUtils.getString(json, "openid"));
		data.setChannelUid(JsonUtils.getString(json, "channeluid"));
		data.setUsername(JsonUtils.getString(json, "username"));
		// Unlike the other fields, timestamp is read with optLong rather than through JsonUtils.
		// optLong gives 0 when the key is absent or is not a number.
		data.setTimestamp(json.optLong("timestamp"));
		data.setSign(JsonUtils.getString(json, "sign"));
		data.setToken(JsonUtils.getString(json, "token"));
		data.setAreaId(JsonUtils.getString(json, "areaid"));
		data.setExtra(JsonUtils.getString(json, "extstr"));
		return data;
	}

	@Override
	protected String getLogTag() {
		return TAG;
	}
}
