/*
 * Shows a toast from any thread, either running it directly on the main thread or posting it to
 * the main looper.
 */
package com.ew.intl.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast工具类. Safe from any thread: the toast is shown on the UI thread. Empty text shows nothing.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String msg) {
        // Uses Toast.LENGTH_SHORT.
        show(context, msg, true);
    }

    public static void show(final Context context, final String msg, final boolean isShort) {
        if (context == null || StringUtil.isEmpty(msg)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The runnable holds the given context until it runs.
                Toast.makeText(context, msg, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
            }
        };
        // On the main thread the toast is shown at once; from any other thread it is posted, so
        // the call returns before the toast appears.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
