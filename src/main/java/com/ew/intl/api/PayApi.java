/*
 * Requests payment data; PayDataParser turns the decrypted reply into PayData for the caller, with
 * no storage and no retry.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.bean.PayData;
import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.parser.PayDataParser;
import com.ew.intl.open.Callback;
import com.ew.intl.util.LogUtil;

import java.util.Map;

/**
 * api接口集合类---支付信息获取
 */
public class PayApi extends BaseApi<PayData> {

    private static final String TAG = LogUtil.makeLogTag("PayApi");

    public PayApi(Context context, int requestId, String serverId, Callback<PayData> callback) {
        super(context, requestId, callback);
    }

    @Override
    public void execute(Map<String, String> param) {
        // Adds nothing to the base flow: the request uses BaseApi's URL lookup by requestId and
        // the init-data key.
        super.execute(param);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<PayData> createParser() {
        // Both outcomes go to the base notify methods unchanged.
        return new PayDataParser(mCtx, requestId, new ParseCallback<PayData>() {
            @Override
            public void onSuccess(PayData result) {
                notifySuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                notifyError(code, msg);
            }
        });
    }
}
