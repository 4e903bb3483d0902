/*
 * Reads the running app's own label, version and signing-certificate digests from the
 * PackageManager. The version and digest getters share getPackageInfo, which turns any lookup
 * failure into null. digest then hashes the first signature with the named MessageDigest
 * algorithm. The public getters format that hash as colon-separated upper-case hex or as Base64,
 * and map a null result to "" or 0.
 */
package com.ew.intl.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;

/**
 * 应用信息工具类 (name, version, signing certificate digests). Every getter gives "" (or 0) when
 * the value cannot be read.
 */
public final class AppUtils {
    private static final String TAG = LogUtil.makeLogTag("AppUtils");

    private AppUtils() {
    }

    public static String getApplicationName(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Exception e) {
            return "";
        }
    }

    public static long getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        // versionCode is an int field widened to long; a failed lookup gives 0.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        return info == null ? "" : StringUtil.nullToEmpty(info.versionName);
    }

    /**
     * Same as {@link #getSignatureMd5}.
     */
    public static String getSignature(Context context) {
        return getSignatureMd5(context);
    }

    public static String getSignatureMd5(Context context) {
        return toHex(digest(context, "MD5"));
    }

    public static String getSignatureSha1(Context context) {
        return toHex(digest(context, "SHA1"));
    }

    public static String getSignatureSha1Base64(Context context) {
        byte[] d = digest(context, "SHA1");
        return d == null ? "" : Base64.encodeToString(d, Base64.NO_WRAP);
    }

    @SuppressWarnings("deprecation")
    private static byte[] digest(Context context, String algorithm) {
        // Only with GET_SIGNATURES does the returned info carry its signatures array.
        PackageInfo info = getPackageInfo(context, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return null;
        }
        try {
            // Only signatures[0] is hashed, so any further certificates do not change the digest.
            Signature signature = info.signatures[0];
            // An unknown algorithm name throws here and is logged, giving null, which the public
            // getters turn into "".
            return MessageDigest.getInstance(algorithm).digest(signature.toByteArray());
        } catch (Exception e) {
            LogUtil.w(TAG, "digest error: ", e);
            return null;
        }
    }

    private static PackageInfo getPackageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (Exception e) {
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            // Each byte is masked to 0..255 and printed as two upper-case hex digits with ':'
            // between them, e.g. bytes 0x0A, 0xFF give "0A:FF".
            sb.append(String.format("%02X", bytes[i] & 0xff));
        }
        return sb.toString();
    }
}
