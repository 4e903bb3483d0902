/*
 * Turns the initialization reply into an InitData of service URLs, update information and feature
 * flags. Most fields are copied straight from top-level keys, and a few integer flags become
 * booleans. The servicemsg value is itself a JSON string that is parsed for one more URL.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.bean.InitData;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtil;

import org.json.JSONObject;

/**
 * 初始化解析
 */
public class InitParser extends BaseParser<InitData> {

    private static final String TAG = LogUtil.makeLogTag("InitParser");

    public InitParser(Context ctx, int requestId, ParseCallback<InitData> callback) {
        super(ctx, requestId, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    protected InitData parseInit(JSONObject object) {
        InitData data = new InitData();
        data.setContent(JsonUtil.getString(object, "content"));
        data.setLoginUrl(JsonUtil.getString(object, "loginurl"));
        data.setPayUrl(JsonUtil.getString(object, "businessurl"));
        data.setReportUrl(JsonUtil.getString(object, "reporturl"));
        // Any nonzero updateflag means an update is available.
        data.setHasUpdate(JsonUtil.getInt(object, "updateflag") != 0);
        data.setUpdateContent(JsonUtil.getString(object, "tipinfo"));
        data.setUpdatePackage(JsonUtil.getString(object, "packagename"));
        data.setUaUrl(JsonUtil.getString(object, "uaurl"));
        data.setServiceEmail(JsonUtil.getString(object, "serviceemail"));
        // The sense is inverted here: logflag 0 enables logging, and any other value disables it.
        data.setLogEnable(JsonUtil.getInt(object, "logflag") == 0);

        data.setCsUrl(JsonUtil.getString(object, "csurl"));
        data.setOfficialUrl(JsonUtil.getString(object, "ofurl"));
        data.setTwitterUrl(JsonUtil.getString(object, "twurl"));
        data.setTermUrl(JsonUtil.getString(object, "termurl"));
        data.setNaverOAuthUrl(JsonUtil.getString(object, "nvinfourl"));
        data.setLineUrl(JsonUtil.getString(object, "lineurl"));

        // EnableWP
        data.setEnableWP(JsonUtil.getInt(object, "showTrPmFlag", 0) == 1);

        // servicemsg holds nested JSON as a string. If it is missing or malformed, the exception
        // is only logged, the Facebook URL stays unset, and the rest of InitData is still
        // returned.
        try {
            JSONObject serveJson = new JSONObject(JsonUtil.getString(object, "servicemsg"));
            data.setFacebookUrl(JsonUtil.getString(serveJson, "servicefacebook"));
        } catch (Exception e) {
            LogUtil.w(TAG, "error: ", e);
        }

        return data;
    }

    @Override
    protected InitData parseData(JSONObject json) {
        return parseInit(json);
    }
}
