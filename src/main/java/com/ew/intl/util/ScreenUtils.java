/*
 * Reads the screen width and orientation from the context's resources.
 */
package com.ew.intl.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 屏幕工具类.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Width of the display in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isPortrait(Context context) {
        // Landscape and undefined orientations both give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
