/*
 * Turns a successful bind reply into a BindData carrying the account's username, openid and
 * accounttype. BaseParser.parse does the status check and error routing before parseData delegates
 * to parseBind.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.bean.BindData;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtil;

import org.json.JSONObject;

public class BindParser extends BaseParser<BindData> {

    private static final String TAG = LogUtil.makeLogTag("BindParser");

    public BindParser(Context ctx, int requestId, ParseCallback<BindData> callback) {
        super(ctx, requestId, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Each value is copied from a top-level key with no validation, so what an absent key yields
     * depends on JsonUtil.
     */
    protected BindData parseBind(JSONObject object) {
        BindData data = new BindData();
        data.setUsername(JsonUtil.getString(object, "username"));
        data.setOpenId(JsonUtil.getString(object, "openid"));
        data.setAccountType(JsonUtil.getInt(object, "accounttype"));
        return data;
    }

    @Override
    protected BindData parseData(JSONObject object) {
        return parseBind(object);
    }
}
