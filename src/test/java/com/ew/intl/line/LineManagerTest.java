/*
 * Runs LineManager's login twice on one activity. The first run has an account set and checks the
 * profile user id and access token it returns. The second clears the account, cancels the screen
 * and checks the code reported. Each result is fed back through onActivityResult with the started
 * screen's request code, as a host activity would do.
 */
package com.ew.intl.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ew.intl.config.SdkGatewayTest;
import com.ew.intl.config.SdkGatewayTest.Result;
import com.linecorp.linesdk.auth.LineLoginApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class LineManagerTest {

    @Test
    public void loginGivesTheProfileAndTokenThenACancelIsReported() throws Exception {
        SdkGatewayTest.setUpApp("ew-app-line", "k");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LineLoginApi.setSignInAccount("line-1", "Lina", "line-token");
        Result<LineUserData> login = new Result<>();
        LineManager.getInstance().login(activity, login);
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // True means the manager owns this request code and has delivered the profile and
        // credential.
        assertTrue(LineManager.getInstance().onActivityResult(activity, screen.requestCode, Activity.RESULT_OK, null));
        assertEquals("line-1", login.data.getProfile().getUserId());
        assertEquals("line-token", login.data.getCredential().getAccessToken().getTokenString());

        LineLoginApi.setSignInAccount(null, null, null);
        Result<LineUserData> cancelled = new Result<>();
        LineManager.getInstance().login(activity, cancelled);
        screen = shadowOf(activity).getNextStartedActivityForResult();
        LineManager.getInstance().onActivityResult(activity, screen.requestCode, Activity.RESULT_CANCELED, null);
        // A cancelled screen reaches the callback as code 10001, the same code the Google sign-in
        // reports.
        assertEquals(10001, cancelled.code);
    }
}
