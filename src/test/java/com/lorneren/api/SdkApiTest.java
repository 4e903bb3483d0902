/*
 * Tests SdkApi against LorneServer, which records each request by protocol number with its decoded
 * params and the URL reached under "@url". setUp starts the server, clears the SDK data and sets
 * the app id, sign key and packet id. tearDown clears the data again, so each test starts with no
 * init or login. Calls go through run(), which passes a Rec callback and blocks on its latch. ok()
 * fails if an error arrived, while error() returns "code message". Later calls depend on earlier
 * ones: login and pay use the URLs from the init reply, and pay needs the logged-in user.
 */
package com.lorneren.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorneren.bean.ActivationData;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InitData;
import com.lorneren.bean.OrderData;
import com.lorneren.bean.ProductInfoData;
import com.lorneren.bean.UserData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.core.DataManager;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.PayConfig;
import com.lorneren.util.ResUtils;
import com.lorneren.util.SignUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import stubserver.LorneServer;

/**
 * The rules SdkApi's calls rest on, against the stand-in server: what each request carries (sign,
 * protocol, URL-encoded values, under the sign key or the init key), how replies become beans, the
 * error envelope and the client's codes, and which URL each call reaches. The SDK state is what
 * SdkCore sets before its first call (app id, sign key, packet id, debug flag).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkApiTest {

    /**
     * Expected sign: MD5 of the app id and the sign key joined by "|".
     */
    private static final String SIGN = SignUtils.md5(LorneServer.APP_ID + "|" + LorneServer.SIGN_KEY);
    private static final String COLLECT = "https://collect.example/interface";

    private Application app;
    private GlobalData data;

    @Before
    public void setUp() throws Exception {
        LorneServer.start();
        app = RuntimeEnvironment.getApplication();
        DataManager.getInstance().clear(app);
        data = DataManager.getInstance().getGlobalData(app);
        data.setAppId(LorneServer.APP_ID);
        data.setSignKey(LorneServer.SIGN_KEY);
        data.setPacketId(LorneServer.PACKET_ID);
    }

    @After
    public void tearDown() {
        DataManager.getInstance().clear(app);
    }

    @Test
    public void callsCarryTheirParamsAndReachTheirUrls() throws Exception {
        ActivationData activation = ok(cb -> SdkApi.activate(app, cb));
        // The activation content must be the MD5 of the app id and the device code that was sent,
        // joined the same way.
        assertEquals(SignUtils.md5(LorneServer.APP_ID + "|" + sent(100001).get("devicecode")), activation.getContent());
        assertEquals(SIGN, sent(100001).get("sign"));
        assertEquals("100001", sent(100001).get("protocol"));
        // Signed calls go to the base host with requestid=1001 in the query.
        assertEquals("https://sdk-a.example/interface?requestid=1001", sent(100001).get("@url"));

        InitData init = ok(cb -> SdkApi.init(app, cb));
        assertEquals(SIGN, sent(100002).get("sign"));
        assertEquals("https://sdk-a.example/interface?requestid=1001", sent(100002).get("@url"));
        assertEquals(16, init.getContent().length());
        assertEquals("https://sdk-a.example/login/interface", init.getLoginUrl());
        assertEquals("https://sdk-a.example/pay/interface", init.getPayUrl());
        assertEquals(LorneServer.CHANNEL_APP_KEY, init.getChannelAppKey());
        assertTrue(init.isEnableTraceApi());

        // The name mixes &, + and a non-ASCII letter, so it checks URL encoding both ways. The
        // nanoTime openId gives a new user on each run.
        UserData user = ok(cb -> SdkApi.login(app, channelUser("g-" + System.nanoTime(), "Ann & Bö+1"), cb));
        // Login carries no sign and goes to the login URL set by the init reply.
        assertNull(sent(100003).get("sign"));
        assertEquals(init.getLoginUrl(), sent(100003).get("@url"));
        assertEquals("Ann & Bö+1", user.getUsername());
        assertEquals(sent(100003).get("openid"), user.getChannelUid());

        // The unknown id "nope" is dropped, and the map is keyed by product id.
        Map<String, ProductInfoData> products = ok(cb -> SdkApi.queryProducts(app, "tw.shxjsxssg.30,nope", cb));
        assertEquals(init.getPayUrl(), sent(100007).get("@url"));
        assertEquals("[tw.shxjsxssg.30]", products.keySet().toString());

        PayConfig pay = payConfig();
        OrderData order = ok(cb -> SdkApi.pay(app, pay, cb));
        assertEquals(init.getPayUrl(), sent(100004).get("@url"));
        // The price 1.99 is sent as paybill "199", and the order echoes the price and product id.
        assertEquals("199", sent(100004).get("paybill"));
        assertEquals(user.getOpenId(), sent(100004).get("openid"));
        assertEquals("1.99", order.getPrice());
        assertEquals("tw.shxjsxssg.6", order.getChannelProductId());

        CollectInfo event = new CollectInfo();
        event.setEventType(3);
        event.setGameInfo(pay.getGameInfo());
        // reportEvent succeeds with null data.
        assertNull(this.<Void>ok(cb -> SdkApi.reportEvent(app, event, cb)));
        assertEquals(init.getLoginUrl(), sent(100005).get("@url"));
        assertEquals("3", sent(100005).get("dataflag"));
        // The role name arrives as "Hé ro", so non-ASCII text survives the encoding.
        assertEquals("Hé ro", sent(100005).get("rolename"));

        // Traces go to the collect URL: the signed ones under the sign key with the request id.
        assertNull(this.<Void>ok(cb -> SdkApi.reportEventTime(app, event, 1234, cb)));
        assertEquals(COLLECT, sent(110004).get("@url"));
        assertEquals("1234", sent(110004).get("timecost"));
        // The exit trace is signed, so it goes to COLLECT with requestid=1001 and carries SIGN.
        assertNull(this.<Void>ok(cb -> SdkApi.reportExitTime(app, 5, cb)));
        assertEquals(COLLECT + "?requestid=1001", sent(110005).get("@url"));
        assertEquals(SIGN, sent(110005).get("sign"));
    }

    @Test
    public void errorsReachTheCallbackWithTheirCodes() throws Exception {
        this.<InitData>ok(cb -> SdkApi.init(app, cb));
        this.<UserData>ok(cb -> SdkApi.login(app, channelUser("g-" + System.nanoTime(), "Ann"), cb));
        PayConfig pay = payConfig();
        this.<OrderData>ok(cb -> SdkApi.pay(app, pay, cb));
        // Repeating pay with the same cp order makes the server answer 3001, and its message
        // reaches onError.
        assertEquals("3001 order " + pay.getCpOrder() + " exists", this.<OrderData>error(cb -> SdkApi.pay(app, pay, cb)));

        // Cutting the next 100007 reply leaves a body that cannot be parsed, which is reported as
        // client code 2002.
        LorneServer.cutNextReply(100007);
        assertEquals("2002 " + ResUtils.getString(app, "super_error_json_parse"),
                this.<Map<String, ProductInfoData>>error(cb -> SdkApi.queryProducts(app, "tw.shxjsxssg.30", cb)));

        // Sign and key both come from the sign key: with a wrong one neither side can read the other.
        data.setSignKey("wrong-key");
        // With the wrong key no readable reply comes back, which is reported as client code 1000.
        assertEquals("1000 " + ResUtils.getString(app, "super_error_receive_null_data"),
                this.<InitData>error(cb -> SdkApi.init(app, cb)));
    }

    @Test
    public void debugModeSendsTheSignedCallsToTheDevHost() throws Exception {
        // The debug flag moves the signed calls, and the URLs the init reply gives, to the dev
        // host.
        data.setDebug(true);
        InitData init = ok(cb -> SdkApi.init(app, cb));
        assertEquals("https://dev-sdk.example/supersdk/interface?requestid=1001", sent(100002).get("@url"));
        assertEquals("https://dev-sdk.example/login/interface", init.getLoginUrl());
        this.<Void>ok(cb -> SdkApi.reportExitTime(app, 5, cb));
        assertEquals("https://dev-sdk.example/collectInterface/interface?requestid=1001", sent(110005).get("@url"));
    }

    private static Map<String, String> sent(int protocol) {
        return LorneServer.lastRequest(protocol);
    }

    /**
     * The same name is passed as both of the name arguments.
     */
    private static ChannelUserInfo channelUser(String openId, String name) {
        return new ChannelUserInfo(openId, name, name, "t0k", "", -1, System.currentTimeMillis() / 1000,
                true, true, true, false, false, false, false, false, false);
    }

    private static PayConfig payConfig() {
        GameInfo role = new GameInfo();
        role.setServerId("s1");
        role.setServerName("Server 1");
        role.setRoleId("r1");
        role.setRoleName("Hé ro");
        PayConfig config = new PayConfig();
        config.setProductId("tw.shxjsxssg.6");
        config.setProductName("6 gems");
        config.setPrice("1.99");
        config.setCurrency("USD");
        // A nanoTime order id makes each run's order new. The error test sends one config twice to
        // get 3001.
        config.setCpOrder("cp-" + System.nanoTime());
        config.setGameInfo(role);
        return config;
    }

    private <T> T ok(Consumer<ApiCallback<T>> call) throws InterruptedException {
        Rec<T> rec = run(call);
        // The error text is the assertion message, so a failed call shows its code and message.
        assertNull(rec.error, rec.error);
        return rec.data;
    }

    private <T> String error(Consumer<ApiCallback<T>> call) throws InterruptedException {
        return run(call).error;
    }

    /** Runs an SdkApi call and waits for its one callback (on the executor's thread). */
    private static <T> Rec<T> run(Consumer<ApiCallback<T>> call) throws InterruptedException {
        Rec<T> rec = new Rec<>();
        call.accept(rec);
        // A 30-second bound turns a call that never calls back into a "no callback" failure
        // instead of a hang.
        assertTrue("no callback", rec.done.await(30, TimeUnit.SECONDS));
        return rec;
    }

    private static class Rec<T> implements ApiCallback<T> {
        /**
         * The fields are written before countDown, so the thread returning from await sees them.
         * Only the first callback releases the latch.
         */
        final CountDownLatch done = new CountDownLatch(1);
        T data;
        String error;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done.countDown();
        }

        @Override
        public void onError(int code, String message) {
            error = code + " " + message;
            done.countDown();
        }
    }
}
