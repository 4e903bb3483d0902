// Stand-in for the MoPub SDK MoPubRewardedVideos: loads answer "no fill" unless a test set an ad; a shown ad plays to the end and rewards.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MoPubRewardedVideos {
    private static final Set<String> LOADED = ConcurrentHashMap.newKeySet();
    private static volatile MoPubReward ad;
    private static volatile MoPubRewardedVideoListener listener;
    private static volatile long loadMillis;

    /** Test hook: the reward an ad gives (e.g. MoPubReward.success("coin", 1)); null (the default) means no fill and drops loaded ads. */
    public static void setAd(MoPubReward reward) {
        ad = reward;
        if (reward == null) {
            LOADED.clear();
        }
    }

    /** Test hook: how long a load takes to answer (0, the default: at the main looper's next turn). */
    public static void setLoadTime(long millis) {
        loadMillis = millis;
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener l) {
        listener = l;
    }

    public static void loadRewardedVideo(String adUnitId) {
        MoPubReward reward = ad;
        if (reward != null) {
            LOADED.add(adUnitId);
        }
        post(loadMillis, l -> {
            if (reward == null) {
                l.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
            } else {
                l.onRewardedVideoLoadSuccess(adUnitId);
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return LOADED.contains(adUnitId);
    }

    public static Set<MoPubReward> getAvailableRewards(String adUnitId) {
        MoPubReward reward = ad;
        return reward == null ? Collections.emptySet() : Collections.singleton(reward);
    }

    public static void showRewardedVideo(String adUnitId) {
        MoPubReward reward = ad;
        if (!LOADED.remove(adUnitId) || reward == null) {
            post(0, l -> l.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE));
            return;
        }
        post(0, l -> {
            l.onRewardedVideoStarted(adUnitId);
            l.onRewardedVideoCompleted(Collections.singleton(adUnitId), reward);
            l.onRewardedVideoClosed(adUnitId);
        });
    }

    private static void post(long delayMillis, java.util.function.Consumer<MoPubRewardedVideoListener> call) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            MoPubRewardedVideoListener l = listener;
            if (l != null) {
                call.accept(l);
            }
        }, delayMillis);
    }
}
