package com.ew.intl.util;

import org.json.JSONObject;

/**
 * JSON读取工具类. Never throws: a null object, a missing key or a value of another type gives the
 * default ("" for strings, 0 for numbers).
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static String getString(JSONObject json, String key) {
        if (json == null || key == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static int getInt(JSONObject json, String key) {
        return getInt(json, key, 0);
    }

    public static int getInt(JSONObject json, String key, int def) {
        if (json == null || key == null) {
            return def;
        }
        return json.optInt(key, def);
    }

    public static long getLong(JSONObject json, String key) {
        if (json == null || key == null) {
            return 0L;
        }
        return json.optLong(key, 0L);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean def) {
        if (json == null || key == null) {
            return def;
        }
        return json.optBoolean(key, def);
    }
}
