package com.smart.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window and manifest helpers for the game activity.
 */
public class AppUtil
{
    /** Full screen with no title; call before setContentView. */
    public static void fixFullScreen(Activity activity)
    {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** A manifest meta-data value as a string ("" when absent); numbers are stored as Integer. */
    public static String getMetaData(Activity activity, String key)
    {
        try
        {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            return data == null || data.get(key) == null ? "" : String.valueOf(data.get(key));
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return "";
        }
    }

    /** The status bar height in pixels, 0 if the system defines none. */
    public static int getStatusBarHeight(Activity activity)
    {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
