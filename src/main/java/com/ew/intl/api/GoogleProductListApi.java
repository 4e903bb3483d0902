/*
 * Fetches a Google product list; GoogleProductListParser turns the decrypted reply into a List of
 * GoogleProductInfo that is passed to the caller as is, with no caching and no retry.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.bean.GoogleProductInfo;
import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.GoogleProductListParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.open.Callback;
import com.ew.intl.util.LogUtil;

import java.util.List;

/**
 * api接口集合类---google商品列表
 */
public class GoogleProductListApi extends BaseApi<List<GoogleProductInfo>> {

    private static final String TAG = LogUtil.makeLogTag("GoogleProductListApi");

    public GoogleProductListApi(Context context, int requestId, Callback<List<GoogleProductInfo>> callback) {
        super(context, requestId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<List<GoogleProductInfo>> createParser() {
        // The list from the parser is handed on without copying or filtering, so the caller
        // receives the parser's own list instance.
        return new GoogleProductListParser(mCtx, requestId, new ParseCallback<List<GoogleProductInfo>>() {
            @Override
            public void onSuccess(List<GoogleProductInfo> result) {
                notifySuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                notifyError(code, msg);
            }
        });
    }
}
