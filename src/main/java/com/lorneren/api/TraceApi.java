/*
 * Sends trace reports to the collect URL as a CommonApi request and retries each failure straight
 * away, with no delay or domain change. The saved map lets onFailure call request again. For the
 * launch-time and exit-time types, the URL carries the app id and the body is encrypted with the
 * sign key. Other types use the plain URL and BaseApi's init-data key.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.bean.GlobalData;
import com.lorneren.core.DataManager;
import com.lorneren.util.Logger;
import com.lorneren.util.SignUtils;

import java.util.Map;

public class TraceApi extends CommonApi {

    private static final String TAG = Logger.makeLogTag("TraceApi");

    /**
     * tryCount < 3 allows three attempts: the first and second failures retry, and the third
     * reaches the listener.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private Map<String, String> map;
    private int tryCount;

    public TraceApi(Context context, int apiType, ApiCallback<Void> listener) {
        super(context, apiType, listener);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void request(Map<String, String> map) {
        Logger.d(TAG, "%d: 第%d次请求", apiType, tryCount + 1);
        this.map = map;
        super.request(map);
    }

    @Override
    protected void onFailure(int code, String msg) {
        tryCount++;
        if (tryCount < MAX_RETRY_COUNT) {
            Logger.e(TAG, "%d: 第%d次请求失败, code=%d, msg=%s", apiType, tryCount, code, msg);
            // Retries with the same map immediately, nested inside this call.
            request(map);
        } else {
            Logger.e(TAG, "%d: 第%d次请求失败,不再尝试, code=%d, msg=%s", apiType, tryCount, code, msg);
            tryCount = 0;
            super.onFailure(code, msg);
        }
    }

    @Override
    protected String getUrl() {
        GlobalData globalData = DataManager.getInstance().getGlobalData(mCtx);
        boolean debug = globalData.isDebug();
        String trace_url = UrlProvider.getCollectUrl(mCtx, debug, false);
        return isSpecialApiType() ? trace_url + "?requestid=" + globalData.getAppId() : trace_url;
    }

    @Override
    protected String getKey() {
        return isSpecialApiType() ? SignUtils.toSignKey(DataManager.getInstance().getGlobalData(mCtx).getSignKey())
                : super.getKey();
    }

    // These api types are signed with the app's sign key and carry the request id
    private boolean isSpecialApiType() {
        return apiType == UrlProvider.TYPE_REPORT_LAUNCH_TIME || apiType == UrlProvider.TYPE_REPORT_EXIT_TIME;
    }
}
