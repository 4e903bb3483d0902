package com.ew.intl.open;

import android.app.Activity;

/**
 * 网页支付 (WP) 入口. The callback gets 0 for the first button, 1 when the web page finished and
 * 2 on cancel (see WPClientImpl).
 */
public interface WPClient {
    void doWP(Activity activity, PayConfig payConfig, WPData wpData, SimpleCallback<Integer> callback);

    /**
     * WP对话框按钮回调.
     */
    interface WPListener {
        void onFirstBtnClick();

        void onSecondBtnClick();

        void onCancel();
    }

    /**
     * 充值网页回调.
     */
    interface CzListener {
        void onFinished();

        void onCancel();
    }
}
