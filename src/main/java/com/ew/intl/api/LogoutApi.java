/*
 * Logout request whose reply carries no data, sent through CommonApi; on success it sets the
 * switch-account flag and clears the cached user data before the caller is notified.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.config.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.util.LogUtil;

/**
 * api接口集合类--退出
 */
public class LogoutApi extends CommonApi {

    private static final String TAG = LogUtil.makeLogTag("LogoutApi");

    public LogoutApi(Context context, int requestId, Callback<Void> callback) {
        super(context, requestId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void notifySuccess(Void result) {
        //注销标记
        DataManager.getInstance().getGlobalData(mCtx).setSwitchAccount(true);
        // 清除用户缓存数据
        DataManager.getInstance().clearUserData(mCtx);

        // The cleanup runs before the callback, so the caller is notified only afterward.
        super.notifySuccess(result);
    }
}
