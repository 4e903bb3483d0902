/*
 * Checks the write-external-storage permission and whether external storage is mounted for
 * writing.
 */
package com.ew.intl.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

/**
 * 存储权限与存储状态工具类.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isStoragePermissionGranted(Context context) {
        // A null context counts as not granted instead of throwing.
        return context != null && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission(Context context) {
        return isStoragePermissionGranted(context);
    }

    /**
     * True when external storage is mounted for writing.
     */
    public static boolean isStorageAvailable(Context context) {
        // The context is unused; the state comes from Environment for the primary external
        // storage.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
