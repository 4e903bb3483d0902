/*
 * Requests the product list and delivers it to the listener as a map of ProductInfoData keyed by
 * string, with no retry or caching.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.parser.ProductListHandler;
import com.lorneren.parser.ResponseListener;
import com.lorneren.bean.ProductInfoData;
import com.lorneren.util.Logger;

import java.util.Map;

public class ProductListApi extends BaseApi<Map<String, ProductInfoData>> {

    private static final String TAG = Logger.makeLogTag("ProductListApi");

    public ProductListApi(Context context, int apiType, ApiCallback<Map<String, ProductInfoData>> listener) {
        super(context, apiType, listener);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected ProductListHandler createHandler() {
        return new ProductListHandler(mCtx, apiType, new ResponseListener() {
            @Override
            public void onError(int code, String msg) {
                onFailure(code, msg);
            }

            @Override
            public void onSuccess(Object dataObject) {
                // This is an unchecked cast: only the Map type is checked at run time, so the keys
                // and values are not verified here.
                handleSuccess((Map<String, ProductInfoData>) dataObject);
            }

            private void handleSuccess(Map<String, ProductInfoData> dataObject) {
                onResult(dataObject);
            }
        });
    }
}
