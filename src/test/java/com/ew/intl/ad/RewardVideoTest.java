/*
 * Drives MoPubManager through MoPubRewardedVideos, whose next ad and load time each test sets, and
 * records each play's outcome in a one-slot array. Both tests start from a signed-in guest and an
 * initialised manager, idling the main looper after each step so posted work has run before
 * anything is asserted.
 */
package com.ew.intl.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.ew.intl.ThirdPartyTestSupport;
import com.ew.intl.open.IyaAdVideoListener;
import com.ew.intl.open.IyaAdVideoResult;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubRewardedVideos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A rewarded video loaded ahead, then played to the reward; a play after a failed wait.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    @Test
    public void loadedVideoPlaysToTheReward() throws Exception {
        Application app = ThirdPartyTestSupport.signedIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The reward ad is set before init and loading, so a video is ready before
        // showRewardedVideo is called.
        MoPubRewardedVideos.setAd(MoPubReward.success("coin", 5));
        MoPubManager.getInstance().init(app);
        ShadowLooper.idleMainLooper();
        MoPubManager.getInstance().loadRewardedVideo(app);
        ShadowLooper.idleMainLooper();

        // A one-element array lets the anonymous listener hand its outcome back to the test.
        String[] outcome = new String[1];
        MoPubManager.getInstance().showRewardedVideo(activity, record(outcome));
        ShadowLooper.idleMainLooper();
        // Cleared so the ad does not carry into later tests.
        MoPubRewardedVideos.setAd(null);
        assertEquals("complete", outcome[0]);
    }

    /**
     * Maps onComplete to "complete" and onFail to "fail"; a later call overwrites an earlier one.
     */
    private static IyaAdVideoListener record(String[] outcome) {
        return new IyaAdVideoListener() {
            @Override
            public void onComplete(IyaAdVideoResult result) {
                outcome[0] = "complete";
            }

            @Override
            public void onFail() {
                outcome[0] = "fail";
            }
        };
    }

    @Test
    public void aFailedWaitsTimeoutDoesNotFailTheNextPlay() throws Exception {
        Application app = ThirdPartyTestSupport.signedIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MoPubManager.getInstance().init(app);
        ShadowLooper.idleMainLooper();

        // No fill: the user waiting hears the failure at once.
        String[] first = new String[1];
        // No ad has been set, so this play fails while the listener is still waiting.
        MoPubManager.getInstance().showRewardedVideo(activity, record(first));
        ShadowLooper.idleMainLooper();
        assertEquals("fail", first[0]);

        // Five seconds later the user taps play again; this load takes eight seconds.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // With an eight-second load, the second play is still waiting when a timeout left from the
        // first wait could fall due; that timeout must not reach this listener.
        MoPubRewardedVideos.setAd(MoPubReward.success("coin", 5));
        MoPubRewardedVideos.setLoadTime(8000);
        try {
            String[] second = new String[1];
            MoPubManager.getInstance().showRewardedVideo(activity, record(second));
            // Nine seconds covers the whole eight-second load, so the play can finish before the
            // assertion.
            ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
            assertEquals("complete", second[0]);
        } finally {
            MoPubRewardedVideos.setLoadTime(0);
            MoPubRewardedVideos.setAd(null);
        }
    }
}
