/*
 * Lazily created singleton that decides from the init data whether an update screen is needed.
 * When one is, it parks the caller's callback in a static field until onUpdateFinished hands it
 * back.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.bean.InitData;
import com.lorneren.open.SimpleCallback;
import com.lorneren.ui.activity.UpdateActivity;

public class UpdateManager {

    private static UpdateManager instance;
    private static SimpleCallback<Void> pendingCallback;

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void checkUpdate(Context context, SimpleCallback<Void> callback) {
        InitData initData = DataManager.getInstance().getInitData(context);
        // When updateType is 0, the callback runs at once and UpdateActivity is never launched.
        int updateType = initData.getUpdateType();
        if (updateType == 0) {
            if (callback != null) {
                callback.callback(null);
            }
            return;
        }

        // A second checkUpdate before onUpdateFinished overwrites this field, so the earlier
        // callback is never called.
        pendingCallback = callback;

        UpdateActivity.launch(context, updateType, initData.getUpdatePackage());
    }

    /**
     * The held callback is given back once and then dropped.
     */
    public void onUpdateFinished() {
        SimpleCallback<Void> callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.callback(null);
        }
    }

}
