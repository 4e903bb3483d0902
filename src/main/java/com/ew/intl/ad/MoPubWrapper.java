/*
 * Forwards app and Activity lifecycle events, initialization, rewarded-video loading and the GDPR
 * prompt to the IMoPub object from MoPubManager, but only while SDKConfigs reports ads as enabled.
 * Each forwarding method asks isDisabled first, then returns early or delegates. The flag is read
 * again on every call, so a config change takes effect at the next forwarded event. One wrapper is
 * created lazily through getInstance and shared by all callers.
 */
package com.ew.intl.ad;

import android.app.Activity;
import android.content.Context;

import com.ew.intl.ad.open.IMoPub;
import com.ew.intl.flow.SDKConfigs;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.LogUtil;

public class MoPubWrapper {
    private static final String TAG = LogUtil.makeLogTag(MoPubWrapper.class.getSimpleName());
    private static MoPubWrapper instance;
    private IMoPub moPub;

    /**
     * The delegate is fetched once here even when ads are disabled; the enable check happens per
     * call, not at construction.
     */
    private MoPubWrapper() {
        moPub = MoPubManager.getInstance();
    }

    /**
     * The outer null check skips locking once the wrapper exists. The inner check stops two
     * threads that both saw null from each building one.
     */
    public static MoPubWrapper getInstance() {
        if (instance == null) {
            synchronized (MoPubWrapper.class) {
                if (instance == null) {
                    instance = new MoPubWrapper();
                }
            }
        }
        return instance;
    }

    public void onAppCreate(Context context) {
        LogUtil.d(TAG, "onAppCreate");
        if (isDisabled()) return;
        moPub.onAppCreate(context);
    }

    public void init(Context context) {
        LogUtil.d(TAG, "init");
        if (isDisabled()) return;
        moPub.init(context);
    }

    /**
     * 加载激励视频广告位
     */
    public void loadRewardedVideo(Context context) {
        LogUtil.d(TAG, "loadRewardedVideo");
        if (isDisabled()) return;
        moPub.loadRewardedVideo(context);
    }

    /**
     * Set GDPR for the user
     */
    public void showGdprDialog(final SimpleCallback<Void> callback) {
        // When ads are off, the callback still fires once with null, so a caller waiting on the
        // GDPR step continues instead of stalling; a null callback is skipped.
        if (isDisabled()) {
            if (callback != null) {
                callback.callback(null);
            }
            return;
        }
        moPub.showGDPRDialog(callback);
    }

    public void onCreate(Activity activity) {
        LogUtil.d(TAG, "onCreate");
        if (isDisabled()) return;
        moPub.onCreate(activity);
    }

    public void onPause(Activity activity) {
        LogUtil.d(TAG, "onPause");
        if (isDisabled()) return;
        moPub.onPause(activity);
    }

    public void onStop(Activity activity) {
        LogUtil.d(TAG, "onStop");
        if (isDisabled()) return;
        moPub.onStop(activity);
    }

    public void onResume(Activity activity) {
        LogUtil.d(TAG, "onResume");
        if (isDisabled()) return;
        moPub.onResume(activity);
    }

    public void onStart(Activity activity) {
        LogUtil.d(TAG, "onStart");
        if (isDisabled()) return;
        moPub.onStart(activity);
    }

    public void onRestart(Activity activity) {
        LogUtil.d(TAG, "onRestart");
        if (isDisabled()) return;
        moPub.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        LogUtil.d(TAG, "onDestroy");
        if (isDisabled()) return;
        moPub.onDestroy(activity);
    }

    public void onBackPressed(Activity activity) {
        LogUtil.d(TAG, "onBackPressed");
        if (isDisabled()) return;
        moPub.onBackPressed(activity);
    }

    /**
     * True when SDKConfigs has ads turned off; every forwarding method in this class checks it
     * before touching moPub.
     */
    private boolean isDisabled() {
        return !SDKConfigs.getInstance().isEnableAd();
    }

}
