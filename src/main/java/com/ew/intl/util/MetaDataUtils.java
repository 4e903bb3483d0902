/*
 * Reads the application's manifest meta-data through the PackageManager. The typed getters all go
 * through getMetaData, which renders any stored value as text, and then parse that text. A numeric
 * or boolean entry can therefore be read through any of the getters.
 */
package com.ew.intl.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest.xml 中 application 的 meta-data.
 */
public final class MetaDataUtils {
    private static final String TAG = LogUtil.makeLogTag("MetaDataUtils");

    private MetaDataUtils() {
    }

    /**
     * Null when the context is null or nothing can be read.
     */
    private static Bundle getMetaDataBundle(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data, which callers treat the
            // same as a missing key.
            return info.metaData;
        } catch (Exception e) {
            LogUtil.w(TAG, "getMetaData error: ", e);
            return null;
        }
    }

    /**
     * The value as text (numbers and booleans included); null when absent.
     */
    public static String getMetaData(Context context, String key) {
        Bundle bundle = getMetaDataBundle(context);
        // Bundle.get returns the value whatever its type, so an integer entry 5 comes back as "5".
        Object value = bundle == null ? null : bundle.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static String getMetaDataString(Context context, String key) {
        return getMetaData(context, key);
    }

    public static int getMetaDataInt(Context context, String key, int def) {
        String value = getMetaData(context, key);
        if (StringUtil.isEmpty(value)) {
            return def;
        }
        try {
            // Surrounding spaces are trimmed; text that is not an integer, such as "1.5", falls
            // back to def.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean getMetaDataBoolean(Context context, String key, boolean def) {
        String value = getMetaData(context, key);
        if (StringUtil.isEmpty(value)) {
            return def;
        }
        // Any non-empty text other than "true" (in any case) gives false rather than def, e.g.
        // "yes" gives false.
        return Boolean.parseBoolean(value.trim());
    }
}
