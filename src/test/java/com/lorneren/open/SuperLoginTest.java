/*
 * Checks SuperSDK.doLogin with the first-open flag, an account switch through the ew switch screen
 * and the Facebook sign-in result, and a login after a failed init. That last login ends through
 * the error dialog's left button. Each test reads the Events helper's last answer and user.
 */
package com.lorneren.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ew.intl.ui.activity.SwitchAccountActivity;
import com.facebook.login.LoginManager;
import com.lorneren.util.ResUtils;
import com.lorneren.util.SignUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.LorneServer;

/**
 * SuperSDK.doLogin (ew login, then the lorneren server's login), the first-open flag, and an
 * account switch from SuperSDK.doSwitchAccount reaching the game as a switch.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperLoginTest extends SuperJobTest {

    @Test
    public void loginGivesTheServersSignedUser() {
        init();
        // The first-open flag is still set after init and clears once login finishes.
        assertTrue(SuperSDK.isFirstOpen(app));
        UserInfo user = login().user;
        assertTrue(user.getOpenId().startsWith("L"));
        // The sign is the MD5 of open id, token and timestamp joined by "|", then a final "|" and
        // the server's key. For open id L1, token t and timestamp 5, the input is "L1|t|5|"
        // followed by the key.
        assertEquals(SignUtils.md5(user.getOpenId() + "|" + user.getToken() + "|" + user.getTimestamp() + "|"
                + LorneServer.SIGN_KEY), user.getSign());
        assertFalse(SuperSDK.isFirstOpen(app));
    }

    @Test
    public void switchAccountReachesTheGameAsASwitch() {
        init();
        Events e = login();
        String firstOpenId = e.user.getOpenId();
        // The account set here is the one the Facebook sign-in returns below, which yields a new
        // open id.
        LoginManager.setSignInAccount("fb-7", "fb-token-7", "Fb Seven");
        assertTrue(SuperSDK.hasSwitchAccount(app));

        SuperSDK.doSwitchAccount(game);
        SwitchAccountActivity screen = started(SwitchAccountActivity.class);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // performClick returns true only when the button has a click listener, so this also checks
        // that the button is wired after 600 ms of looper time.
        assertTrue(com.ew.intl.util.ResUtils.findView(screen, "ew_facebook_btn").performClick());
        // The Facebook sign-in screen, started for a result, returns.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        // The switch reaches the Events used for login as "switched", carrying the new user.
        waitFor(() -> "switched".equals(e.last));
        assertNotEquals(firstOpenId, e.user.getOpenId());
        assertTrue(e.user.isBoundFacebook());
    }

    @Test
    public void loginWithoutInitOffersCancelAndRetry() {
        Events failed = new Events();
        SuperSDK.doInit(game, new InitConfig(LorneServer.APP_ID, "wrong-key", LorneServer.PACKET_ID), failed);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The init dialog is kept so the wait below can tell the login's dialog from it by
        // identity.
        Dialog initDialog = ShadowDialog.getLatestDialog();

        Events e = new Events();
        SuperSDK.doLogin(game, e);
        waitFor(() -> ShadowDialog.getLatestDialog() != initDialog);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The left button cancels, ending the login with the not-initialised error.
        click(root, "super_dialog_left_btn");
        assertEquals("failed:" + ResUtils.getString(app, "super_error_not_init"), await(e));
    }
}
