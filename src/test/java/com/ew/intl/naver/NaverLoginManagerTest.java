/*
 * Logs in with Naver, which needs a signed-in app because the profile URL comes from init data. It
 * waits for the callback, since the profile GET runs in the background. The token must come back
 * unchanged, and the profile must give a uid starting with nv and a username built as Naver plus
 * that uid.
 */
package com.ew.intl.naver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ew.intl.ThirdPartyTestSupport;
import com.ew.intl.bean.TPUserInfo;
import com.ew.intl.config.SdkGatewayTest.Result;
import com.nhn.android.naverlogin.OAuthLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Naver OAuth, then the profile GET at the init data's Naver URL with the access token.
 */
@RunWith(RobolectricTestRunner.class)
public class NaverLoginManagerTest {

    @Test
    public void loginFetchesTheProfileForTheToken() throws Exception {
        ThirdPartyTestSupport.signedIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OAuthLogin.setSignInAccount("naver-token-1");
        Result<TPUserInfo> login = new Result<>();
        NaverLoginManager.getInstance().login(activity, login);
        ThirdPartyTestSupport.waitFor(() -> login.done);
        // The message is passed so that a failed login shows the server's reason.
        assertEquals(login.msg, 0, login.code);
        assertEquals("naver-token-1", login.data.getToken());
        assertTrue(login.data.getUid().startsWith("nv"));
        assertEquals("Naver " + login.data.getUid(), login.data.getUsername());
    }
}
