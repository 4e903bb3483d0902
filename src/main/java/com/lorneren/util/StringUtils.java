/*
 * Null-tolerant helpers for emptiness, joining and defaulting strings, plus random strings of
 * lower-case letters and digits taken from one shared SecureRandom.
 */
package com.lorneren.util;

import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.List;

public class StringUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * Shared by every randomString call; each character index comes from nextInt(36), so each of
     * the 36 characters in CHARS is equally likely.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public static boolean isEmpty(String s) {
        // Only null or zero length counts as empty; a string of spaces does not.
        return s == null || s.length() == 0;
    }

    /**
     * Null elements are joined as "null"; a null list gives "".
     */
    public static String join(String separator, List<String> list) {
        return list == null ? "" : TextUtils.join(separator, list);
    }

    /**
     * Null becomes "".
     */
    public static String normalize(String s) {
        return s == null ? "" : s;
    }

    /**
     * Lower-case letters and digits.
     */
    public static String randomString(int length) {
        StringBuilder b = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            b.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return b.toString();
    }
}
