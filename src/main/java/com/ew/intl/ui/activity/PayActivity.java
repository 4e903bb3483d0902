/*
 * Runs one Google Play purchase in a full-screen activity and reports one outcome to SdkCore.
 * start packs the PayConfig into the intent under EXTRA_CONFIG. onCreate reads it back and passes
 * it to GooglePayManager.pay, together with a GooglePayClient bound to this activity. The success,
 * error and back-press paths all share the finished flag, so whichever fires first reports and
 * closes the activity, and any later one is dropped.
 */
package com.ew.intl.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ew.intl.flow.SdkCore;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.flow.SDKConfigs;
import com.ew.intl.google.GooglePayClient;
import com.ew.intl.google.GooglePayManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.PayResult;

/**
 * Host of a Google Play purchase (GooglePayClient needs a BaseActivity): a window without content
 * that runs GooglePayManager.pay and hands the outcome to SdkCore. Back only leaves
 * when ENABLE_PAY_BACK_PRESS is set, after confirming, as a cancel.
 */
public class PayActivity extends BaseActivity {

    private static final String EXTRA_CONFIG = "Config";

    /**
     * Set once an outcome has been reported. It stops a second report, for example an error that
     * arrives after the user has already confirmed leaving.
     */
    private boolean finished;

    public static void start(Activity activity, PayConfig config) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        ActivityHelper.startActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The purchase belonged to the instance that was destroyed.
            closeActivity();
            return;
        }
        // The key is the same EXTRA_CONFIG that start writes. A recreated instance never reaches
        // this line, so it makes no pay call.
        PayConfig config = getIntent().getParcelableExtra(EXTRA_CONFIG);
        GooglePayManager.pay(this, new GooglePayClient(this), config, new Callback<PayResult>() {
            @Override
            public void onSuccess(PayResult result) {
                if (!finished) {
                    finished = true;
                    SdkCore.getInstance().handlePayResult(result);
                    closeActivity();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!finished) {
                    finished = true;
                    // Only the message reaches SdkCore; the error code is not passed on.
                    SdkCore.getInstance().onPayFailed(msg);
                    closeActivity();
                }
            }
        });
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // With the setting off, back is swallowed: super is not called, so back cannot leave the
        // purchase screen.
        if (!SDKConfigs.getInstance(this).isEnablePayBackPress()) {
            return;
        }
        showConfirmDialog(getString("ew_tip_exit_pay"), getString("ew_sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (!finished) {
                    finished = true;
                    SdkCore.getInstance().onPayCancel();
                    closeActivity();
                }
            }
        });
    }
}
