/*
 * Shows a blocking spinner dialog whose theme and layout are looked up by name through ResUtils.
 * The builder only holds the activity and tip until build. The dialog picks its tip text in
 * onCreate, which runs on first show, so the tip must be set before build.
 */
package com.lorneren.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorneren.ui.ResourceKeys;
import com.lorneren.util.ResUtils;

/**
 * Small non-cancelable dialog with a spinner and a tip (layout super_loading, style
 * super_loading_style). Built with {@link LoadingDialogBuilder}; without a tip it shows
 * super_loading_tip.
 */
public class LoadingDialog extends Dialog {

    private final String tip;

    private LoadingDialog(Activity activity, String tip) {
        super(activity, ResUtils.getStyleId(activity, ResourceKeys.StyleKeys.LOADING_STYLE));
        this.tip = tip;
        // GlobalLoadingDialog checks this owner activity before it dismisses the dialog.
        setOwnerActivity(activity);
        // Neither back nor a tap outside closes the dialog; only dismiss does. Every show
        // therefore needs a matching hide.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId(getContext(), ResourceKeys.LayoutKeys.LOADING));
        // The tip view is looked up in the decor view, and it exists only after setContentView has
        // run.
        TextView tipView = ResUtils.findChildView(getWindow().getDecorView(), ResourceKeys.ViewIds.LOADING_TIP_TV);
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the resource
        // string.
        tipView.setText(TextUtils.isEmpty(tip) ? ResUtils.getString(getContext(), ResourceKeys.StringKeys.LOADING_TIP) : tip);
    }

    public static class LoadingDialogBuilder {
        private final Activity activity;
        private String tip;

        public LoadingDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * @param tip null or empty: the default tip
         */
        public LoadingDialogBuilder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public LoadingDialog build() {
            return new LoadingDialog(activity, tip);
        }
    }
}
