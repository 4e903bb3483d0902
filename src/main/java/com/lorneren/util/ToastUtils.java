/*
 * Both overloads end in one task that builds the toast from the application context; the
 * two-argument form always uses the short duration.
 */
package com.lorneren.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from any thread (shown on the main thread). Empty text shows nothing.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        show(context, text, false);
    }

    public static void show(final Context context, final String text, final boolean longShow) {
        if (context == null || StringUtils.isEmpty(text)) return;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text,
                        longShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };
        // On the main thread the toast is shown at once; from any other thread it is posted to the
        // main looper, since a Toast must be made on a looper thread.
        if (AppUtils.isMainThread()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
