/*
 * Turns a successful share reply into a ShareData with the share URL, text and image URL, each
 * read from a top-level key. BaseParser.parse decides success from the status and calls parseData,
 * which delegates to parseShare.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.bean.ShareData;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtil;

import org.json.JSONObject;

public class ShareParser extends BaseParser<ShareData> {

    private static final String TAG = LogUtil.makeLogTag("ShareParser");

    public ShareParser(Context ctx, int requestId, ParseCallback<ShareData> callback) {
        super(ctx, requestId, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    protected ShareData parseShare(JSONObject object) {
        ShareData data = new ShareData();
        // The reply's url key becomes the share URL, and imgurl supplies the image URL.
        data.setShareUrl(JsonUtil.getString(object, "url"));
        data.setText(JsonUtil.getString(object, "text"));
        data.setImgUrl(JsonUtil.getString(object, "imgurl"));
        return data;
    }

    @Override
    protected ShareData parseData(JSONObject object) {
        return parseShare(object);
    }
}
