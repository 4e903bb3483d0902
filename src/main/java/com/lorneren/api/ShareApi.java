/*
 * Requests share data and passes the parsed ShareData to the listener. Failures go straight to
 * onFailure with no retry.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.parser.ResponseListener;
import com.lorneren.parser.ShareHandler;
import com.lorneren.bean.ShareData;
import com.lorneren.util.Logger;

public class ShareApi extends BaseApi<ShareData> {

    private static final String TAG = Logger.makeLogTag("ShareApi");

    public ShareApi(Context context, int apiType, ApiCallback<ShareData> listener) {
        super(context, apiType, listener);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected ShareHandler createHandler() {
        // Parser errors and results are routed back through this object's onFailure and onResult,
        // the same path that locally detected errors take.
        return new ShareHandler(mCtx, apiType, new ResponseListener() {
            @Override
            public void onError(int code, String msg) {
                onFailure(code, msg);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((ShareData) data);
            }

            private void handleSuccess(ShareData data) {
                onResult(data);
            }
        });
    }
}
