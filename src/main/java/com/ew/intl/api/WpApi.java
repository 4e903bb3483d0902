/*
 * Requests WP data and passes it to the caller only when it carries a non-empty czUrl. WPParser
 * extracts the fields, and the success callback here acts as a gate. A result lacking czUrl is
 * turned into error code -3014 through notifyErrorCode, while parse and server errors go straight
 * to notifyError.
 */
package com.ew.intl.api;

import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.open.Callback;
import com.ew.intl.open.WPData;
import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.parser.WPParser;
import com.ew.intl.util.LogUtil;

/**
 * WP数据请求
 */
public class WpApi extends BaseApi<WPData> {

    private static final String TAG = LogUtil.makeLogTag("WPApi");

    public WpApi(Context ctx, int requestId, Callback<WPData> callback) {
        super(ctx, requestId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<WPData> createParser() {
        return new WPParser(this.mCtx, this.requestId, new ParseCallback<WPData>() {
            public void onSuccess(WPData data) {
                // 缺少储值地址时按失败处理
                if (TextUtils.isEmpty(data.getCzUrl())) {
                    // A reply without a nested data object also reaches this check, because
                    // WPParser then skips every setter.
                    notifyErrorCode(-3014);
                } else {
                    WpApi.this.handleSuccess(data);
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                notifyError(error, errorMsg);
            }
        });
    }
}
