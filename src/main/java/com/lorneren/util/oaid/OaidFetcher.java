package com.lorneren.util.oaid;

import android.content.Context;

import com.lorneren.bean.DeviceId;
import com.lorneren.open.SimpleCallback;
import com.lorneren.util.ExecutorHelper;
import com.lorneren.util.Logger;

/**
 * Fetches the device's OAID set. This app ships no OAID provider SDK, so the fetch finds none: the
 * callback runs exactly once, on a worker thread, with null, and the caller keeps its ad id.
 */
public class OaidFetcher {

    private static final String TAG = Logger.makeLogTag("OaidFetcher");

    public void fetch(Context context, final SimpleCallback<DeviceId> callback) {
        ExecutorHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Logger.w(TAG, "fetch: no OAID provider in this app");
                if (callback != null) {
                    callback.callback(null);
                }
            }
        });
    }
}
