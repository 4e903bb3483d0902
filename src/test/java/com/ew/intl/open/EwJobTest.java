package com.ew.intl.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.ui.activity.AutoLoginActivity;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.ResUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.EwServer;

/**
 * What the EwSDK job tests share: a game Activity, the stand-in ew server knowing the app, and
 * the steps the game and the user take (init, login on the auto-login screen, taps).
 */
public abstract class EwJobTest {
    static final String APP_ID = "ew-app-5";
    static final String SIGN_KEY = "ew-sign-key-5";
    /** AutoLoginActivity's wait before it logs in. */
    static final long LOGIN_WAIT_MS = 2000;

    /** Records what the game's listeners are told, as "event" plus the data. */
    static class Events implements InitListener, LoginListener, PayListener, ShareListener, ExitListener, EwReviewListener {
        volatile String last;
        volatile UserInfo user;
        volatile PayResult payResult;

        public void onSuccess(InitResult result) { last = "init"; }
        public void onFailed(String error) { last = "failed:" + error; }
        public void onSuccess(UserInfo userInfo) { user = userInfo; last = "login"; }
        public void onCancel() { last = "cancel"; }
        public void onSwitchAccount() { last = "switch"; }
        public void onSwitchAccountSuccess(UserInfo userInfo) { user = userInfo; last = "switched"; }
        public void onSuccess(PayResult result) { payResult = result; last = "paid"; }
        public void onFail(String error) { last = "fail:" + error; }
        public void onSuccess() { last = "shared"; }
        public void onExit() { last = "exit"; }
        public void onClickReview() { last = "review"; }
        public void onClickNextTime() { last = "next"; }
        public void onClickRefused() { last = "refused"; }
    }

    Application app;
    Activity game;

    @Before
    public void setUpGame() throws Exception {
        EwServer.start();
        EwServer.registerApp(APP_ID, SIGN_KEY);
        app = RuntimeEnvironment.getApplication();
        ActivityHelper.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The click guard remembers the last tap time across tests, while the clock restarts.
        Field lastClick = ClickGuard.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    /** Runs the main looper until cond holds (background requests answer on it). */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", cond.getAsBoolean());
    }

    static String await(Events e) {
        waitFor(() -> e.last != null);
        return e.last;
    }

    Events init() {
        Events e = new Events();
        EwSDK.init(game, new InitConfig(APP_ID, SIGN_KEY, "1"), e);
        assertEquals("init", await(e));
        return e;
    }

    /** EwSDK.login, then the auto-login screen runs once its wait is over. */
    Events login() {
        Events e = new Events();
        EwSDK.login(game, e);
        loginScreen();
        ShadowLooper.idleMainLooper(LOGIN_WAIT_MS, TimeUnit.MILLISECONDS);
        assertEquals("login", await(e));
        return e;
    }

    AutoLoginActivity loginScreen() {
        return started(AutoLoginActivity.class);
    }

    /** Builds the next started screen of that class (other started intents are skipped). */
    <T extends Activity> T started(Class<T> cls) {
        Intent intent = nextStarted(i -> i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the next started intent that matches (others are skipped). */
    Intent nextStarted(Predicate<Intent> match) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && match.test(intent)) {
                return intent;
            }
            if (intent == null) {
                waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            }
        }
        throw new AssertionError("not started");
    }

    /** A tap, after the click guard's interval. */
    static void clickIn(Dialog dialog, String id) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ResUtils.findView(dialog.getWindow().getDecorView(), id).performClick();
    }

    static void click(Activity a, String id) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        View v = ResUtils.findView(a, id);
        assertTrue(id, v.performClick());
    }

    /** The sign-in screen a manager started for a result finishes with RESULT_OK (if one was started). */
    static void finishSignIn(Activity a) {
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        if (r != null) {
            shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent());
        }
    }
}
