/*
 * Requests account information and, on success, stores it before the caller is notified. The
 * UserParser's callback routes into the overridden handleSuccess and notifyError, so every parsed
 * result passes through the session bookkeeping here. On success the user data goes into the
 * shared GlobalData and is saved, and the AppsFlyer customer user id is set to the account's
 * openId. On error the stored user data is cleared unless the instance was built with
 * clearSessionOnError false.
 */
package com.ew.intl.api;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.UserData;
import com.ew.intl.open.Callback;
import com.ew.intl.config.DataManager;
import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.parser.UserParser;
import com.ew.intl.util.LogUtil;

/**
 * 账号信息请求
 */
public class UserApi extends BaseApi<UserData> {

    private static final String TAG = LogUtil.makeLogTag("UserApi");

    // 出现错误时，是否清空会话信息，默认为true
    protected boolean clearSessionOnError;

    public UserApi(Context ctx, int requestId, Callback<UserData> callback) {
        this(ctx, requestId, true, callback);
    }

    /**
     * The three-argument constructor passes true; pass false for requests whose failure must leave
     * the saved user data in place.
     */
    public UserApi(Context ctx, int requestId, boolean clearSessionOnError, Callback<UserData> callback) {
        super(ctx, requestId, callback);
        this.clearSessionOnError = clearSessionOnError;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<UserData> createParser() {
        return new UserParser(mCtx, requestId, new ParseCallback<UserData>() {
            @Override
            public void onSuccess(UserData data) {
                UserApi.this.handleSuccess(data);
            }

            @Override
            public void onError(int error, String errorMsg) {
                UserApi.this.notifyError(error, errorMsg);
            }
        });
    }

    @Override
    protected void handleSuccess(UserData data) {
        // 保存用户账号信息
        GlobalData globalData = DataManager.getInstance().getGlobalData(mCtx);
        // The flag is reset and the data attached before saveData, so the persisted state already
        // holds the new account when the base class notifies the caller.
        globalData.setSwitchAccount(false);
        globalData.setUserData(data);
        DataManager.getInstance().saveData(mCtx);

        // 更新CustomerId
        AppsFlyerLib.getInstance().setCustomerUserId(data.getOpenId());

        super.handleSuccess(data);
    }

    @Override
    protected void notifyError(int error, String errorMsg) {
        // 失败时清空用户数据
        if (clearSessionOnError) {
            DataManager.getInstance().clearUserData(mCtx);
        }
        // The base notification runs after the clearing step, so callbacks see the user data
        // already removed.
        super.notifyError(error, errorMsg);
    }
}
