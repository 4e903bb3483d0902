/*
 * Turns the JSON body of an init reply into an InitData, one field per key. The result reaches the
 * ResponseListener as the status-200 data. Integer keys are read through JsonUtils.getInt and
 * string keys through JsonUtils.getString.
 */
package com.lorneren.parser;

import android.content.Context;

import com.lorneren.bean.InitData;
import com.lorneren.util.JsonUtils;
import com.lorneren.util.Logger;

import org.json.JSONObject;

/**
 * Reads the init reply (protocol 100002). "content" becomes the key of every later call; the
 * flags are 1 for on.
 */
public class InitHandler extends BaseParser<InitData> {
	private static final String TAG = Logger.makeLogTag("InitHandler");

	public InitHandler(Context ctx, int requestId, ResponseListener<InitData> listener) {
		super(ctx, requestId, listener);
	}

	@Override
	protected InitData parseResponse(JSONObject json) {
		InitData data = new InitData();
		data.setContent(JsonUtils.getString(json, "content"));
		data.setLoginUrl(JsonUtils.getString(json, "loginurl"));
		data.setPayUrl(JsonUtils.getString(json, "payurl"));
		// Only exactly 1 turns logging on. A value such as 0 or 2 leaves it off.
		data.setLogEnable(JsonUtils.getInt(json, "logflag") == 1);
		data.setMerId(JsonUtils.getString(json, "merid"));
		data.setChannelAppId(JsonUtils.getString(json, "channelappid"));
		data.setChannelAppKey(JsonUtils.getString(json, "channelappkey"));
		data.setChannelExtra(JsonUtils.getString(json, "channelextra"));
		data.setLinkId(JsonUtils.getString(json, "linkid"));
		data.setH5Url(JsonUtils.getString(json, "h5url"));
		// noticecount, noticetype and updatetype are kept as integers, not reduced to flags, so
		// any value passes through unchanged.
		data.setShowNoticeCount(JsonUtils.getInt(json, "noticecount"));
		data.setNoticeType(JsonUtils.getInt(json, "noticetype"));
		data.setNoticeUrl(JsonUtils.getString(json, "noticeurl"));
		data.setUpdateType(JsonUtils.getInt(json, "updatetype"));
		data.setUpdateUrl(JsonUtils.getString(json, "updateurl"));
		data.setUpdateContent(JsonUtils.getString(json, "updatecontent"));
		// The key "packagename" fills updatePackage.
		data.setUpdatePackage(JsonUtils.getString(json, "packagename"));
		// As with logflag, only exactly 1 turns tracing on.
		data.setEnableTraceApi(JsonUtils.getInt(json, "traceflag") == 1);
		return data;
	}

	@Override
	protected String getLogTag() {
		return TAG;
	}
}
