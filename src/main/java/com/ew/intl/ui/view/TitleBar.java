/*
 * Inflates the ew_title_bar layout into this FrameLayout and routes clicks on its back, exit and
 * reload views to a TitleBarListener. The constructor looks the views up once. Click handlers and
 * the listener are attached only in init, so clicks before init do nothing.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ew.intl.util.ResUtils;

/**
 * Title bar of the SDK web pages (layout ew_title_bar): back on the left, the title in the middle,
 * reload and exit on the right. The exit button is hidden until showExitButton(true).
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    public interface TitleBarListener {
        void onTitleBackClicked();

        void onTitleExitClicked();

        void onReloadClicked();
    }

    private final View backButton;
    private final TextView titleView;
    private final View exitButton;
    private final View reloadButton;
    private TitleBarListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ResUtils.getLayoutId(context, "ew_title_bar"), this, true);
        backButton = ResUtils.findView(this, "ew_title_bar_left_iv");
        titleView = ResUtils.findView(this, "ew_title_bar_center_tv");
        exitButton = ResUtils.findView(this, "ew_title_bar_right_iv");
        reloadButton = ResUtils.findView(this, "ew_title_bar_right_second_iv");
    }

    /**
     * Must be called before the bar reacts to clicks. A second call replaces the listener.
     */
    public void init(Activity activity, TitleBarListener listener) {
        this.listener = listener;
        backButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
    }

    /**
     * @param title null shows no title
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden exit button takes no space in the bar.
     */
    public void showExitButton(boolean show) {
        exitButton.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Matches the clicked view by identity against the three stored views. A click with no
     * listener set is ignored.
     */
    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == backButton) {
            listener.onTitleBackClicked();
        } else if (v == exitButton) {
            listener.onTitleExitClicked();
        } else if (v == reloadButton) {
            listener.onReloadClicked();
        }
    }
}
