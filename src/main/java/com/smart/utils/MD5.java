/*
 * Hashes the text's UTF-8 bytes and writes each of the 16 digest bytes as two hex digits, giving
 * 32 characters.
 */
package com.smart.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The lower-case hex MD5 digest of a string.
 */
public class MD5
{
    public static String MD5(String text)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
            {
                // Masking turns a negative byte such as -1 into 255, so it prints as ff and not as
                // a sign-extended value.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
