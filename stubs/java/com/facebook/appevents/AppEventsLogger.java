// Stand-in for the Facebook SDK AppEventsLogger: records each event in EVENTS (name, params).
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {
    /** Every event logged, in order: (name, params or null). */
    public static final List<Pair<String, Bundle>> EVENTS = new CopyOnWriteArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        EVENTS.add(Pair.create(eventName, parameters));
    }
}
