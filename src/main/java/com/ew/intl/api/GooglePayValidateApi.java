/*
 * Sends a Google payment validation request; GooglePayValidateParser turns the reply into a
 * Boolean that reaches the caller unchanged, nothing is cached and failures are not retried.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.GooglePayValidateParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.open.Callback;
import com.ew.intl.util.LogUtil;

/**
 * api接口集合类---google支付信息校验
 */
public class GooglePayValidateApi extends BaseApi<Boolean> {

    private static final String TAG = LogUtil.makeLogTag("GooglePayValidateApi");

    public GooglePayValidateApi(Context context, int requestId, Callback<Boolean> callback) {
        super(context, requestId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<Boolean> createParser() {
        // Both callbacks forward to the base notify methods, so delivery follows callbackOnUi.
        return new GooglePayValidateParser(mCtx, requestId, new ParseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                notifySuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                notifyError(code, msg);
            }
        });
    }
}
