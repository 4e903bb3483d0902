/*
 * Drives FacebookManager through a Robolectric activity the way a host game would: each flow
 * starts a screen for a result, and the test hands that result back through onActivityResult.
 * Login yields an AccessToken, and that same token is then used for the profile-name request.
 * Share needs a signed-in user because the dialog URL carries the user's openid, and its outcome
 * depends on the ew server answering. Callbacks land on the main looper, so each step idles or
 * polls it before asserting.
 */
package com.ew.intl.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.ew.intl.ThirdPartyTestSupport;
import com.ew.intl.config.SdkGatewayTest.Result;
import com.ew.intl.config.DataManager;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

/**
 * Facebook login, profile name and link share, with the host handing the activity results back.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookManagerTest {

    @Test
    public void loginGivesTheTokenAndGraphGivesTheName() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets the account the login returns; the token and name asserted below are these same
        // values.
        LoginManager.setSignInAccount("fb-1", "fb-token-1", "Alice");
        Result<AccessToken> login = new Result<>();
        FacebookManager.getInstance().loginFacebook(activity, true, false, login);
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // True means the manager claims this request code; only then is the login callback given
        // the token.
        assertTrue(FacebookManager.getInstance().onActivityResult(activity, screen.requestCode, Activity.RESULT_OK, null));
        assertEquals("fb-token-1", login.data.getToken());

        // A one-element array lets the callback write the name out of the lambda.
        String[] name = new String[1];
        FacebookManager.getInstance().requestAccountInfo(activity, login.data, n -> name[0] = n);
        // The name arrives in a callback posted to the main looper, so the looper is run before
        // the check.
        ShadowLooper.idleMainLooper();
        assertEquals("Alice", name[0]);
    }

    @Test
    public void shareOpensTheDialogWithTheServersUrl() throws Exception {
        Application app = ThirdPartyTestSupport.signedIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdPartyTestSupport.Shares shares = new ThirdPartyTestSupport.Shares();
        FacebookManager.getInstance().share(activity, 3, shares);
        IntentForResult[] screen = new IntentForResult[1];
        // Polled rather than read once, because the share screen starts only after the link comes
        // back from the server.
        ThirdPartyTestSupport.waitFor(() -> (screen[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        String openId = DataManager.getInstance().getUserData(app).getOpenId();
        // For type 3 and an openid of, say, o1, the link must end in /share?type=3&openid=o1.
        assertTrue(screen[0].intent.getStringExtra("url").endsWith("/share?type=3&openid=" + openId));

        FacebookManager.getInstance().onActivityResult(activity, screen[0].requestCode, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals("success", shares.outcome);
    }

    @Test
    public void shareFailsWhenTheServerCannotGiveTheLink() throws Exception {
        ThirdPartyTestSupport.signedIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper returns the share outcome string; with the hosts down it must carry the fail:
        // prefix.
        String outcome = ThirdPartyTestSupport.shareWithEwHostsDown(l -> FacebookManager.getInstance().share(activity, 3, l));
        assertTrue(outcome, outcome.startsWith("fail:"));
    }
}
