/*
 * Sends an ad request through CommonApi, whose reply carries no data, and retries once after a
 * failure by calling execute again with the stored map.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.util.LogUtil;

import java.util.Map;

/**
 * 广告请求
 */
public class AdApi extends CommonApi {

    private static final String TAG = LogUtil.makeLogTag("AdApi");

    // 请求参数
    private Map<String, String> map;
    // 允许的最大的重试次数
    private static final int MAX_RETRY_COUNT = 2;
    // 尝试次数
    private int tryCount;

    public AdApi(Context context, int reqId, Callback<Void> callback) {
        super(context, reqId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void execute(Map<String, String> param) {
        LogUtil.d(TAG, "%d: 第%d次请求", requestId, tryCount + 1);
        map = param;
        super.execute(map);
    }

    @Override
    protected void notifyError(int errorCode, String msg) {
        // 广告就1次重试
        if (++tryCount < MAX_RETRY_COUNT) {
            LogUtil.e(TAG, "%d: 第%d次请求失败, code=%d, msg=%s", requestId, tryCount, errorCode, msg);
            execute(map);
            return;
        }

        LogUtil.e(TAG, "%d: 第%d次请求失败,不再尝试, code=%d, msg=%s", requestId, tryCount, errorCode, msg);
        tryCount = 0;

        super.notifyError(errorCode, msg);
    }
}
