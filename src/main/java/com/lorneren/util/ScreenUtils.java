/*
 * Reports whether the context's current configuration is portrait; landscape or an undefined
 * orientation gives false.
 */
package com.lorneren.util;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
