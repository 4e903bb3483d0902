package com.ew.intl.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.util.ResUtils;

/**
 * Base of the SDK dialogs, with name-based resource and view helpers. The owner activity must be
 * set (setOwnerActivity) before show.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected int getLayoutId(String name) {
        return ResUtils.getLayoutId(getContext(), name);
    }

    /**
     * Looks the view up in the content set by setContentView.
     */
    protected <T extends View> T findViewByName(String idName) {
        return ResUtils.findView(getWindow().getDecorView(), idName);
    }

    protected void showView(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param gone true: GONE (takes no space), false: INVISIBLE
     */
    protected void hideView(View v, boolean gone) {
        if (v != null) {
            v.setVisibility(gone ? View.GONE : View.INVISIBLE);
        }
    }

    protected Activity getActivity() {
        return getOwnerActivity();
    }

    /**
     * Dismisses the dialog while it shows and its activity is still alive; dismissing on a
     * destroyed activity would throw.
     */
    public void dismissDialog() {
        if (isShowing() && ActivityHelper.isActivityValid(getOwnerActivity())) {
            dismiss();
        }
    }
}
