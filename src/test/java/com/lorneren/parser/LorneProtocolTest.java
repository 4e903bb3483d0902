package com.lorneren.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lorneren.bean.InitData;
import com.lorneren.bean.OrderData;
import com.lorneren.bean.ProductInfoData;
import com.lorneren.bean.UserData;
import com.lorneren.util.CryptoUtils;
import com.lorneren.util.SignUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

import stubserver.LorneServer;

/**
 * The lorneren wire protocol against the stand-in server, through the SDK's own reply handlers.
 * SdkApi and the api2 request objects need com.lorneren.core (SdkCore, SDKUtils) and do not build
 * yet, so the request is sent here the way BaseApi sends it: the sorted params joined as
 * k=v&... with URL-encoded values, AES-encrypted with CryptoUtils under the call's key.
 */
@RunWith(RobolectricTestRunner.class)
public class LorneProtocolTest {

    private static final String INIT_URL = "https://sdk-a.example/interface?requestid=" + LorneServer.APP_ID;

    private Context ctx;

    @Before
    public void setUp() throws Exception {
        LorneServer.start();
        ctx = RuntimeEnvironment.getApplication();
    }

    /** Init, login, product list, order and event: each reply read by its handler. */
    @Test
    public void initLoginOrderChain() throws Exception {
        String signKey = SignUtils.toSignKey(LorneServer.SIGN_KEY);
        InitData init = ok(new Rec<InitData>() {{
            new InitHandler(ctx, 100002, this).parse(post(INIT_URL, signKey, signed(base("100002"))));
        }});
        assertEquals(16, init.getContent().length());
        assertEquals("https://sdk-a.example/login/interface", init.getLoginUrl());
        assertEquals(LorneServer.CHANNEL_APP_ID, init.getChannelAppId());
        assertEquals(LorneServer.CHANNEL_APP_KEY, init.getChannelAppKey());
        assertTrue(init.isEnableTraceApi());

        final String key = init.getContent();
        final Map<String, String> login = base("100003");
        login.put("openid", "google-42");
        login.put("token", "t0k");
        login.put("username", "Ann B");
        UserData user = ok(new Rec<UserData>() {{
            new UserHandler(ctx, 100003, this).parse(post(init.getLoginUrl(), key, login));
        }});
        assertEquals("google-42", user.getChannelUid());
        assertEquals("Ann B", user.getUsername());
        assertEquals(SignUtils.md5(user.getOpenId() + "|" + user.getToken() + "|" + user.getTimestamp() + "|"
                + LorneServer.SIGN_KEY), user.getSign());
        UserData again = ok(new Rec<UserData>() {{
            new UserHandler(ctx, 100003, this).parse(post(init.getLoginUrl(), key, login));
        }});
        assertEquals(user.getOpenId(), again.getOpenId());

        final Map<String, String> query = base("100007");
        query.put("productids", "tw.shxjsxssg.30,nope,tw.shxjsxssg.6");
        Map<String, ProductInfoData> products = ok(new Rec<Map<String, ProductInfoData>>() {{
            new ProductListHandler(ctx, 100007, this).parse(post(init.getPayUrl(), key, query));
        }});
        assertEquals(2, products.size());
        assertEquals("9.99", products.get("tw.shxjsxssg.30").getPrice());
        assertEquals("tw.shxjsxssg.6", products.get("tw.shxjsxssg.6").getCpProductId());

        final Map<String, String> pay = base("100004");
        pay.put("openid", user.getOpenId());
        pay.put("productid", "tw.shxjsxssg.6");
        pay.put("cpordernum", "cp-" + System.nanoTime());
        OrderData order = ok(new Rec<OrderData>() {{
            new OrderHandler(ctx, 100004, this).parse(post(init.getPayUrl(), key, pay));
        }});
        assertEquals("1.99", order.getPrice());
        assertEquals("USD", order.getCurrency());
        assertTrue(order.getOrder().startsWith("LO" + LorneServer.APP_ID));
        Rec<OrderData> twice = new Rec<OrderData>() {{
            new OrderHandler(ctx, 100004, this).parse(post(init.getPayUrl(), key, pay));
        }};
        assertEquals(LorneServer.ERROR_ORDER_DUPLICATE, twice.code);

        final Map<String, String> event = base("100005");
        event.put("dataflag", "1");
        Rec<Void> collected = new Rec<Void>() {{
            new CommonHandler(ctx, 100005, this).parse(post(init.getLoginUrl(), key, event));
        }};
        assertTrue(collected.ok);
        assertNull(collected.data);
    }

    /** The error envelope reaches the listener as the server's code and text; unreadable replies give 2002. */
    @Test
    public void errorEnvelopeAndUnreadableReply() throws Exception {
        final Map<String, String> init = base("100002");
        init.put("sign", SignUtils.computeSign(LorneServer.APP_ID + "|wrong"));
        Rec<InitData> badSign = new Rec<InitData>() {{
            new InitHandler(ctx, 100002, this).parse(post(INIT_URL, SignUtils.toSignKey(LorneServer.SIGN_KEY), init));
        }};
        assertFalse(badSign.ok);
        assertEquals(LorneServer.ERROR_SIGN, badSign.code);
        assertEquals("sign error", badSign.msg);

        Rec<InitData> garbage = new Rec<InitData>() {{
            new InitHandler(ctx, 100002, this).parse("<html>502</html>");
        }};
        assertEquals(2002, garbage.code);
        assertEquals("The server reply could not be read.", garbage.msg);
    }

    private Map<String, String> base(String protocol) {
        Map<String, String> p = new TreeMap<>();
        p.put("appid", LorneServer.APP_ID);
        p.put("packetid", LorneServer.PACKET_ID);
        p.put("devicecode", "dev-1");
        p.put("protocol", protocol);
        return p;
    }

    private static Map<String, String> signed(Map<String, String> p) {
        p.put("sign", SignUtils.computeSign(LorneServer.APP_ID + "|" + LorneServer.SIGN_KEY));
        return p;
    }

    private static String post(String url, String key, Map<String, String> params) throws Exception {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "utf-8"));
        }
        HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(CryptoUtils.encrypt(b.toString(), key).getBytes("UTF-8"));
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) reply.write(buf, 0, n);
        }
        return CryptoUtils.decrypt(reply.toString("UTF-8"), key);
    }

    private static <T> T ok(Rec<T> rec) {
        assertTrue("error " + rec.code + ": " + rec.msg, rec.ok);
        return rec.data;
    }

    /** Records the one listener call of a handler. */
    private static class Rec<T> implements ResponseListener<T> {
        boolean ok;
        T data;
        int code;
        String msg;

        @Override
        public void onSuccess(T data) {
            this.ok = true;
            this.data = data;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
