/*
 * Maps a successful account reply onto UserData: identity and session values such as userid,
 * openid, token, sessionid and timestamp, plus flags describing the account. Each field comes from
 * a top-level key, and integer flags become booleans in parseUser.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.bean.UserData;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtil;

import org.json.JSONObject;

/**
 * 账号信息解析
 */
public class UserParser extends BaseParser<UserData> {

    private static final String TAG = LogUtil.makeLogTag("UserParser");

    public UserParser(Context ctx, int requestId, ParseCallback<UserData> callback) {
        super(ctx, requestId, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    protected UserData parseUser(JSONObject object) {
        UserData data = new UserData();

        data.setUserId(JsonUtil.getLong(object, "userid"));
        data.setUsername(JsonUtil.getString(object, "username"));
        data.setPsw(JsonUtil.getString(object, "password"));
        data.setOpenId(JsonUtil.getString(object, "openid"));
        data.setSign(JsonUtil.getString(object, "sign"));
        data.setToken(JsonUtil.getString(object, "token"));
        data.setSessionId(JsonUtil.getString(object, "sessionid"));
        // The serverflag key is stored as the extra field.
        data.setExtra(JsonUtil.getString(object, "serverflag"));
        data.setTimeStamp(JsonUtil.getLong(object, "timestamp"));
        // loginflag 0 marks a new user; any other value marks an existing one.
        data.setNewUser(JsonUtil.getInt(object, "loginflag") == 0);
        data.setInheritanceCode(JsonUtil.getString(object, "inheritancecode"));
        // Each bound flag is true only for 1; 0 or any other value means not bound.
        data.setBoundGoogle(JsonUtil.getInt(object, "gpgcflag") == 1);
        data.setBoundFacebook(JsonUtil.getInt(object, "fbflag") == 1);
        data.setBoundTwitter(JsonUtil.getInt(object, "twflag") == 1);
        data.setBoundLine(JsonUtil.getInt(object, "lineflag") == 1);
        data.setBoundApple(JsonUtil.getInt(object, "apflag") == 1);
        data.setBoundNaver(JsonUtil.getInt(object, "naverflag") == 1);
        data.setBoundOneStore(JsonUtil.getInt(object, "onestoreflag") == 1);

        return data;
    }

    @Override
    protected UserData parseData(JSONObject json) {
        return parseUser(json);
    }
}
