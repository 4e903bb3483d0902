package com.ew.intl.util;

import android.content.Context;

import java.util.Locale;

/**
 * 语言区域工具类.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    /**
     * The first locale of the context's configuration, or the JVM default without a context.
     */
    public static Locale getDefaultLocale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
