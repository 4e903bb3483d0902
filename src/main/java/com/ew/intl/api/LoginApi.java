/*
 * Login request handled entirely by UserApi, which this class only gives a log tag; the shorter
 * constructor passes cacheAccount as true.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.bean.UserData;
import com.ew.intl.open.Callback;
import com.ew.intl.util.LogUtil;

/**
 * api接口集合类--登录
 */
public class LoginApi extends UserApi {

    private static final String TAG = LogUtil.makeLogTag("LoginApi");

    public LoginApi(Context context, int requestId,  Callback<UserData> callback) {
        this(context, requestId, true, callback);
    }

    public LoginApi(Context context, int requestId, boolean cacheAccount, Callback<UserData> callback) {
        super(context, requestId, cacheAccount, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
