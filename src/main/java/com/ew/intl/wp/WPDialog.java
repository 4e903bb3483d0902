/*
 * Shows a full-screen dialog with a title, an optional tip title and tip text, and up to two image
 * buttons loaded from URLs. It tells a listener which button was tapped, then dismisses. `open()`
 * copies the `WPData` fields into the setters on the UI thread. On create, `initData` restores
 * saved text, `initViews` binds the views and click handlers, and `updateViews` shows or hides
 * each part by whether its value is empty. The back key is ignored and the dialog is not
 * cancelable, so only the two image buttons and the close button end it.
 */
package com.ew.intl.wp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.open.WPClient;
import com.ew.intl.open.WPData;
import com.ew.intl.ui.view.BaseDialog;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.ResUtils;
import com.ew.intl.util.StringUtil;
import com.squareup.picasso.Picasso;

public class WPDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Bundle keys for the five display strings, saved and restored across recreation. The listener
     * is not part of the bundle.
     */
    private static final String KEY_TITLE = "Title";
    private static final String KEY_TIP_TITLE = "TipTitle";
    private static final String KEY_TIP = "Tip";
    private static final String KEY_FIRST_IMG = "FirstImg";
    private static final String KEY_SECOND_IMG = "SecondImg";

    /**
     * An empty or null image URL hides the matching button instead of loading an image.
     */
    private String firstImgUrl;
    private String secondImgUrl;
    private String title;
    private String tipTitle;
    private String tip;

    /**
     * May be null; clicks still dismiss the dialog without notifying anyone.
     */
    private WPClient.WPListener listener;

    private TextView titleView;
    private TextView tipTitleView;
    private TextView tipView;
    private ImageView firstButton;
    private ImageView secondButton;
    private ImageView closeButton;

    public WPDialog(Context context) {
        super(context);
    }

    public WPDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WPDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setFirstImgUrl(String firstImgUrl) {
        this.firstImgUrl = firstImgUrl;
    }

    public void setSecondImgUrl(String secondImgUrl) {
        this.secondImgUrl = secondImgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setListener(WPClient.WPListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId("ew_dialog_wp"));

        // Restore runs before `updateViews`, so recreated dialogs show the saved text and images.
        initData(savedInstanceState);
        initViews();
        updateViews();
    }

    private void initData(Bundle savedInstanceState) {
        // With no saved state, the values given through the setters are kept as they are.
        if (savedInstanceState != null) {
            firstImgUrl = savedInstanceState.getString(KEY_FIRST_IMG);
            secondImgUrl = savedInstanceState.getString(KEY_SECOND_IMG);
            title = savedInstanceState.getString(KEY_TITLE);
            tipTitle = savedInstanceState.getString(KEY_TIP_TITLE);
            tip = savedInstanceState.getString(KEY_TIP);
        }
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_TIP_TITLE, tipTitle);
        bundle.putString(KEY_TIP, tip);
        bundle.putString(KEY_FIRST_IMG, firstImgUrl);
        bundle.putString(KEY_SECOND_IMG, secondImgUrl);
        return bundle;
    }

    private void initViews() {
        titleView = findViewByName("ew_title_bar_center_tv");
        tipTitleView = findViewByName("ew_tip_title_tv");
        tipView = findViewByName("ew_tip_tv");
        // Lets long tip text scroll inside its `TextView` rather than being cut off.
        tipView.setMovementMethod(ScrollingMovementMethod.getInstance());
        firstButton = findViewByName("ew_first_btn");
        firstButton.setOnClickListener(this);
        secondButton = findViewByName("ew_second_btn");
        secondButton.setOnClickListener(this);
        closeButton = findViewByName("ew_close_btn");
        closeButton.setOnClickListener(this);
    }

    private void updateViews() {
        // The title is always set, unlike the optional parts below, which are hidden when empty.
        titleView.setText(title);

        // An empty tip title hides its view; otherwise the text is set and the view shown.
        if (StringUtil.isEmpty(tipTitle)) {
            hideView(tipTitleView, true);
        } else {
            tipTitleView.setText(tipTitle);
            showView(tipTitleView);
        }

        if (StringUtil.isEmpty(tip)) {
            hideView(tipView, true);
        } else {
            tipView.setText(tip);
            showView(tipView);
        }

        // Picasso loads the image asynchronously, so the button is shown right away and fills in
        // when the image arrives.
        if (TextUtils.isEmpty(firstImgUrl)) {
            hideView(firstButton, true);
        } else {
            showView(firstButton);
            Picasso.with(getContext()).load(firstImgUrl).into(firstButton);
        }

        if (TextUtils.isEmpty(secondImgUrl)) {
            hideView(secondButton, true);
        } else {
            showView(secondButton);
            Picasso.with(getContext()).load(secondImgUrl).into(secondButton);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops taps that come too quickly after the last one, so a callback cannot fire twice.
        if (ClickGuard.isFastClick()) {
            return;
        }

        // Each branch notifies the listener first and then dismisses. For example, tapping the
        // second button calls `onSecondBtnClick`, then `dismissDialog`.
        if (v.equals(firstButton)) {
            if (listener != null) {
                listener.onFirstBtnClick();
            }
            dismissDialog();
        } else if (v.equals(secondButton)) {
            if (listener != null) {
                listener.onSecondBtnClick();
            }
            dismissDialog();
        } else if (v.equals(closeButton)) {
            if (listener != null) {
                listener.onCancel();
            }
            dismissDialog();
        }
    }

    @Override
    public void show() {
        super.show();

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Set after `super.show()` so the window covers the full display width and height.
        lp.width = metrics.widthPixels;
        lp.height = metrics.heightPixels;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // The back key does nothing here, leaving the buttons as the only way out.
        return;
    }

    public static void open(final Activity activity, final WPData wpData, final WPClient.WPListener listener) {
        // Building and showing on the UI thread lets `open` be called from any thread.
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WPDialog dialog = new WPDialog(activity, ResUtils.getStyleId(
                        ActivityHelper.getContext(), "ew_style_dialog"));

                dialog.setTitle(wpData.getTitle());
                dialog.setTipTitle(wpData.getTipTitle());
                dialog.setTip(wpData.getTip());
                dialog.setFirstImgUrl(wpData.getFirstImgUrl());
                dialog.setSecondImgUrl(wpData.getSecondImgUrl());
                dialog.setListener(listener);

                dialog.setOwnerActivity(activity);
                // Outside touches and cancel requests are refused, matching the ignored back key.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }
}
