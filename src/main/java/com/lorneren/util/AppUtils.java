/*
 * App-level helpers for checking the main thread, opening a url in an outside browser and ending
 * the app.
 */
package com.lorneren.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

public class AppUtils {

    private static final String TAG = Logger.makeLogTag("AppUtils");

    public static boolean isMainThread() {
        // A worker thread without a looper gets null here, so the result is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Opens the url in an outside browser; an empty url or no browser does nothing.
     */
    public static void openUrlByBrowser(Context context, String url) {
        if (StringUtils.isEmpty(url)) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.w(TAG, "openUrlByBrowser: " + url, e);
        }
    }

    /**
     * Closes the activity's task, then ends the process.
     */
    public static void exitApp(Activity activity) {
        if (activity != null) {
            // finishAffinity closes this activity and the ones below it in the task that share its
            // affinity, before the process is killed.
            activity.finishAffinity();
        }
        forceExit(activity);
    }

    public static void forceExit(Context context) {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
