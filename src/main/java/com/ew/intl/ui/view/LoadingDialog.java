package com.ew.intl.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ew.intl.util.ResUtils;

/**
 * Small non-cancelable dialog with a spinner and a tip (layout ew_loading, style ew_style_loading).
 * Built with {@link Builder}; without a message it shows ew_loading_tip.
 */
public class LoadingDialog extends Dialog {

    private final String message;

    private LoadingDialog(Activity activity, String message) {
        super(activity, ResUtils.getStyleId(activity, "ew_style_loading"));
        this.message = message;
        setOwnerActivity(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId(getContext(), "ew_loading"));
        TextView tip = ResUtils.findView(getWindow().getDecorView(), "ew_loading_tip_tv");
        tip.setText(TextUtils.isEmpty(message) ? ResUtils.getString(getContext(), "ew_loading_tip") : message);
    }

    public static class Builder {
        private final Activity activity;
        private String message;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * @param message null or empty: the default tip
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialog build() {
            return new LoadingDialog(activity, message);
        }
    }
}
