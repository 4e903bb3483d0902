package com.lorneren.ui.view;

import android.app.Activity;

import com.lorneren.core.SDKUtils;

/**
 * The one process-wide loading dialog that SdkCore shows around its requests. show and hide may be
 * called from any thread; both run on the UI thread in call order. hide with nothing shown does
 * nothing, and a new show replaces the dialog shown before.
 */
public class GlobalLoadingDialog {

    private static final GlobalLoadingDialog INSTANCE = new GlobalLoadingDialog();

    private LoadingDialog dialog;

    private GlobalLoadingDialog() {
    }

    public static GlobalLoadingDialog getInstance() {
        return INSTANCE;
    }

    public void show(final Activity activity) {
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissCurrent();
                if (!SDKUtils.isActivityValid(activity)) {
                    return;
                }
                dialog = new LoadingDialog.LoadingDialogBuilder(activity).build();
                dialog.show();
            }
        });
    }

    public void hide() {
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissCurrent();
            }
        });
    }

    private void dismissCurrent() {
        // A dialog whose activity is gone went with its window and is only dropped.
        if (dialog != null && dialog.isShowing() && SDKUtils.isActivityValid(dialog.getOwnerActivity())) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
