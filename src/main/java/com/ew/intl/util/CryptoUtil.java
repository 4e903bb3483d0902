package com.ew.intl.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密. The key may be any text: the AES-128 key is md5(key).substring(8, 24). The output is
 * Base64 URL-safe on a single line, so it can be stored as one line of a file or appended to a URL
 * as it is.
 */
public final class CryptoUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private CryptoUtil() {
    }

    public static String aesEncrypt(String plain, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, toKey(key));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(UTF8)), FLAGS);
    }

    /**
     * An empty or null cipher text gives "".
     */
    public static String aesDecrypt(String cipherText, String key) throws Exception {
        if (StringUtil.isEmpty(cipherText)) {
            return "";
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, toKey(key));
        return new String(cipher.doFinal(Base64.decode(cipherText.trim(), FLAGS)), UTF8);
    }

    /**
     * Same scheme as {@link #aesEncrypt}, for local files and signed page parameters.
     */
    public static String encrypt(String plain, String key) throws Exception {
        return aesEncrypt(plain, key);
    }

    public static String decrypt(String cipherText, String key) throws Exception {
        return aesDecrypt(cipherText, key);
    }

    /**
     * Lower-case hex md5 of the UTF-8 bytes.
     */
    public static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static SecretKeySpec toKey(String key) throws Exception {
        return new SecretKeySpec(md5(key).substring(8, 24).getBytes(UTF8), "AES");
    }
}
