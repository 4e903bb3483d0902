/*
 * Logs a channel user in through the BaseApi pipeline and keeps the resulting UserData in the
 * global cache. onResult stores and saves the user, marks the first open as done, and reports
 * login time with the ChannelUserInfo from the constructor. Only then does it notify the listener.
 * Any failure clears the cached user data before the listener is told.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.parser.BaseParser;
import com.lorneren.parser.ResponseListener;
import com.lorneren.parser.UserHandler;
import com.lorneren.bean.UserData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.core.SDKUtils;
import com.lorneren.core.TraceHelper;
import com.lorneren.core.DataManager;
import com.lorneren.util.Logger;

public class UserApi extends BaseApi<UserData> {

    private static final String TAG = Logger.makeLogTag("UserApi");
    private ChannelUserInfo channelUserInfo;

    public UserApi(Context context, int apiType, ChannelUserInfo channelUserInfo, ApiCallback<UserData> listener) {
        super(context, apiType, listener);
        this.channelUserInfo = channelUserInfo;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected BaseParser<UserData> createHandler() {
        return new UserHandler(mCtx, apiType, new ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((UserData) data);
            }

            private void handleSuccess(UserData data) {
                onResult(data);
            }

            @Override
            public void onError(int code, String msg) {
                onFailure(code, msg);
            }
        });
    }

    @Override
    protected void onResult(UserData data) {
        // Each of these steps runs before super.onResult, so the listener is called after the user
        // is saved and the login report has been requested.
        DataManager.getInstance().getGlobalData(mCtx).setUserData(data);
        DataManager.getInstance().saveCache(mCtx);
        SDKUtils.markFirstOpenDone(mCtx);
        reportLogin(data);
        super.onResult(data);
    }

    @Override
    protected void onFailure(int code, String msg) {
        // Every failure clears the cached user, network errors included, because nothing is
        // retried here.
        DataManager.getInstance().clearUserData(mCtx);
        super.onFailure(code, msg);
    }

    private void reportLogin(UserData data) {
        TraceHelper.reportLoginTime(mCtx, channelUserInfo, data, elapsedTime, null);
    }
}
