package com.lorneren.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest {@code <meta-data>}. aapt stores "1" as an Integer and "true"
 * as a Boolean, so each getter also accepts the other value types in their text form. An absent
 * key, or no context, gives the default.
 */
public class ConfigReader {

    private static final String TAG = Logger.makeLogTag("ConfigReader");

    public static int getInt(Context context, String key, int defaultValue) {
        Object value = get(context, key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            return value == null ? defaultValue : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getString(Context context, String key) {
        Object value = get(context, key);
        return value == null ? null : String.valueOf(value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        Object value = get(context, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? defaultValue : Boolean.parseBoolean(String.valueOf(value).trim());
    }

    private static Object get(Context context, String key) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (Exception e) {
            Logger.w(TAG, "get: " + key, e);
            return null;
        }
    }
}
