package com.lorneren.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorneren.core.SDKUtils;
import com.lorneren.ui.ResourceKeys;
import com.lorneren.util.ResUtils;

/**
 * The SDK's message dialogs (layout super_dialog, style super_dialog_style): a title (hidden when
 * empty), a message and one or two buttons. The first text and listener go to the left button, the
 * second to the right one; the third listener hears a back press. A button or back with no
 * listener just closes the dialog. May be called from any thread; the dialog is shown on the UI
 * thread, and not at all when the activity is gone.
 */
public class SDKDialog {

    /**
     * One button, labelled super_sure.
     */
    public static void showMessage(Activity activity, String message, DialogInterface.OnClickListener listener) {
        showSingleButton(activity, null, message, ResUtils.getString(activity, ResourceKeys.StringKeys.SURE), listener);
    }

    /**
     * One button; back does nothing, so the button is the only way out.
     */
    public static void showSingleButton(final Activity activity, final String title, final String message,
                                        final String buttonText, final DialogInterface.OnClickListener listener) {
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = create(activity, title, message);
                if (dialog == null) {
                    return;
                }
                ResUtils.hideView(ResUtils.findChildView(dialog.getWindow().getDecorView(), ResourceKeys.ViewIds.DIALOG_LEFT_BTN));
                bindButton(dialog, ResourceKeys.ViewIds.DIALOG_RIGHT_BTN, buttonText, listener, DialogInterface.BUTTON_POSITIVE);
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    /**
     * super_cancel on the left, super_sure on the right, no title.
     */
    public static void showDialog(Context context, String message, DialogInterface.OnClickListener cancelListener,
                                  DialogInterface.OnClickListener sureListener, DialogInterface.OnClickListener backListener) {
        showFullSdkDialog((Activity) context, message, ResUtils.getString(context, ResourceKeys.StringKeys.CANCEL),
                cancelListener, ResUtils.getString(context, ResourceKeys.StringKeys.SURE), sureListener, backListener);
    }

    /**
     * Two buttons, no title.
     */
    public static void showFullSdkDialog(Activity activity, String message, String leftText,
                                         DialogInterface.OnClickListener leftListener, String rightText,
                                         DialogInterface.OnClickListener rightListener,
                                         DialogInterface.OnClickListener backListener) {
        showTwoButtons(activity, null, message, leftText, leftListener, rightText, rightListener, backListener);
    }

    public static void showTwoButtons(final Activity activity, final String title, final String message,
                                      final String leftText, final DialogInterface.OnClickListener leftListener,
                                      final String rightText, final DialogInterface.OnClickListener rightListener,
                                      final DialogInterface.OnClickListener backListener) {
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = create(activity, title, message);
                if (dialog == null) {
                    return;
                }
                bindButton(dialog, ResourceKeys.ViewIds.DIALOG_LEFT_BTN, leftText, leftListener, DialogInterface.BUTTON_NEGATIVE);
                bindButton(dialog, ResourceKeys.ViewIds.DIALOG_RIGHT_BTN, rightText, rightListener, DialogInterface.BUTTON_POSITIVE);
                dialog.setCanceledOnTouchOutside(false);
                if (backListener != null) {
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            backListener.onClick(d, DialogInterface.BUTTON_NEUTRAL);
                        }
                    });
                }
                dialog.show();
            }
        });
    }

    /**
     * @return null when the activity can no longer show a window
     */
    private static Dialog create(Activity activity, String title, String message) {
        if (!SDKUtils.isActivityValid(activity)) {
            return null;
        }
        Dialog dialog = new Dialog(activity, ResUtils.getStyleId(activity, ResourceKeys.StyleKeys.DIALOG_STYLE));
        dialog.setContentView(ResUtils.getLayoutId(activity, ResourceKeys.LayoutKeys.DIALOG));
        dialog.setOwnerActivity(activity);
        View root = dialog.getWindow().getDecorView();
        TextView titleView = ResUtils.findChildView(root, ResourceKeys.ViewIds.DIALOG_TITLE);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        TextView messageView = ResUtils.findChildView(root, ResourceKeys.ViewIds.DIALOG_MESSAGE);
        messageView.setText(message);
        return dialog;
    }

    private static void bindButton(final Dialog dialog, String id, String text,
                                   final DialogInterface.OnClickListener listener, final int which) {
        TextView button = ResUtils.findChildView(dialog.getWindow().getDecorView(), id);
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
