/*
 * Implements doWP by opening WPDialog with wpData and mapping the user's path through it to an
 * integer for the callback. The first button gives 0. The second button's CzDialog gives 1 once it
 * finishes and the user clicks the follow-up message. A cancel in either dialog gives 2. With a
 * null callback the dialogs still run but nothing is reported.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.content.DialogInterface;

import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.ResUtils;
import com.ew.intl.wp.CzDialog;
import com.ew.intl.wp.WPDialog;

public class WPClientImpl implements WPClient {
    @Override
    public void doWP(final Activity activity, final PayConfig payConfig, final WPData wpData, final SimpleCallback<Integer> callback) {
        WPDialog.open(activity, wpData, new WPListener() {
            @Override
            public void onFirstBtnClick() {
                if (callback != null) {
                    callback.callback(0);
                }
            }

            @Override
            public void onSecondBtnClick() {
                // CzDialog gets the two URLs from wpData plus the caller's payConfig; no result is
                // reported until it finishes or is cancelled.
                CzDialog.open(activity, wpData.getCzUrl(), wpData.getCallbackUrl(), payConfig, new CzListener() {
                    @Override
                    public void onFinished() {
                        SDKDialog.showMessage(activity, ResUtils.getString(ActivityHelper.getContext(), "ew_pay_finished"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Result 1 is sent on the message click, not when onFinished
                                // fires, and before the message is dismissed.
                                if (callback != null) {
                                    callback.callback(1);
                                }
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.callback(2);
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.callback(2);
                }
            }
        });
    }
}
