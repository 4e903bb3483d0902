/*
 * Parser for replies with no payload: parseData delegates to parseNull, which returns null. A
 * status 200 reply therefore yields onSuccess(null), and other statuses take BaseParser's error
 * path.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.util.LogUtil;

import org.json.JSONObject;

/**
 * 空回调解析
 */
public class NullParser extends BaseParser<Void> {

    private static final String TAG = LogUtil.makeLogTag("CommonParser");

    public NullParser(Context ctx, int requestId, ParseCallback<Void> callback) {
        super(ctx, requestId, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected Void parseData(JSONObject json) {
        return parseNull(json);
    }

    protected Void parseNull(JSONObject json) {
        return null;
    }
}
