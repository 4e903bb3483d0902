package com.smart.game;

import android.app.Application;
import android.content.Context;

import com.ew.intl.open.EwAppHelper;

/**
 * The application named in the manifest: it starts the SDK layers before any activity, as EwAppHelper asks.
 */
public class SmartApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(EwAppHelper.attachBaseContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EwAppHelper.getInstance().init(this);
    }
}
