/*
 * Shows a screen with no title that runs one GooglePayClient pass over unfinished purchases and
 * finishes itself on either outcome. start only launches the screen, and onCreate begins the pass
 * right away.
 */
package com.ew.intl.google;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ew.intl.bean.UserData;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.open.Callback;
import com.ew.intl.ui.ResourceNames;
import com.ew.intl.ui.activity.BaseActivity;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ResUtils;

/**
 * Hosts a GooglePayClient for one recovery pass over unfinished purchases (queryAndConsumeRecords)
 * and closes when it ends. The records are those of the user DataManager holds.
 */
public class GooglePayRecordValidateActivity extends BaseActivity {
    private static final String TAG = LogUtil.makeLogTag("GooglePayRecordValidateActivity");

    public static void start(Context context, UserData userData) {
        LogUtil.d(TAG, "start: user = [" + userData + "]");
        ActivityHelper.startActivity(context, new Intent(context, GooglePayRecordValidateActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId(this, ResourceNames.LayoutNames.activityGooglePayRecordValidate));
        // The client is bound to this activity, which stays open only while the pass runs: both
        // onSuccess and onError call closeActivity, so nothing is returned to a caller.
        new GooglePayClient(this).queryAndConsumeRecords(new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                LogUtil.d(TAG, "queryAndConsumeRecords: done");
                closeActivity();
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.w(TAG, "queryAndConsumeRecords: code=%d, msg=%s", code, msg);
                closeActivity();
            }
        });
    }

    @Override
    protected boolean isTitleVisible() {
        return false;
    }

    @Override
    protected boolean isCancelable() {
        // false keeps a touch outside the window from finishing the screen while the recovery pass
        // is still running.
        return false;
    }
}
