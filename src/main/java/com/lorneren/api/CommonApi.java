/*
 * Serves as the base for requests whose reply carries no payload. CommonHandler parses the text
 * and calls back through a ResponseListener, and the listener's success result has type Void.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.parser.CommonHandler;
import com.lorneren.parser.ResponseListener;
import com.lorneren.util.Logger;

public class CommonApi extends BaseApi<Void> {

    private static final String TAG = Logger.makeLogTag("CommonApi");

    public CommonApi(Context context, int apiType, ApiCallback<Void> listener) {
        super(context, apiType, listener);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected CommonHandler createHandler() {
        // These callbacks call onFailure and onResult on this object. As a result, overrides in
        // subclasses, such as TraceApi's retry, also apply to parser errors.
        return new CommonHandler(mCtx, apiType, new ResponseListener() {
            @Override
            public void onError(int code, String msg) {
                onFailure(code, msg);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((Void) data);
            }

            private void handleSuccess(Void data) {
                onResult(data);
            }
        });
    }
}
