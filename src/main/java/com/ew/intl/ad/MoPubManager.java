/*
 * Wraps the MoPub SDK behind the IMoPub interface, using an ad unit id that AdHelper supplies and
 * that is cached lazily. init builds an SdkConfiguration, and when MoPub reports that it has
 * finished it sets the initialized flag and has RewardVideoManager register its listener. Activity
 * lifecycle calls go to MoPub only while an ad unit id exists, and onCreate brings up Audience
 * Network first. Requests to load and show rewarded video move to the UI thread and are handed to
 * RewardVideoManager. showGDPRDialog passes through a chain of checks, and each exit answers the
 * caller's callback with null.
 */
package com.ew.intl.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.ad.open.AdHelper;
import com.ew.intl.ad.open.IMoPub;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.open.IyaAdVideoListener;
import com.ew.intl.open.SimpleCallback;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

public class MoPubManager implements IMoPub {
    private static MoPubManager instance;
    /**
     * Written only by the SDK's initialization callback and read from other threads by
     * showGDPRDialog and RewardVideoManager.playRewardedVideo. Until that callback runs, both of
     * them take their failure path.
     */
    private volatile boolean initialized;

    /**
     * Lazy creation with a check under the class lock, so concurrent first calls build only one
     * manager.
     */
    public static MoPubManager getInstance() {
        if (instance == null) {
            synchronized (MoPubManager.class) {
                if (instance == null) {
                    instance = new MoPubManager();
                }
            }
        }
        return instance;
    }

    private MoPubManager() {

    }

    @Override
    public void onAppCreate(Context ctx) {
    }

    /**
     * onCreate runs this for every created activity, and the isInitialized check keeps later
     * activities from initializing Audience Network again.
     */
    private void initAudienceNetwork(Context ctx) {
        if (!AudienceNetworkAds.isInitialized(ctx)) {
            AdSettings.turnOnSDKDebugger(ctx);
            AudienceNetworkAds.initialize(ctx);
            AdSettings.setIntegrationErrorMode(
                    AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        }
    }

    @Override
    public void init(Context ctx) {
        // With no ad unit id, MoPub is never initialized. Every lifecycle method repeats this
        // check, so an empty id turns the whole integration off.
        if (!hasAdUnitId()) {
            return;
        }
        SdkConfiguration.Builder builder = new SdkConfiguration.Builder(getAdUnitId());
        builder.withLogLevel(AdHelper.isLogEnabled() ? MoPubLog.LogLevel.DEBUG : MoPubLog.LogLevel.NONE);
        // Legitimate interest is allowed exactly when AdHelper reports that limit-ad-tracking is
        // off.
        builder.withLegitimateInterestAllowed(isLegitimateInterestAllowed(ctx));

        MoPub.initializeSdk(ctx, builder.build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                // The flag is set before the reward listener is registered, so playRewardedVideo
                // may pass its initialized check just before MoPub has that listener.
                initialized = true;
                RewardVideoManager.getInstance().init();
            }
        });
    }

    boolean isInitialized() {
        return initialized;
    }

    private String mAdUnitId;

    /**
     * A null or empty cached value triggers a new AdHelper lookup on every call. The first
     * non-empty id is then kept for good.
     */
    private String getAdUnitId() {
        if (TextUtils.isEmpty(mAdUnitId)) {
            mAdUnitId = AdHelper.getMoPubAdUnitId();
        }
        return mAdUnitId;
    }

    private boolean hasAdUnitId() {
        return !TextUtils.isEmpty(getAdUnitId());
    }

    private boolean isLegitimateInterestAllowed(Context ctx) {
        return !AdHelper.isLimitAdTrackingEnabled(ctx);
    }

    @Override
    public void loadRewardedVideo(Context ctx) {
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread. RewardVideoManager skips the request if a load is already
                // in flight.
                RewardVideoManager.getInstance().loadRewardedVideo(ctx);
            }
        });
    }

    public void showRewardedVideo(Activity activity, IyaAdVideoListener listener) {
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideoManager.getInstance().playRewardedVideo(activity, listener);
            }
        });
    }

    @Override
    public void onCreate(Activity activity) {
        if (!hasAdUnitId()) {
            return;
        }
        // Audience Network is started before MoPub sees the activity's onCreate.
        initAudienceNetwork(activity);
        MoPub.onCreate(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!hasAdUnitId()) {
            return;
        }
        MoPub.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        if (!hasAdUnitId()) {
            return;
        }
        MoPub.onStop(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if (!hasAdUnitId()) {
            return;
        }
        MoPub.onResume(activity);
    }

    @Override
    public void onStart(Activity activity) {
        if (!hasAdUnitId()) {
            return;
        }
        MoPub.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        if (!hasAdUnitId()) {
            return;
        }
        MoPub.onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!hasAdUnitId()) {
            return;
        }
        MoPub.onDestroy(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        if (!hasAdUnitId()) {
            return;
        }
        MoPub.onBackPressed(activity);
    }

    @Override
    public void showGDPRDialog(final SimpleCallback<Void> consentCallback) {
        // The callback always gets null and carries no consent answer, so it only tells the caller
        // that the GDPR step is over. It is called on each early exit just as it is after the
        // dialog.
        if (!isInitialized()) {
            if (consentCallback != null) {
                consentCallback.callback(null);
            }
            return;
        }

        if (!AdHelper.needShowGDPR()) {
            if (consentCallback != null) {
                consentCallback.callback(null);
            }
            return;
        }

        // Checked for null here before the dialog is loaded.
        final PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
        if (personalInfoManager == null) {
            if (consentCallback != null) {
                consentCallback.callback(null);
            }
            return;
        }
        // When MoPub reports that no dialog is needed, the flow ends the same way as the earlier
        // exits.
        if (!personalInfoManager.shouldShowConsentDialog()) {
            if (consentCallback != null) {
                consentCallback.callback(null);
            }
            return;
        }
        personalInfoManager.loadConsentDialog(new ConsentDialogListener() {
            @Override
            public void onConsentDialogLoaded() {
                // The callback fires right after the show is requested, not when the user answers.
                personalInfoManager.showConsentDialog();
                if (consentCallback != null) {
                    consentCallback.callback(null);
                }
            }

            @Override
            public void onConsentDialogLoadFailed(MoPubErrorCode errorCode) {
                // A dialog that fails to load is reported to the caller just like one that was
                // shown.
                if (consentCallback != null) {
                    consentCallback.callback(null);
                }
            }
        });
    }
}
