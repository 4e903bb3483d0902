package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.DialogInterface;

import com.ew.intl.flow.ActivityHelper;

/**
 * The one process-wide loading dialog that SDK flows show around their requests. show and hide
 * may be called from any thread; both run on the UI thread in call order. hide with nothing
 * shown does nothing, and a new show replaces the dialog shown before.
 */
public class GlobalLoadingDialog {

    private static final GlobalLoadingDialog INSTANCE = new GlobalLoadingDialog();

    private LoadingDialog dialog;

    private GlobalLoadingDialog() {
    }

    public static GlobalLoadingDialog getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        show(activity, false, null);
    }

    /**
     * @param cancelable       whether back closes it, calling cancelListener
     * @param cancelListener   may be null
     */
    public void show(final Activity activity, final boolean cancelable,
                     final DialogInterface.OnCancelListener cancelListener) {
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissCurrent();
                if (!ActivityHelper.isActivityValid(activity)) {
                    return;
                }
                dialog = new LoadingDialog.Builder(activity).build();
                dialog.setCancelable(cancelable);
                dialog.setOnCancelListener(cancelListener);
                dialog.show();
            }
        });
    }

    public void hide() {
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissCurrent();
            }
        });
    }

    private void dismissCurrent() {
        // A dialog whose activity is gone went with its window and is only dropped.
        if (dialog != null && dialog.isShowing() && ActivityHelper.isActivityValid(dialog.getOwnerActivity())) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
