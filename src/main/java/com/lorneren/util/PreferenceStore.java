package com.lorneren.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The SDK's one SharedPreferences file. Objects are kept as Base64 text of their Java
 * serialization.
 */
public class PreferenceStore {

    private static final String TAG = Logger.makeLogTag("PreferenceStore");
    private static final String NAME = "super_sdk_prefs";

    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        // During Application.attachBaseContext the base context has no application context yet.
        Context app = context.getApplicationContext();
        prefs = (app != null ? app : context).getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A light view of the file for the context's application (the system keeps the file itself
     * loaded once).
     */
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    /**
     * "" when absent.
     */
    public String get(String key) {
        return get(key, "");
    }

    public String get(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putObject(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            put(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            Logger.w(TAG, "putObject: " + key, e);
        }
    }

    /**
     * Null when absent, blank or not readable (e.g. written by an older class version).
     */
    public Object getObject(String key) {
        String text = get(key);
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.w(TAG, "getObject: " + key, e);
            return null;
        }
    }
}
