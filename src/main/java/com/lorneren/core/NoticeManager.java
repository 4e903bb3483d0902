/*
 * Decides whether to open a notice page at startup and tells the caller when it may continue. show
 * checks the init data and a per-day record kept in preferences. It then either launches the
 * notice activity and keeps the listener in a static field, or calls the listener straight away on
 * the UI thread. onFinish later invokes the kept listener.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.bean.InitData;
import com.lorneren.bean.NoticeRecord;
import com.lorneren.open.SimpleCallback;
import com.lorneren.ui.activity.NoticeActivity;
import com.lorneren.util.PreferenceStore;
import com.lorneren.util.StringUtils;
import com.lorneren.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NoticeManager {

    private static final String TAG = Logger.makeLogTag("NoticeManager");
    private static NoticeManager instance;
    /**
     * Shared across calls. A later show that launches the notice replaces it, and it is not
     * cleared after onFinish fires it.
     */
    private static SimpleCallback<Void> callback;

    private NoticeManager() {
        // private
    }

    public static NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    public void show(Context context, final SimpleCallback<Void> listener) {
        if (needShowNotice(context)) {
            callback = listener;
            // The listener is not called on this path; it waits for onFinish.
            NoticeActivity.launch(context, DataManager.getInstance().getInitData(context).getNoticeUrl());
            // The record is updated when the page is launched, not when it closes.
            updateNoticeRecord(context);
        } else {
            SDKUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.callback(null);
                }
            });
        }
    }

    public void onFinish() {
        if (callback != null) {
            SDKUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(null);
                }
            });
        }
    }

    /**
     * Returns false unless init data exists, the notice type is non-zero, a URL is set and the
     * daily limit is positive. It then returns true if the stored record is from another day or
     * its count is below the limit. For example, with a limit of 2, a count of 1 today shows the
     * page and a count of 2 today does not.
     */
    private boolean needShowNotice(Context context) {
        InitData data = DataManager.getInstance().getInitData(context);
        if (data == null) {
            return false;
        }

        int showCount = data.getShowNoticeCount();
        if (data.getNoticeType() == 0 || StringUtils.isEmpty(data.getNoticeUrl()) || showCount <= 0) {
            return false;
        }

        String recordJsonStr = PreferenceStore.getInstance(context).get("notice_init_count", "");
        NoticeRecord record = NoticeRecord.fromJsonStr(recordJsonStr);

        Logger.d(TAG, "needShowNotice: record: %s", record);
        return !record.isSameDate(getTodayDate()) || record.getCount() < showCount;
    }

    private void updateNoticeRecord(Context context) {
        String date = getTodayDate();
        String recordJsonStr = PreferenceStore.getInstance(context).get("notice_init_count", "");
        NoticeRecord record = NoticeRecord.fromJsonStr(recordJsonStr);
        record.recordDate(date);
        PreferenceStore.getInstance(context).put("notice_init_count", record.toJsonStr());

        Logger.d(TAG, "updateNoticeRecord: record: %s", record);
    }

    private String getTodayDate() {
        // yyyyMMdd in the default time zone, so the record rolls over at local midnight.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }
}
