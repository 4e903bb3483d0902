/*
 * Request class for endpoints whose reply carries no data: NullParser reports either success as
 * Void or an error through the base notify methods. AdApi and LogoutApi build on it.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.NullParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.open.Callback;
import com.ew.intl.util.LogUtil;

/**
 * 通用api接口, 无返回数据
 */
public class CommonApi extends BaseApi<Void> {

    private static final String TAG = LogUtil.makeLogTag("CommonApi");

    public CommonApi(Context context, int requestId, Callback<Void> callback) {
        super(context, requestId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<Void> createParser() {
        // The callbacks go through notifySuccess and notifyError, so subclass overrides such as
        // AdApi's retry and LogoutApi's cleanup take effect.
        return new NullParser(mCtx, requestId, new ParseCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                notifySuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                notifyError(code, msg);
            }
        });
    }
}
