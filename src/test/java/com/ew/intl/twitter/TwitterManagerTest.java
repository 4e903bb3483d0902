/*
 * Tests TwitterManager's authorize and share against the Twitter SDK classes set up for tests. For
 * login, the account preset with TwitterAuthClient.setSignInAccount comes back through
 * TwitterManager.onActivityResult, under the request code of the screen it started. For share,
 * ThirdPartyTestSupport.signedIn gives a logged-in app, and share asks the SDK server for a link
 * before starting a tweet intent with it. The share outcome is reported only when the composer's
 * upload broadcast arrives.
 */
package com.ew.intl.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ew.intl.ThirdPartyTestSupport;
import com.ew.intl.config.SdkGatewayTest.Result;
import com.ew.intl.config.DataManager;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

/**
 * Twitter login and tweet share; the composer's result comes back as its broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterManagerTest {

    @Test
    public void forcedLoginGivesTheSession() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TwitterAuthClient.setSignInAccount(42L, "tw_user", "tw-token", "tw-secret");
        Result<TwitterSession> login = new Result<>();
        // The true argument asks for a forced login, which starts a screen for a result.
        TwitterManager.getInstance().authorize(activity, true, login);
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // onActivityResult claims the started screen's request code and fills the result with the
        // preset session.
        assertTrue(TwitterManager.getInstance().onActivityResult(activity, screen.requestCode, Activity.RESULT_OK, null));
        assertEquals("tw_user", login.data.getUserName());
        assertEquals("tw-secret", login.data.getAuthToken().secret);
    }

    @Test
    public void shareTweetsTheServersUrlAndHearsTheUpload() throws Exception {
        Application app = ThirdPartyTestSupport.signedIn();
        TwitterManager.getInstance().init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdPartyTestSupport.Shares shares = new ThirdPartyTestSupport.Shares();
        TwitterManager.getInstance().share(activity, 2, shares);
        Intent[] tweet = new Intent[1];
        // The tweet intent starts only after the server's reply, so the test polls; the one-slot
        // array lets the lambda keep what it found.
        ThirdPartyTestSupport.waitFor(() -> (tweet[0] = shadowOf(activity).getNextStartedActivity()) != null);
        String openId = DataManager.getInstance().getUserData(app).getOpenId();
        // The tweeted url ends with the share path for type 2 and the current user's openid.
        assertTrue(tweet[0].getData().getQueryParameter("url").endsWith("/share?type=2&openid=" + openId));

        // Broadcasting the UPLOAD_SUCCESS action and idling the main looper delivers it to the
        // receiver, which reports "success".
        app.sendBroadcast(new Intent("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS"));
        ShadowLooper.idleMainLooper();
        assertEquals("success", shares.outcome);
    }

    @Test
    public void shareFailsWhenTheServerCannotGiveTheLink() throws Exception {
        ThirdPartyTestSupport.signedIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the SDK hosts down no link can be fetched, so the share is reported as "fail:" and
        // never reaches the composer.
        String outcome = ThirdPartyTestSupport.shareWithEwHostsDown(l -> TwitterManager.getInstance().share(activity, 2, l));
        assertTrue(outcome, outcome.startsWith("fail:"));
    }
}
