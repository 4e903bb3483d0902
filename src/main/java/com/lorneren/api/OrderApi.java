/*
 * Places an order through the BaseApi pipeline with no retry. On success it reports the payment
 * timing before handing OrderData to the listener. The PayConfig given to the constructor is used
 * only for that report.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.parser.BaseParser;
import com.lorneren.parser.OrderHandler;
import com.lorneren.parser.ResponseListener;
import com.lorneren.bean.OrderData;
import com.lorneren.core.TraceHelper;
import com.lorneren.open.PayConfig;
import com.lorneren.util.Logger;

import java.util.Map;

public class OrderApi extends BaseApi<OrderData> {

    private static final String TAG = Logger.makeLogTag("OrderApi");
    private PayConfig payConfig;

    public OrderApi(Context context, int apiType, PayConfig payConfig, ApiCallback<OrderData> listener) {
        super(context, apiType, listener);
        this.payConfig = payConfig;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void request(Map<String, String> map) {
        super.request(map);
    }

    @Override
    protected BaseParser<OrderData> createHandler() {
        return new OrderHandler(mCtx, apiType, new ResponseListener() {
            @Override
            public void onError(int code, String msg) {
                onFailure(code, msg);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((OrderData) data);
            }

            public void handleSuccess(OrderData data) {
                onResult(data);
            }
        });
    }

    @Override
    protected void onResult(OrderData data) {
        // elapsedTime was set by computeElapsed before the reply was parsed, so it covers this
        // request's HTTP call. Failures send no report.
        TraceHelper.reportPayTime(mCtx, payConfig, data.getOrder(), elapsedTime, null);
        super.onResult(data);
    }
}
