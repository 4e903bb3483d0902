/*
 * Runs each SdkGateway call against EwServer and waits for its callback by idling the main looper.
 * setUpApp and await are public so other test classes reuse them; setUp gives each test here a
 * fresh app, and most tests call init() first so a session key and URLs exist before user calls.
 */
package com.ew.intl.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ew.intl.bean.BindData;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.GooglePayInfo;
import com.ew.intl.bean.GoogleProductInfo;
import com.ew.intl.bean.InheritanceData;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.PayData;
import com.ew.intl.bean.ShareData;
import com.ew.intl.bean.UserData;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.open.Callback;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.TranslationConfig;
import com.ew.intl.open.TranslationResult;
import com.ew.intl.open.WPData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.Consumer;

import stubserver.EwServer;

/**
 * Each SdkGateway request against the stand-in ew server, through the Api classes and parsers.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkGatewayTest {
    static final String APP_ID = "ew-app-1";
    /**
     * Registered with EwServer in setUpApp; a request signed with another key is refused, as
     * aWrongSignGetsTheErrorEnvelope shows.
     */
    static final String SIGN_KEY = "ew-sign-key-1";

    /** A callback that records its one answer. */
    public static final class Result<T> implements Callback<T> {
        /**
         * Volatile because the callback may run on a worker thread while await polls on the test
         * thread; data, code and msg are written before done, so once done is seen they are
         * visible too.
         */
        public volatile boolean done;
        public T data;
        public int code;
        public String msg;

        @Override
        public void onSuccess(T result) {
            data = result;
            done = true;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }
    }

    /** Starts the call and runs the main looper until its callback has answered. */
    public static <T> Result<T> await(Consumer<Callback<T>> call) throws InterruptedException {
        Result<T> r = new Result<>();
        call.accept(r);
        // Polls for up to 30 s, idling the main looper each round so answers posted there are
        // delivered, and sleeping 10 ms so work on other threads can go on.
        long end = System.currentTimeMillis() + 30000;
        while (!r.done && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Fails the test when no answer came in time, instead of returning a Result full of nulls.
        assertTrue("no answer", r.done);
        return r;
    }

    /** A fresh SDK state for the app (as SdkCore.init sets it), with the server knowing the app. */
    public static Application setUpApp(String appId, String signKey) throws Exception {
        // Starting the server and registering the app come first, so the app id and sign key are
        // known before any request.
        EwServer.start();
        EwServer.registerApp(appId, signKey);
        Application app = RuntimeEnvironment.getApplication();
        ActivityHelper.init(app);
        DataManager.getInstance().init(app);
        // Gateway calls read appId, signKey and the packet id from this global data; saveData
        // persists them.
        GlobalData g = DataManager.getInstance().getGlobalData(app);
        g.setAppId(appId);
        g.setSignKey(signKey);
        g.setPacketId("1");
        DataManager.getInstance().saveData(app);
        return app;
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = setUpApp(APP_ID, SIGN_KEY);
    }

    private InitData init() throws Exception {
        Result<InitData> r = await(cb -> SdkGateway.loadInitData(app, cb));
        // Uses the server's message as the failure text, so a failed init shows why.
        assertEquals(r.msg, 0, r.code);
        return r.data;
    }

    @Test
    public void activationThenInitGiveTheSessionKeyAndUrls() throws Exception {
        // Activation runs before init and must return non-empty content.
        Result<com.ew.intl.bean.ActivationData> a = await(cb -> SdkGateway.loadActivationData(app, cb));
        assertFalse(a.data.getContent().isEmpty());
        InitData init = init();
        // The session key is 16 characters, and both the global init flag and the stored InitData
        // reflect the reply.
        assertEquals(16, init.getContent().length());
        assertEquals("https://sdkinit.alpha-games.example/interface", init.getLoginUrl());
        assertTrue(DataManager.getInstance().getGlobalData(app).isInitSuc());
        assertEquals(init.getContent(), DataManager.getInstance().getInitData(app).getContent());
    }

    @Test
    public void initRetriesOnTheBackupHostWhenTheMainOneIsDown() throws Exception {
        // With the main host down, init must fall back and record the backup URL as the init URL;
        // the host is restored in finally so later tests find it up.
        EwServer.setHostDown("sdkinit.alpha-games.example", true);
        try {
            init();
        } finally {
            EwServer.setHostDown("sdkinit.alpha-games.example", false);
        }
        assertEquals("https://activity.beta-games.example/interface",
                DataManager.getInstance().getGlobalData(app).getInitUrl());
    }

    @Test
    public void guestInheritanceCodeLogoutAndLogins() throws Exception {
        init();
        // The cast gives the lambda its Callback type: with .data chained on, await has no target
        // type from which to infer T.
        UserData guest = await((Consumer<Callback<UserData>>) cb -> SdkGateway.register(app, cb)).data;
        assertTrue(guest.isNewUser());
        assertTrue(DataManager.getInstance().isLoggedIn(app));

        InheritanceData code = await((Consumer<Callback<InheritanceData>>) cb -> SdkGateway.setInheritanceCode(app, "abc123", cb)).data;
        assertEquals("abc123", code.getInheritanceCode());
        assertEquals("abc123", DataManager.getInstance().getUserData(app).getInheritanceCode());

        await((Consumer<Callback<Void>>) cb -> SdkGateway.logout(app, cb));
        assertFalse(DataManager.getInstance().isLoggedIn(app));

        // A code one character off fails with 10044; the right code logs back into the same user,
        // who is no longer new.
        Result<UserData> wrong = await(cb -> SdkGateway.inheritanceLogin(app, guest.getUsername(), "abc124", true, cb));
        assertEquals(10044, wrong.code);
        UserData back = await((Consumer<Callback<UserData>>) cb -> SdkGateway.inheritanceLogin(app, guest.getUsername(), "abc123", true, cb)).data;
        assertEquals(guest.getUserId(), back.getUserId());
        assertFalse(back.isNewUser());

        // Password login with the guest's generated credentials reaches the same user; a wrong
        // password gets 10020 and leaves the SDK logged out, even after the login just before it.
        UserData byPassword = await((Consumer<Callback<UserData>>) cb -> SdkGateway.login(app, guest.getUsername(), guest.getPsw(), true, cb)).data;
        assertEquals(guest.getUserId(), byPassword.getUserId());
        Result<UserData> bad = await(cb -> SdkGateway.login(app, guest.getUsername(), "nope", true, cb));
        assertEquals(10020, bad.code);
        assertFalse(DataManager.getInstance().isLoggedIn(app));
    }

    @Test
    public void thirdPartyLoginAndBinding() throws Exception {
        init();
        // A first third-party login creates a new user; binding a second account of type 1 to it
        // sets isBoundGoogle.
        UserData fb = await((Consumer<Callback<UserData>>) cb -> SdkGateway.thirdPartyLogin(app, "Ann", "fb-1", "t", "", 3, cb)).data;
        assertTrue(fb.isNewUser());
        BindData bind = await((Consumer<Callback<BindData>>) cb -> SdkGateway.bindAccount(app, "Ann", "g-1", "t", "code", 1, cb)).data;
        assertEquals(1, bind.getAccountType());
        assertTrue(DataManager.getInstance().getUserData(app).isBoundGoogle());

        // Logging in with the bound account returns the same user, who still shows the first
        // binding.
        UserData again = await((Consumer<Callback<UserData>>) cb -> SdkGateway.thirdPartyLogin(app, "Ann", "g-1", "t", "code", 1, cb)).data;
        assertEquals(fb.getUserId(), again.getUserId());
        assertTrue(again.isBoundFacebook());

        // After switching to a new guest, binding the account already tied to the first user is
        // refused with 10031.
        await((Consumer<Callback<UserData>>) cb -> SdkGateway.register(app, cb));
        Result<BindData> taken = await(cb -> SdkGateway.bindAccount(app, "Ann", "fb-1", "t", "", 3, cb));
        assertEquals(10031, taken.code);
    }

    @Test
    public void productsOrderAndPurchaseValidation() throws Exception {
        // Registered before init; the stored 199 comes back as the price 1.99.
        EwServer.addProduct(APP_ID, "gem_100", "com.game.gem100", 199);
        init();
        await((Consumer<Callback<UserData>>) cb -> SdkGateway.register(app, cb));
        List<GoogleProductInfo> products = await((Consumer<Callback<List<GoogleProductInfo>>>) cb -> SdkGateway.loadProductList(app, cb)).data;
        assertEquals("1.99", products.get(0).getPrice());

        PayConfig config = new PayConfig();
        config.setProductId("com.game.gem100");
        config.setPrice("1.99");
        config.setOrder("cp-1");
        // The order URL ends with the pay path and the new order number; paying again with the
        // same cp order gets 3001.
        PayData order = await((Consumer<Callback<PayData>>) cb -> SdkGateway.pay(app, config, "1.99", "USD", cb)).data;
        assertTrue(order.getUrl().endsWith("/pay?ordernum=" + order.getOrder()));
        assertEquals(3001, await((Consumer<Callback<PayData>>) cb -> SdkGateway.pay(app, config, "1.99", "USD", cb)).code);

        GooglePayInfo purchase = new GooglePayInfo();
        purchase.setOrder(order.getOrder());
        purchase.setGoogleOrder("GPA.1");
        purchase.setToken("tok");
        purchase.setGoogleProductId("com.game.gem100");
        // The first validation, with GPA.1, succeeds; changing only the Google order to GPA.2
        // gives false rather than an error.
        assertTrue(await((Consumer<Callback<Boolean>>) cb -> SdkGateway.validatePurchase(app, purchase, cb, true)).data);
        purchase.setGoogleOrder("GPA.2");
        assertFalse(await((Consumer<Callback<Boolean>>) cb -> SdkGateway.validatePurchase(app, purchase, cb, false)).data);
    }

    @Test
    public void shareTranslationWebPayAndReports() throws Exception {
        init();
        await((Consumer<Callback<UserData>>) cb -> SdkGateway.register(app, cb));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The share URL starts with the interface URL seen at init and carries type=2 from the
        // request.
        ShareData share = await((Consumer<Callback<ShareData>>) cb -> SdkGateway.requestShareData(activity, 2, cb)).data;
        assertTrue(share.getShareUrl().startsWith("https://sdkinit.alpha-games.example/interface/share?type=2"));

        TranslationConfig tc = new TranslationConfig();
        // The + in the text must survive the round trip, as the translated text ends with the
        // original.
        tc.setText("hello world+1");
        tc.setToLanguage(2);
        assertTrue(await((Consumer<Callback<TranslationResult>>) cb -> SdkGateway.translate(app, tc, cb)).data
                .getText().endsWith("hello world+1"));

        PayConfig pc = new PayConfig();
        pc.setProductId("com.game.gem100");
        WPData wp = await((Consumer<Callback<WPData>>) cb -> SdkGateway.loadWpData(app, pc, cb)).data;
        assertTrue(wp.getCzUrl().contains("/cz?order="));

        CollectInfo info = new CollectInfo();
        info.setEventType(4);
        await((Consumer<Callback<Void>>) cb -> SdkGateway.reportEvent(app, info, cb));
        // lastRequest shows what the server received: event type 4 arrives as dataflag 4, and an
        // ad show with 1 arrives as adevent 3.
        assertEquals("4", EwServer.lastRequest(SdkGateway.ACTION_EVENT).get("dataflag"));
        await((Consumer<Callback<Void>>) cb -> SdkGateway.reportAdShow(app, 1, cb));
        assertEquals("3", EwServer.lastRequest(SdkGateway.ACTION_AD).get("adevent"));
    }

    @Test
    public void aWrongSignGetsTheErrorEnvelope() throws Exception {
        init();
        // Only the client's key changes, so the server's sign check fails and its 10001 "sign
        // error" envelope comes back.
        DataManager.getInstance().getGlobalData(app).setSignKey("not-the-key");
        Result<UserData> r = await(cb -> SdkGateway.register(app, cb));
        assertEquals(10001, r.code);
        assertEquals("sign error", r.msg);
    }

    @Test
    public void aSessionKeyTheServerNeverIssuedGivesNoData() throws Exception {
        init();
        // A key the server never issued yields no data, and the call fails with 1000.
        DataManager.getInstance().getInitData(app).setContent("K0000000000000000");
        Result<UserData> r = await(cb -> SdkGateway.register(app, cb));
        assertEquals(1000, r.code);
    }
}
