/*
 * Signs in through AppleManager with an account set on FirebaseAuth and checks that its sub,
 * display name and id token arrive as the user id, username and token of AppleUserData. setUpApp
 * gives the SDK state the manager reads, and a Result records the answer.
 */
package com.ew.intl.apple;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ew.intl.config.SdkGatewayTest;
import com.ew.intl.config.SdkGatewayTest.Result;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppleManagerTest {

    @Test
    public void signInGivesSubNameAndIdToken() throws Exception {
        SdkGatewayTest.setUpApp("ew-app-apple", "k");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FirebaseAuth.setSignInAccount("apple-sub-1", "Ann", "apple-id-token");
        Result<AppleUserData> login = new Result<>();
        AppleManager.getInstance().signIn(activity, login);
        // Posted work runs when the main looper is idled, before login.data is read.
        ShadowLooper.idleMainLooper();
        assertEquals("apple-sub-1", login.data.getUserId());
        assertEquals("Ann", login.data.getUsername());
        assertEquals("apple-id-token", login.data.getToken());
    }
}
