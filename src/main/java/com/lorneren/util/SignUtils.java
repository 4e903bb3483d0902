package com.lorneren.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class SignUtils {

    /**
     * Lower-case hex MD5 of the UTF-8 text, always 32 characters.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder b = new StringBuilder(32);
            for (byte d : digest) {
                b.append(String.format("%02x", d & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The request sign: MD5 of the sign source (app id + "|" + sign key).
     */
    public static String computeSign(String source) {
        return md5(source);
    }

    /**
     * The 16-character AES key derived from an app's sign key: the middle of its MD5, as the H5
     * bridge derives its keys.
     */
    public static String toSignKey(String signKey) {
        return md5(StringUtils.normalize(signKey)).substring(8, 24);
    }
}
