package com.lorneren.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ew.intl.open.EwJobTest;
import com.ew.intl.ui.activity.AutoLoginActivity;
import com.ew.intl.util.ClickGuard;
import com.lorneren.util.ClickUtils;
import com.lorneren.util.ResUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.EwServer;
import stubserver.LorneServer;

/**
 * What the SuperSDK job tests share: a game Activity, the host's Application start
 * (the app's Application runs EwAppHelper.init), both stand-in servers knowing the app, and the steps the game and the user
 * take (init, login on the ew auto-login screen, taps).
 */
public abstract class SuperJobTest {
    /** The ew auto-login screen's wait before it logs in. */
    protected static final long LOGIN_WAIT_MS = 2000;

    /** Records what the game's listeners are told, as "event" plus the data. */
    static class Events implements InitListener, LoginListener, PayListener, ShareListener, ExitListener,
            ReviewListener, ProductQueringListener, PlayAdVideoListener, AgreementListener, BindListener {
        volatile String last;
        volatile UserInfo user;
        volatile PayResult payResult;
        volatile List<ProductInfo> products;

        public void onSuccess(InitResult result) { last = "init"; }
        public void onFailed(String msg) { last = "failed:" + msg; }
        public void onSuccess(UserInfo userInfo) { user = userInfo; last = "login"; }
        public void onCancel() { last = "cancel"; }
        public void onSwitchAccount() { last = "switch"; }
        public void onSwitchAccountSuccess(UserInfo userInfo) { user = userInfo; last = "switched"; }
        public void onSuccess(PayResult result) { payResult = result; last = "paid"; }
        public void onFail(String msg) { last = "fail:" + msg; }
        public void onSuccess() { last = "success"; }
        public void onFail() { last = "fail"; }
        public void onExit() { last = "exit"; }
        public void onClickReview() { last = "review"; }
        public void onClickNextTime() { last = "next"; }
        public void onClickRefused() { last = "refused"; }
        public void onQueryFinished(List<ProductInfo> list) { products = list; last = "products"; }
        public void onComplete(AdVideoPlayResult result) { last = "complete"; }
        public void onAgree() { last = "agree"; }
        public void onDisagree() { last = "disagree"; }
    }

    protected Application app;
    protected Activity game;

    @Before
    public void setUpGame() throws Exception {
        LorneServer.start();
        EwServer.start();
        EwServer.registerApp(LorneServer.CHANNEL_APP_ID, LorneServer.CHANNEL_APP_KEY);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The click guards remember the last tap time across tests, while the clock restarts.
        for (Class<?> guard : new Class<?>[]{ClickGuard.class, ClickUtils.class}) {
            Field lastClick = guard.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        }
    }

    /** Runs the main looper until cond holds (background requests answer on it). */
    protected static void waitFor(BooleanSupplier cond) {
        EwJobTest.waitFor(cond);
    }

    static String await(Events e) {
        waitFor(() -> e.last != null);
        return e.last;
    }

    Events init() {
        Events e = new Events();
        SuperSDK.doInit(game, new InitConfig(LorneServer.APP_ID, LorneServer.SIGN_KEY, LorneServer.PACKET_ID), e);
        assertEquals("init", await(e));
        return e;
    }

    /** SuperSDK.doLogin; the ew auto-login screen logs in once its wait is over. */
    Events login() {
        Events e = new Events();
        SuperSDK.doLogin(game, e);
        started(AutoLoginActivity.class);
        ShadowLooper.idleMainLooper(LOGIN_WAIT_MS, TimeUnit.MILLISECONDS);
        assertEquals("login", await(e));
        return e;
    }

    /** Builds the next started screen of that class (other started intents are skipped). */
    protected <T extends Activity> T started(Class<T> cls) {
        Intent intent = next(cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the next started intent of that class (other started intents are skipped). */
    protected Intent next(Class<?> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            if (found[0] != null) return true;
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A tap on the view of that id name under root, after the click guards' interval. */
    protected static void click(View root, String id) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        View v = ResUtils.findChildView(root, id);
        assertTrue(id, v.performClick());
        ShadowLooper.idleMainLooper();
    }
}
