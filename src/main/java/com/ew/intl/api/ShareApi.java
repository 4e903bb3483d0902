/*
 * Requests share information and turns the server reply into a ShareData for the caller's
 * callback. The ShareParser built in createParser decodes the reply. Its callback sends success
 * into handleSuccess and failures into notifyError, both inherited from BaseApi.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.bean.ShareData;
import com.ew.intl.open.Callback;
import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.parser.ShareParser;
import com.ew.intl.util.LogUtil;

/**
 * 分享信息请求
 */
public class ShareApi extends BaseApi<ShareData> {

    private static final String TAG = LogUtil.makeLogTag("ShareApi");

    public ShareApi(Context ctx, int requestId, Callback<ShareData> callback) {
        super(ctx, requestId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<ShareData> createParser() {
        // The anonymous callback ties parser results back to this request object, so the same
        // ShareApi instance that created the parser reports the outcome.
        return new ShareParser(this.mCtx, this.requestId, new ParseCallback<ShareData>() {
            public void onSuccess(ShareData data) {
                ShareApi.this.handleSuccess(data);
            }

            @Override
            public void onError(int error, String errorMsg) {
                notifyError(error, errorMsg);
            }
        });
    }
}
