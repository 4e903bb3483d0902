/*
 * Inflates the title bar layout into itself, keeps its four child views, and turns clicks on back,
 * close and refresh into calls on one listener. The constructor finds the views and init wires
 * their click handlers, so clicks reach nothing until init has run. A null listener makes every
 * click a no-op.
 */
package com.lorneren.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorneren.ui.ResourceKeys;
import com.lorneren.util.ResUtils;

/**
 * Title bar of the SDK web page (layout super_title_bar): back on the left, the title in the
 * middle, close and refresh on the right. Close and refresh are hidden until shown.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    /**
     * One callback per button; onClick calls exactly one of them for a click on the matching view.
     */
    public interface TitleBarListener {
        void onBackClick();

        void onCloseClick();

        void onRefreshClick();
    }

    /**
     * Each button field is null if its id name is not found, so the layout must contain all four
     * ids before init sets click handlers on them.
     */
    private final View backButton;
    private final TextView titleView;
    private final View closeButton;
    private final View refreshButton;
    private TitleBarListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the layout's views as children of this FrameLayout, so the
        // lookups below search inside this bar.
        LayoutInflater.from(context).inflate(ResUtils.getLayoutId(context, ResourceKeys.LayoutKeys.TITLE_BAR), this, true);
        backButton = ResUtils.findChildView(this, ResourceKeys.ViewIds.TITLE_BAR_LEFT_IV);
        titleView = ResUtils.findChildView(this, ResourceKeys.ViewIds.TITLE_BAR_CENTER_TV);
        closeButton = ResUtils.findChildView(this, ResourceKeys.ViewIds.TITLE_BAR_RIGHT_IV);
        refreshButton = ResUtils.findChildView(this, ResourceKeys.ViewIds.TITLE_BAR_RIGHT_SECOND_IV);
    }

    /**
     * Sets the listener and makes this view the click handler of all three buttons; calling again
     * replaces the listener.
     */
    public void init(Activity activity, TitleBarListener listener) {
        this.listener = listener;
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    /**
     * @param title null shows no title
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Returns this so the call can be chained.
     */
    public TitleBar showCloseButton(boolean show) {
        closeButton.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public void showRefreshButton(boolean show) {
        refreshButton.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Identity comparison with the stored views picks which callback runs; any other view is
        // ignored.
        if (v == backButton) {
            listener.onBackClick();
        } else if (v == closeButton) {
            listener.onCloseClick();
        } else if (v == refreshButton) {
            listener.onRefreshClick();
        }
    }
}
