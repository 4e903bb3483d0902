/*
 * Wraps android.util.Log so that every level passes through one volatile flag, and each call
 * returns without formatting or logging when the flag is off. Tags come from makeLogTag, which
 * puts the SDK prefix before a name. The format overloads build the message with String.format
 * only after the flag check, so disabled logging does no formatting.
 */
package com.lorneren.util;

import android.content.Context;
import android.util.Log;

import java.util.Locale;

/**
 * SDK log wrapper over {@link Log}. One switch, set by {@link #setDebug(Context, boolean)}, turns
 * all output on or off; it starts off.
 */
public class Logger {

    private static final String PREFIX = "Super_";

    /**
     * volatile so a change made on one thread is seen by logging calls on any other.
     */
    private static volatile boolean logEnable;

    public static String makeLogTag(String name) {
        return PREFIX + name;
    }

    public static void setDebug(Context context, boolean debug) {
        logEnable = debug;
    }

    public static boolean isLogEnable() {
        return logEnable;
    }

    public static void v(String tag, String msg) {
        if (logEnable) Log.v(tag, msg);
    }

    /**
     * Varargs overloads format only after the flag check.
     */
    public static void v(String tag, String format, Object... args) {
        if (logEnable) Log.v(tag, format(format, args));
    }

    public static void d(String tag, String msg) {
        if (logEnable) Log.d(tag, msg);
    }

    public static void d(String tag, String format, Object... args) {
        if (logEnable) Log.d(tag, format(format, args));
    }

    public static void i(String tag, String msg) {
        if (logEnable) Log.i(tag, msg);
    }

    public static void i(String tag, String format, Object... args) {
        if (logEnable) Log.i(tag, format(format, args));
    }

    public static void w(String tag, String msg) {
        if (logEnable) Log.w(tag, msg);
    }

    public static void w(String tag, String format, Object... args) {
        if (logEnable) Log.w(tag, format(format, args));
    }

    /**
     * A call with a Throwable as its third argument resolves here rather than to the varargs
     * overload, so the stack trace is logged.
     */
    public static void w(String tag, String msg, Throwable tr) {
        if (logEnable) Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        if (logEnable) Log.e(tag, msg);
    }

    public static void e(String tag, String format, Object... args) {
        if (logEnable) Log.e(tag, format(format, args));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (logEnable) Log.e(tag, msg, tr);
    }

    /**
     * A format that does not match its arguments is logged as given.
     */
    private static String format(String format, Object... args) {
        try {
            // Locale.US keeps digits and decimal separators fixed whatever the device locale, e.g.
            // %.2f of 1.5 gives 1.50 and not 1,50.
            return String.format(Locale.US, format, args);
        } catch (Exception e) {
            return format;
        }
    }
}
