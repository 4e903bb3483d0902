/*
 * Turns a share reply into the ShareData that ShareConfig.create reads. Some keys differ from the
 * bean's names: "type" fills eventType, "shareplatform" fills platform, and "imageurl" fills
 * imageUrl.
 */
package com.lorneren.parser;

import android.content.Context;

import com.lorneren.bean.ShareData;
import com.lorneren.util.JsonUtils;
import com.lorneren.util.Logger;

import org.json.JSONObject;

/**
 * Reads the share reply (protocol 100006), in the request's own field names.
 */
public class ShareHandler extends BaseParser<ShareData> {
	private static final String TAG = Logger.makeLogTag("ShareHandler");

	public ShareHandler(Context ctx, int requestId, ResponseListener<ShareData> listener) {
		super(ctx, requestId, listener);
	}

	@Override
	protected ShareData parseResponse(JSONObject json) {
		ShareData data = new ShareData();
		data.setEventType(JsonUtils.getInt(json, "type"));
		// The number is kept as sent. ShareConfig treats 1 and 2 as its two platforms.
		data.setPlatform(JsonUtils.getInt(json, "shareplatform"));
		data.setTag(JsonUtils.getString(json, "tag"));
		data.setTitle(JsonUtils.getString(json, "title"));
		data.setText(JsonUtils.getString(json, "text"));
		data.setImageUrl(JsonUtils.getString(json, "imageurl"));
		data.setShareUrl(JsonUtils.getString(json, "shareurl"));
		return data;
	}

	@Override
	protected String getLogTag() {
		return TAG;
	}
}
