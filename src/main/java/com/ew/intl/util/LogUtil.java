package com.ew.intl.util;

import android.content.Context;
import android.util.Log;

/**
 * 日志工具类. Nothing is printed while logging is off. A message is a String.format pattern only
 * when arguments follow it; a trailing Throwable argument is logged as the exception.
 */
public final class LogUtil {
    private static final String PREFIX = "EW_";

    private static volatile boolean logEnabled;

    private LogUtil() {
    }

    public static String makeLogTag(String name) {
        return PREFIX + name;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * The context is not kept; the switch lives for the process.
     */
    public static void setLogEnabled(Context context, boolean enabled) {
        logEnabled = enabled;
    }

    public static void d(String tag, String msg, Object... args) {
        log(Log.DEBUG, tag, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        log(Log.INFO, tag, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        log(Log.WARN, tag, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        log(Log.ERROR, tag, msg, args);
    }

    private static void log(int level, String tag, String msg, Object... args) {
        if (!logEnabled) {
            return;
        }
        Throwable tr = null;
        int count = args == null ? 0 : args.length;
        if (count > 0 && args[count - 1] instanceof Throwable) {
            tr = (Throwable) args[count - 1];
            count--;
        }
        String text = String.valueOf(msg);
        if (count > 0) {
            try {
                text = String.format(text, args);
            } catch (Exception ignored) {
                // A pattern that does not fit its arguments is printed as written.
            }
        }
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(level, tag, text);
    }
}
