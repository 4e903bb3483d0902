/*
 * Hooks the SDK into the application lifecycle: attachBaseContext runs from
 * Application.attachBaseContext, and init runs from Application.onCreate. init hands the
 * application to ActivityHelper and SuperSDK, turns SuperSDK and logging on, starts the analytics,
 * Facebook, Twitter and Firebase helpers, and registers this singleton for activity lifecycle
 * callbacks. Those callbacks keep a count of started activities, which isRunningInBackground
 * reads.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ew.intl.analytics.EventTracker;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.firebase.FirebaseManager;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.twitter.TwitterManager;
import com.ew.intl.util.LogUtil;
import com.lorneren.open.SuperSDK;

/**
 * @Description To initialize the SDK in the <b>Application.onCreate()<b/>.
 */
public class EwAppHelper implements Application.ActivityLifecycleCallbacks {

    private static volatile EwAppHelper instance;
    /**
     * Goes up in onActivityStarted and down in onActivityStopped, so 0 means no activity is
     * between its start and stop.
     */
    private int activityStartCount = 0;

    private EwAppHelper() {
    }

    public static EwAppHelper getInstance() {
        if (instance == null) {
            synchronized (EwAppHelper.class) {
                if (instance == null) {
                    instance = new EwAppHelper();
                }
            }
        }
        return instance;
    }

    /**
     * We need to use the <b>context</b> in the <b>Application.attachBaseContext()</b> method.
     */
    public static Context attachBaseContext(Context base) {
        // ActivityHelper keeps the plain base context. The method returns the context produced by
        // SuperSDK.onAttachBaseContext rather than base itself.
        ActivityHelper.attachBaseContext(base);
        return SuperSDK.onAttachBaseContext(base);
    }

    /**
     * Initialize ew sdk, we should call it in the  <b>Application.onCreate()</b> method.
     *
     * @param application
     */
    public void init(Application application) {
        ActivityHelper.init(application);
        SuperSDK.onAppCreate(application);
        SuperSDK.setEnabled(application, true);
        LogUtil.setLogEnabled(application, true);
        initSdks(application);
        // Registration comes last, so counting starts only after every helper above has been
        // initialized.
        application.registerActivityLifecycleCallbacks(this);
    }

    private static void initSdks(Application application) {
        EventTracker.getInstance().init(application);
        FacebookManager.getInstance().logAppOpen(application);
        TwitterManager.getInstance().init(application);
        FirebaseManager.getInstance(application).logAppOpen();
    }

    /**
     * With one activity, onStart moves the count from 0 to 1 and onStop moves it back to 0, and
     * this then returns true.
     */
    public boolean isRunningInBackground() {
        return activityStartCount == 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityStartCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityStartCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
