/*
 * Turns a WP reply into WPData, reading every field from a nested object under the data key
 * instead of the top level. When that object is absent the returned WPData is left unfilled, and
 * WpApi then checks czUrl before treating the result as a success.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.open.WPData;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtil;

import org.json.JSONObject;

/**
 * WP数据解析
 */
public class WPParser extends BaseParser<WPData> {

    private static final String TAG = LogUtil.makeLogTag("WPParser");

    public WPParser(Context ctx, int requestId, ParseCallback<WPData> callback) {
        super(ctx, requestId, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    protected WPData parseWP(JSONObject object) {
        WPData data = new WPData();
        // optJSONObject returns null when data is missing or is not a JSON object, which skips all
        // setters instead of throwing.
        JSONObject wpData = object.optJSONObject("data");
        if (wpData != null) {
            data.setTitle(JsonUtil.getString(wpData, "title"));
            data.setTipTitle(JsonUtil.getString(wpData, "tipTitle"));
            data.setTip(JsonUtil.getString(wpData, "tip"));
            data.setFirstImgUrl(JsonUtil.getString(wpData, "firstImgUrl"));
            data.setSecondImgUrl(JsonUtil.getString(wpData, "secondImgUrl"));
            data.setCzUrl(JsonUtil.getString(wpData, "czUrl"));
            data.setCallbackUrl(JsonUtil.getString(wpData, "callbackUrl"));
        }
        return data;
    }

    @Override
    protected WPData parseData(JSONObject object) {
        return parseWP(object);
    }
}
