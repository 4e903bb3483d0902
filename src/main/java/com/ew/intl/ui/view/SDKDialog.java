package com.ew.intl.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.util.ResUtils;

/**
 * The SDK's message dialogs: an alert with one button (layout ew_dialog) and a confirm with two
 * (layout ew_dialog_dual_btn). A button with no listener just closes the dialog; a listener is
 * given the dialog and closes it itself. Call on the UI thread.
 */
public class SDKDialog {

    /**
     * One button with the text ew_sure.
     */
    public static void showMessage(Activity activity, String message, DialogInterface.OnClickListener listener) {
        showAlert(activity, null, message, ResUtils.getString(activity, "ew_sure"), listener);
    }

    public static void showAlert(Activity activity, String message, String buttonText,
                                   DialogInterface.OnClickListener listener) {
        showAlert(activity, null, message, buttonText, listener);
    }

    /**
     * One button; not cancelable, so the button's listener is the only way out.
     *
     * @param title hidden when empty
     */
    public static void showAlert(Activity activity, String title, CharSequence message, String buttonText,
                                   DialogInterface.OnClickListener listener) {
        Dialog dialog = create(activity, "ew_dialog", title, message);
        if (dialog == null) {
            return;
        }
        bindButton(dialog, "ew_dialog_btn_1", buttonText, listener, DialogInterface.BUTTON_POSITIVE);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Two buttons, the positive one on the right. Back cancels the dialog and calls
     * dismissListener (if given).
     */
    public static void showConfirm(Activity activity, String title, CharSequence message,
                                     String positiveText, DialogInterface.OnClickListener positiveListener,
                                     String negativeText, DialogInterface.OnClickListener negativeListener,
                                     final DialogInterface.OnClickListener dismissListener) {
        Dialog dialog = create(activity, "ew_dialog_dual_btn", title, message);
        if (dialog == null) {
            return;
        }
        bindButton(dialog, "ew_dialog_right_btn", positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
        bindButton(dialog, "ew_dialog_left_btn", negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
        dialog.setCanceledOnTouchOutside(false);
        if (dismissListener != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    dismissListener.onClick(d, DialogInterface.BUTTON_NEUTRAL);
                }
            });
        }
        dialog.show();
    }

    /**
     * @return null when the activity can no longer show a window
     */
    private static Dialog create(Activity activity, String layout, String title, CharSequence message) {
        if (!ActivityHelper.isActivityValid(activity)) {
            return null;
        }
        Dialog dialog = new Dialog(activity, ResUtils.getStyleId(activity, "ew_style_dialog"));
        dialog.setContentView(ResUtils.getLayoutId(activity, layout));
        dialog.setOwnerActivity(activity);
        TextView titleView = ResUtils.findView(dialog.getWindow().getDecorView(), "ew_dialog_title");
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        TextView messageView = ResUtils.findView(dialog.getWindow().getDecorView(), "ew_dialog_message");
        messageView.setText(message);
        return dialog;
    }

    private static void bindButton(final Dialog dialog, String id, String text,
                                   final DialogInterface.OnClickListener listener, final int which) {
        TextView button = ResUtils.findView(dialog.getWindow().getDecorView(), id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            }
        });
    }
}
