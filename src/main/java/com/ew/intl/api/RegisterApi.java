/*
 * Registration request handled wholly by UserApi through its three-argument constructor; this
 * class supplies only its own log tag.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.bean.UserData;
import com.ew.intl.open.Callback;
import com.ew.intl.util.LogUtil;

/**
 * api接口集合类--注册
 */
public class RegisterApi extends UserApi {

    private static final String TAG = LogUtil.makeLogTag("RegisterApi");

    public RegisterApi(Context context, int requestId, Callback<UserData> callback) {
        super(context, requestId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
