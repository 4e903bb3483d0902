package com.lorneren.util;

import android.os.Handler;
import android.os.Looper;

public class DelayedTaskHelper {

    private static Handler mainHandler;

    /**
     * Blocks the calling thread; an interrupt ends the wait early.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs the task after the delay, on the main thread when onMainThread is true, else on the
     * shared worker pool.
     */
    public static void postDelayed(final Runnable runnable, final long delayMillis, boolean onMainThread) {
        if (runnable == null) return;
        if (onMainThread) {
            synchronized (DelayedTaskHelper.class) {
                if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.postDelayed(runnable, delayMillis);
        } else {
            ExecutorHelper.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    sleep(delayMillis);
                    runnable.run();
                }
            });
        }
    }
}
