package com.ew.intl.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 持久化键值缓存 (one SharedPreferences file). Objects are stored serialized as Base64 text.
 */
public final class CacheManager {
    private static final String TAG = LogUtil.makeLogTag("CacheManager");
    private static final String PREFS_NAME = "ew_cache";

    private final SharedPreferences prefs;

    private CacheManager(Context context) {
        Context app = context.getApplicationContext();
        prefs = (app != null ? app : context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A light view of the file for the context's application (the system keeps the file itself
     * loaded once).
     */
    public static CacheManager getInstance(Context context) {
        return new CacheManager(context);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    /**
     * A value that cannot be serialized is not stored.
     */
    public void put(String key, Serializable value) {
        if (value == null) {
            putString(key, "");
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            LogUtil.w(TAG, "put " + key + " error: ", e);
        }
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /**
     * "" when missing.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * Null when the value is missing, empty or cannot be read back.
     */
    public Object getObject(String key) {
        String data = getString(key);
        if (StringUtil.isEmpty(data)) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "getObject " + key + " error: ", e);
            return null;
        }
    }
}
