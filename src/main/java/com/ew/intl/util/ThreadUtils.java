package com.ew.intl.util;

/**
 * 线程工具类.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    /**
     * An interrupt ends the wait early and is kept as the thread's interrupt flag.
     */
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
