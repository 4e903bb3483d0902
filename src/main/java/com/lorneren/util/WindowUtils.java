/*
 * Stretches an activity's window to fill its parent both ways, doing nothing when the activity or
 * its window is null.
 */
package com.lorneren.util;

import android.app.Activity;
import android.view.ViewGroup;

public class WindowUtils {

    /**
     * Lets the SDK screen fill the window.
     */
    public static void setupWindow(Activity activity) {
        if (activity == null || activity.getWindow() == null) return;
        activity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
