package com.ew.intl.util;

/**
 * 签名和文件名相关的字符串工具类.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The key of the bootstrap requests (activation, init): md5 of the app sign key. A null sign
     * key is taken as "".
     */
    public static String toSignKey(String signKey) {
        try {
            return CryptoUtil.md5(StringUtil.nullToEmpty(signKey));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Keeps letters, digits, '-', '_' and '.'; every other character becomes '_'.
     */
    public static String toFileName(String s) {
        return StringUtil.nullToEmpty(s).replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
