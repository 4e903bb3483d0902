package com.lorneren.util;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads the Google advertising id through Play services' AdvertisingIdClient when the app ships
 * it; the call blocks, so it must run off the main thread.
 */
public class AdIdHelper {

    private static final String TAG = Logger.makeLogTag("AdIdHelper");
    private static final String CLIENT = "com.google.android.gms.ads.identifier.AdvertisingIdClient";

    /**
     * "" when Play services is not in the app or gives no id.
     */
    public static String getAdId(Context context) {
        try {
            Method getInfo = Class.forName(CLIENT).getMethod("getAdvertisingIdInfo", Context.class);
            Object info = getInfo.invoke(null, context.getApplicationContext());
            Object id = info == null ? null : info.getClass().getMethod("getId").invoke(info);
            return id == null ? "" : String.valueOf(id);
        } catch (ClassNotFoundException e) {
            Logger.w(TAG, "getAdId: no advertising id client in this app");
        } catch (Exception e) {
            Logger.w(TAG, "getAdId", e);
        }
        return "";
    }
}
