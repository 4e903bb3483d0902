package com.ew.intl.util;

/**
 * 引继码/密码格式校验. Lengths are checked by the callers.
 */
public final class PasswordUtils {

    private PasswordUtils() {
    }

    /**
     * An inheritance code: letters and digits only.
     */
    public static boolean isValidCode(String s) {
        return s != null && s.matches("[A-Za-z0-9]+");
    }

    /**
     * A password: visible ASCII characters, no spaces.
     */
    public static boolean isValidPassword(String s) {
        return s != null && s.matches("[\\x21-\\x7E]+");
    }

    /**
     * Holds at least one letter and at least one digit.
     */
    public static boolean isValidFormat(String s) {
        return s != null && s.matches(".*[A-Za-z].*") && s.matches(".*[0-9].*");
    }

    /**
     * Letters and digits only.
     */
    public static boolean isValidChars(String s) {
        return isValidCode(s);
    }
}
