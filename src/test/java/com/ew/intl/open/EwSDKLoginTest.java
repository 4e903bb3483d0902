/*
 * Drives the SDK's login paths end to end through EwSDK calls under Robolectric, with EwServer
 * answering the requests. Most tests begin with the init() and login() helpers of EwJobTest. Each
 * then reaches a screen through started(...) or loginScreen(), acts on its views by resource name,
 * and reads the outcome from an Events listener through await(e) or its last field. Anything a
 * test changes on the server or in a sign-in class is either reset in a finally block or confined
 * to that test, so the next test sees the default setup.
 */
package com.ew.intl.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.ew.intl.bean.InheritanceData;
import com.ew.intl.config.SdkGatewayTest;
import com.ew.intl.flow.AccountBinder;
import com.ew.intl.flow.AccountDatabase;
import com.ew.intl.ui.activity.AutoLoginActivity;
import com.ew.intl.ui.activity.InheritanceLoginActivity;
import com.ew.intl.ui.activity.SwitchAccountActivity;
import com.ew.intl.util.ResUtils;
import com.facebook.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.EwServer;

/**
 * init, login on the auto-login screen and the account switches, each from its EwSDK call.
 */
@RunWith(RobolectricTestRunner.class)
public class EwSDKLoginTest extends EwJobTest {

    @Test
    public void loginRegistersAGuestThenLogsInTheStoredAccount() {
        // On a fresh install there is no bind info before the first login, and that login
        // registers a new guest with no Facebook binding.
        init();
        assertNull(EwSDK.getUserBindInfo());
        UserInfo guest = login().user;
        assertTrue(guest.isNewUser());
        assertFalse(EwSDK.getUserBindInfo().isBoundFacebook());
        // Binding the guest on the server side is what makes the second login's user report
        // isBoundOneStore, which is checked at the end.
        EwServer.bindOneStore(APP_ID, guest.getUsername());

        Events e = new Events();
        EwSDK.login(game, e);
        AutoLoginActivity screen = loginScreen();
        // The auto-login screen shows the stored account's username in its loading tip before the
        // login completes, so the stored guest is the account being logged in.
        assertEquals(guest.getUsername(), ((TextView) ResUtils.findView(screen, "ew_loading_tip_tv")).getText().toString());
        // Advancing the main looper by LOGIN_WAIT_MS lets the screen's timed wait pass; without
        // it, await would see no result from the auto-login.
        ShadowLooper.idleMainLooper(LOGIN_WAIT_MS, TimeUnit.MILLISECONDS);
        assertEquals("login", await(e));
        // The openId matches the guest and the user is no longer new, so the stored account was
        // reused and no second guest was registered.
        assertEquals(guest.getOpenId(), e.user.getOpenId());
        assertFalse(e.user.isNewUser());
        assertTrue(e.user.isBoundOneStore());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void initAndLoginFailuresAndCancel() {
        Events e = new Events();
        // A wrong key makes init fail on the server side.
        EwSDK.init(game, new InitConfig(APP_ID, "wrong-key", "1"), e);
        // SHOW_INIT_FAIL_DIALOG is on: the failure waits for the dialog's Cancel (Retry asks again).
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Only after this click does the failure reach the listener, as "failed:" followed by a
        // message.
        clickIn(ShadowDialog.getLatestDialog(), "ew_dialog_left_btn");
        assertTrue(await(e).startsWith("failed:"));
        e = new Events();
        EwSDK.login(game, e);
        // Login before a successful init fails at once with the not-init string, and no screen is
        // needed for that.
        assertEquals("failed:" + ResUtils.getString(app, "ew_error_not_init"), await(e));

        init();
        e = new Events();
        EwSDK.login(game, e);
        // Backing out of the login screen is reported as "cancel", not as a failure.
        loginScreen().onBackPressed();
        assertEquals("cancel", await(e));

        // This completed login stores an account, so the next login takes the auto-login path that
        // needs the init host.
        login();
        // With the init host marked down, the stored-account login fails once the wait has passed.
        // The finally block brings the host back up so that later tests are not affected.
        EwServer.setHostDown("sdkinit.alpha-games.example", true);
        try {
            e = new Events();
            EwSDK.login(game, e);
            loginScreen();
            ShadowLooper.idleMainLooper(LOGIN_WAIT_MS, TimeUnit.MILLISECONDS);
            assertTrue(await(e).startsWith("failed:"));
        } finally {
            EwServer.setHostDown("sdkinit.alpha-games.example", false);
        }
    }

    @Test
    public void switchAccountWithFacebookReachesTheGameAsASwitch() {
        init();
        Events e = login();
        String guestOpenId = e.user.getOpenId();
        // LoginManager is told which account the next Facebook sign-in returns, so the Facebook
        // button yields "fb-5".
        LoginManager.setSignInAccount("fb-5", "fb-token-5", "Fb Five");

        EwSDK.switchAccount(game);
        SwitchAccountActivity screen = started(SwitchAccountActivity.class);
        click(screen, "ew_facebook_btn");
        finishSignIn(screen);
        // A switch reaches the game as "switched", not "login". The new user differs from the
        // guest and is bound to Facebook.
        waitFor(() -> "switched".equals(e.last));
        assertNotEquals(guestOpenId, e.user.getOpenId());
        assertTrue(EwSDK.getUserBindInfo().isBoundFacebook());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void inheritanceCodeLoginFromTheLoginScreenFinishesTheFirstLogin() throws Exception {
        init();
        UserInfo old = login().user;
        // The inheritance code must be stored for the logged-in account, with reply code 0, before
        // the device's stored accounts are cleared.
        assertEquals(0, SdkGatewayTest.<InheritanceData>await(cb -> AccountBinder.setInheritanceCode(app, "abc123", cb)).code);
        new AccountDatabase(app).clear(); // a new device: no stored account

        Events e = new Events();
        EwSDK.login(game, e);
        // With no stored account, login opens the login screen, and its switch button leads to the
        // switch screen.
        click(loginScreen(), "ew_switch_btn");
        SwitchAccountActivity switchScreen = started(SwitchAccountActivity.class);
        click(switchScreen, "ew_inheritance_btn");
        // The switch screen starts the inheritance screen for a result. The test builds that
        // activity from the recorded intent and later hands its result code back by hand.
        ShadowActivity.IntentForResult request = shadowOf(switchScreen).getNextStartedActivityForResult();
        InheritanceLoginActivity screen = Robolectric.buildActivity(InheritanceLoginActivity.class, request.intent).setup().get();
        ((EditText) ResUtils.findView(screen, "ew_id_et")).setText(old.getUsername());
        ((EditText) ResUtils.findView(screen, "ew_code_et")).setText("abc999");
        // A wrong code only shows the toast and keeps the screen open, so the user can try again.
        click(screen, "ew_submit_btn");
        waitFor(() -> "wrong ID or inheritance code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        ((EditText) ResUtils.findView(screen, "ew_code_et")).setText("abc123");
        click(screen, "ew_submit_btn");
        waitFor(screen::isFinishing);
        // Delivering the inheritance screen's result to the switch screen is what ends the first
        // login as "login", with the old account's openId.
        shadowOf(switchScreen).receiveResult(request.intent, shadowOf(screen).getResultCode(), null);
        assertEquals("login", await(e));
        assertEquals(old.getOpenId(), e.user.getOpenId());
    }
}
