package com.ew.intl.ad.open;

import android.app.Activity;
import android.content.Context;

import com.ew.intl.open.SimpleCallback;

/**
 * 广告 SDK 接口: init, rewarded video loading, the GDPR consent step and the host Activity's
 * lifecycle, called through MoPubWrapper.
 */
public interface IMoPub {

    void onAppCreate(Context ctx);

    void init(Context ctx);

    /**
     * 加载激励视频广告位
     */
    void loadRewardedVideo(Context ctx);

    /**
     * The callback fires once, with null, when the consent step is over.
     */
    void showGDPRDialog(SimpleCallback<Void> consentCallback);

    void onCreate(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onBackPressed(Activity activity);
}
