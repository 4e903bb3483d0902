/*
 * Turns a successful activation reply into an ActivationData holding the reply's content field.
 * BaseParser.parse handles decoding, the status check and error routing, then calls parseData,
 * which delegates to parseActivation.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.bean.ActivationData;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtil;

import org.json.JSONObject;

public class ActivationParser extends BaseParser<ActivationData> {

    private static final String TAG = LogUtil.makeLogTag("ActivationParser");

    public ActivationParser(Context ctx, int requestId, ParseCallback<ActivationData> callback) {
        super(ctx, requestId, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Reads only the top-level content key; any other keys in the reply are ignored.
     */
    protected ActivationData parseActivation(JSONObject object) {
        ActivationData data = new ActivationData();
        data.setContent(JsonUtil.getString(object, "content"));
        return data;
    }

    @Override
    protected ActivationData parseData(JSONObject object) {
        return parseActivation(object);
    }
}
