/*
 * Sets an inheritance code for the current user. On success the returned code is stored on the
 * cached user data, which is put back into the global data and saved before the caller is
 * notified.
 */
package com.ew.intl.api;

import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.bean.InheritanceData;
import com.ew.intl.bean.UserData;
import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.InheritanceParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.config.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ResUtils;

/**
 * api接口集合类--继承码设置
 */
public class InheritanceApi extends BaseApi<InheritanceData> {

    private static final String TAG = LogUtil.makeLogTag("InheritanceApi");

    public InheritanceApi(Context context, int requestId, Callback<InheritanceData> callback) {
        super(context, requestId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<InheritanceData> createParser() {
        return new InheritanceParser(mCtx, requestId, new ParseCallback<InheritanceData>() {
            @Override
            public void onSuccess(InheritanceData result) {
                notifySuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                // A null or empty server message is replaced by the ew_error_inheritance_set_fail
                // string resource, so the caller gets text it can show.
                msg = TextUtils.isEmpty(msg) ? ResUtils.getString(mCtx, "ew_error_inheritance_set_fail") : msg;
                notifyError(code, msg);
            }
        });
    }

    @Override
    protected void notifySuccess(InheritanceData result) {
        UserData userData = DataManager.getInstance().getUserData(mCtx);
        userData.setInheritanceCode(result.getInheritanceCode());
        // 保存用户数据
        DataManager.getInstance().getGlobalData(mCtx).setUserData(userData);
        // setUserData runs first, so the global data holds the new code when it is saved.
        DataManager.getInstance().saveData(mCtx);

        super.notifySuccess(result);
    }
}
