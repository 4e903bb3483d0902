package com.ew.intl.g;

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

/**
 * A rewarded video loaded ahead, then played to the reward.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    @Test
    public void loadedVideoPlaysToTheReward() throws Exception {
        Application app = ThirdPartyTestSupport.signedIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MoPubRewardedVideos.setAd(MoPubReward.success("coin", 5));
        MoPubManager.getInstance().init(app);
        ShadowLooper.idleMainLooper();
        MoPubManager.getInstance().loadRewardedVideo(app);
        ShadowLooper.idleMainLooper();

        String[] outcome = new String[1];
        MoPubManager.getInstance().showRewardedVideo(activity, new IyaAdVideoListener() {
            @Override
            public void onComplete(IyaAdVideoResult result) {
                outcome[0] = "complete";
            }

            @Override
            public void onFail() {
                outcome[0] = "fail";
            }
        });
        ShadowLooper.idleMainLooper();
        MoPubRewardedVideos.setAd(null);
        assertEquals("complete", outcome[0]);
    }
}
