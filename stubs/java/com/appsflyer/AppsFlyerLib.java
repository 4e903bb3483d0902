// Stand-in for the AppsFlyer SDK AppsFlyerLib: records each in-app event in EVENTS (name, values).
package com.appsflyer;

import android.content.Context;
import android.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {
    /** Every event logged, in order: (name, values). */
    public static final List<Pair<String, Map<String, Object>>> EVENTS = new CopyOnWriteArrayList<>();
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private final String uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(AFLogger.LogLevel level) {
    }

    /**
     * The key and listener are ignored, so no conversion callback ever fires, and logged events go
     * only to EVENTS, with nothing sent to AppsFlyer.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        return this;
    }

    public void start(Context context) {
    }

    public String getAppsFlyerUID(Context context) {
        return uid;
    }

    public void setCustomerUserId(String id) {
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        EVENTS.add(Pair.create(eventName, eventValues));
    }
}
