/*
 * Sends a bind request and parses the reply into BindData. On success it marks the returned
 * account type as bound on the cached user data, saves the data and only then notifies the caller.
 * Failures go straight to the caller with no retry.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.bean.BindData;
import com.ew.intl.bean.UserData;
import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.BindParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.config.AppConstants;
import com.ew.intl.config.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.util.LogUtil;

/**
 * api接口集合类--绑定
 */
public class BindApi extends BaseApi<BindData> {

    private static final String TAG = LogUtil.makeLogTag("BindApi");

    public BindApi(Context context, int requestId, Callback<BindData> callback) {
        super(context, requestId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<BindData> createParser() {
        // Both parser outcomes go through this class's notify methods, so the success override
        // below runs.
        return new BindParser(mCtx, requestId, new ParseCallback<BindData>() {
            @Override
            public void onSuccess(BindData result) {
                notifySuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                notifyError(code, msg);
            }
        });
    }

    @Override
    protected void notifySuccess(BindData result) {
        UserData userData = DataManager.getInstance().getUserData(mCtx);
        // 绑定成功更新对应用户缓存信息
        int accountType = result.getAccountType();
        // Any other account type sets no flag but still saves and notifies.
        switch (accountType) {
            case AppConstants.LoginType.GOOGLE:
                userData.setBoundGoogle(true);
                break;
            case AppConstants.LoginType.FACEBOOK:
                userData.setBoundFacebook(true);
                break;
            case AppConstants.LoginType.TWITTER:
                userData.setBoundTwitter(true);
                break;
            case AppConstants.LoginType.LINE:
                userData.setBoundLine(true);
                break;
            case AppConstants.LoginType.NAVER:
                userData.setBoundNaver(true);
                break;
            case AppConstants.LoginType.APPLE:
                userData.setBoundApple(true);
                break;
        }

        // Saving runs before the callback, so the caller is notified only after saveData returns.
        DataManager.getInstance().saveData(mCtx);

        super.notifySuccess(result);
    }
}
