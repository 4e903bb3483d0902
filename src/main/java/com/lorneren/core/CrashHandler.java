/*
 * Logs uncaught exceptions that reach the process-wide default handler, with their stack traces,
 * and then passes each one on to the handler that was the default before. A single eagerly built
 * instance is used, and init must run before any crash so that the earlier handler is captured.
 */
package com.lorneren.core;

import android.content.Context;
import android.util.Log;

import com.lorneren.util.Logger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = Logger.makeLogTag("CrashHandler");

    private static CrashHandler instance = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        Log.d(TAG, "onAppCreate");
        mContext = context.getApplicationContext();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "crash:\n", ex);
        defaultHandler.uncaughtException(thread, ex);
    }

}
