package com.ew.intl.util;

import android.os.SystemClock;

/**
 * 防止重复点击.
 */
public final class ClickGuard {
    private static final long MIN_INTERVAL_MS = 500;

    private static long lastClickTime;

    private ClickGuard() {
    }

    /**
     * True when the previous accepted click was less than 500 ms ago; such a click is not
     * recorded.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
