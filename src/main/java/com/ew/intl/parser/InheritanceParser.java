/*
 * Turns a successful inheritance reply into an InheritanceData holding the username and
 * inheritance code. BaseParser.parse performs decoding, the status check and error routing, then
 * calls parseData, which only delegates to parseInheritance.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.bean.InheritanceData;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtil;

import org.json.JSONObject;

public class InheritanceParser extends BaseParser<InheritanceData> {

    private static final String TAG = LogUtil.makeLogTag("InheritanceParser");

    public InheritanceParser(Context ctx, int requestId, ParseCallback<InheritanceData> callback) {
        super(ctx, requestId, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Both values come from top-level keys; inheritancecode is the same key UserParser reads into
     * UserData.
     */
    protected InheritanceData parseInheritance(JSONObject object) {
        InheritanceData data = new InheritanceData();
        data.setUsername(JsonUtil.getString(object, "username"));
        data.setInheritanceCode(JsonUtil.getString(object, "inheritancecode"));
        return data;
    }

    @Override
    protected InheritanceData parseData(JSONObject json) {
        return parseInheritance(json);
    }
}
