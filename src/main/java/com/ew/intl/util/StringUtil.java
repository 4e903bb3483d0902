package com.ew.intl.util;

import java.security.SecureRandom;

/**
 * 字符串工具类.
 */
public final class StringUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Lower-case letters and digits, e.g. for the trace id of a request.
     */
    public static String randomString(int len) {
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Never null: null becomes "".
     */
    public static String normalize(String s) {
        return s == null ? "" : s;
    }

    /**
     * True when url is the pattern itself or starts with it (the pattern's query may follow).
     * Null or empty on either side never matches.
     */
    public static boolean matches(String url, String pattern) {
        if (isEmpty(url) || isEmpty(pattern)) {
            return false;
        }
        return url.startsWith(pattern);
    }
}
