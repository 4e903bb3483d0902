/*
 * Parser for replies that carry no payload. Success is decided by the status check in
 * BaseParser.parse alone, and onSuccess always receives null.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.util.LogUtil;

import org.json.JSONObject;

public class CommonParser extends BaseParser<Void> {

    private static final String TAG = LogUtil.makeLogTag("CommonParser");

    public CommonParser(Context ctx, int requestId, ParseCallback<Void> callback) {
        super(ctx, requestId, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    protected Void parseCommon(JSONObject object) {
        return null;
    }

    @Override
    protected Void parseData(JSONObject object) {
        return parseCommon(object);
    }
}
