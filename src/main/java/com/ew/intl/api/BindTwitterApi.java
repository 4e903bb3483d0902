/*
 * Binds a Twitter account through a reply that carries no data, parsed by CommonParser. It then
 * sets the Twitter bound flag, saves the data and notifies the caller; unlike BindApi, it reads no
 * account type from the result.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.CommonParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.config.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.util.LogUtil;

/**
 * api接口集合类--绑定推特
 */
public class BindTwitterApi extends BaseApi<Void> {

    private static final String TAG = LogUtil.makeLogTag("BindTwitterApi");

    public BindTwitterApi(Context context, int requestId, Callback<Void> callback) {
        super(context, requestId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<Void> createParser() {
        return new CommonParser(mCtx, requestId, new ParseCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                notifySuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                notifyError(code, msg);
            }
        });
    }

    @Override
    protected void notifySuccess(Void result) {
        // 绑定成功更新对应用户缓存信息
        DataManager.getInstance().getUserData(mCtx).setBoundTwitter(true);
        // The flag is saved before the callback, so the caller runs only after saveData returns.
        DataManager.getInstance().saveData(mCtx);

        super.notifySuccess(result);
    }
}
