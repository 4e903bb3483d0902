package com.ew.intl.util.reflect;

/**
 * 反射工具类.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * A new instance through the public no-argument constructor; null when the class is missing,
     * cannot be created or is not of the given type.
     */
    public static <T> T newInstance(String className, Class<T> type) {
        try {
            Object o = Class.forName(className).newInstance();
            return type.isInstance(o) ? type.cast(o) : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
