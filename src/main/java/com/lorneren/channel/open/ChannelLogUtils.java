/*
 * Thin facade that lets channel code log through the SDK's Logger. Each method passes its
 * arguments on unchanged, so the tag format, enable state and message formatting are all decided
 * by Logger. Levels v, d, i, w and e each have a plain-message and a format-with-args form. w and
 * e also take a Throwable.
 */
package com.lorneren.channel.open;

import com.lorneren.util.Logger;

public class ChannelLogUtils {

	public static String makeLogTag(String str) {
		return Logger.makeLogTag(str);
	}

	/**
	 * Lets callers test Logger's enable state before building a message.
	 */
	public static boolean isLogEnable() {
		return Logger.isLogEnable();
	}

	public static void v(String tag, String msg) {
		Logger.v(tag, msg);
	}

	/**
	 * The format and varargs go straight to Logger, which does any formatting.
	 */
	public static void v(String tag, String format, Object... args) {
		Logger.v(tag, format, args);
	}

	public static void d(String tag, String msg) {
		Logger.d(tag, msg);
	}

	public static void d(String tag, String format, Object... args) {
		Logger.d(tag, format, args);
	}

	public static void i(String tag, String msg) {
		Logger.i(tag, msg);
	}

	public static void i(String tag, String format, Object... args) {
		Logger.i(tag, format, args);
	}

	public static void w(String tag, String msg) {
		Logger.w(tag, msg);
	}

	public static void w(String tag, String format, Object... args) {
		Logger.w(tag, format, args);
	}

	public static void w(String tag, String msg, Throwable tr) {
		Logger.w(tag, msg, tr);
	}

	public static void e(String tag, String msg) {
		Logger.e(tag, msg);
	}

	public static void e(String tag, String format, Object... args) {
		Logger.e(tag, format, args);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Logger.e(tag, msg, tr);
	}
}
