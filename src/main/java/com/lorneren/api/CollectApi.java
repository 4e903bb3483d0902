/*
 * Posts collected event data as a CommonApi request. After each HTTP call that returns, it reports
 * the call's duration together with the CollectInfo given to the constructor.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.core.TraceHelper;
import com.lorneren.open.CollectInfo;
import com.lorneren.util.Logger;

public class CollectApi extends CommonApi {

    private static final String TAG = Logger.makeLogTag("CollectApi");
    private CollectInfo collectInfo;

    public CollectApi(Context context, int apiType, CollectInfo info, ApiCallback<Void> listener) {
        super(context, apiType, listener);
        this.collectInfo = info;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void computeElapsed() {
        super.computeElapsed();

        //统计当事件类型为成功或失败的时候才需要统计
        switch (collectInfo.getEventType()) {
            // Event types 0 and 1 report the time; any other type only records elapsedTime. A null
            // CollectInfo throws here, inside BaseApi.request, and ends as REQUEST_PARAM_CODE.
            case 0:
            case 1:
                reportCollect();
                break;
        }
    }

    private void reportCollect() {
        TraceHelper.reportEventTime(mCtx, collectInfo, elapsedTime, null);
    }
}
