/*
 * Runs GoogleLoginManager's sign-in twice on one activity. The first run has an account set and
 * checks the email and server auth code it returns. The second clears the account, cancels the
 * screen and checks the code the callback gets. Each time the started screen's request code is
 * handed back through onActivityResult, as a host would do.
 */
package com.ew.intl.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ew.intl.config.SdkGatewayTest;
import com.ew.intl.config.SdkGatewayTest.Result;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class GoogleLoginManagerTest {

    @Test
    public void signInGivesTheAccountThenACancelIsReported() throws Exception {
        // An app must be set up before sign-in can start.
        SdkGatewayTest.setUpApp("ew-app-google", "k");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleSignIn.setSignInAccount("g-1", "g@example.com", "g-id-token", "g-auth-code");
        Result<GoogleSignInAccount> login = new Result<>();
        GoogleLoginManager.getInstance().signIn(activity, login);
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // True means the manager owns this request code and has delivered the account.
        assertTrue(GoogleLoginManager.getInstance().onActivityResult(activity, screen.requestCode, Activity.RESULT_OK, null));
        assertEquals("g@example.com", login.data.getEmail());
        assertEquals("g-auth-code", login.data.getServerAuthCode());

        // Clearing the account makes the next sign-in come back empty.
        GoogleSignIn.setSignInAccount(null, null, null, null);
        Result<GoogleSignInAccount> cancelled = new Result<>();
        GoogleLoginManager.getInstance().signIn(activity, cancelled);
        screen = shadowOf(activity).getNextStartedActivityForResult();
        GoogleLoginManager.getInstance().onActivityResult(activity, screen.requestCode, Activity.RESULT_CANCELED, null);
        // A cancelled screen reaches the callback as code 10001.
        assertEquals(10001, cancelled.code);
    }
}
