/*
 * Drives the H5 game bridge from the page's side: each test posts an action to the
 * JS2AndroidClient registered on the H5GameActivity's WebView, with the parameter encrypted under
 * a key derived from the action name. It then reads the answer back from the javascript: URL the
 * WebView loads. web2And sends the action and idles the main looper, reply waits for a new
 * matching URL and decrypts it, and call joins the two for actions answered under their own name.
 * JUnit runs the inherited setUpGame before startHost, so the servers and app exist before the
 * host is built. The lastUrl field carries state between reply calls so that a URL already read is
 * not taken as a second answer.
 */
package com.lorneren.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.LocationManager;
import android.os.Process;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.ew.intl.ui.activity.AutoLoginActivity;
import com.ew.intl.ui.activity.CommonWebActivity;
import com.ew.intl.ui.activity.PayActivity;
import com.ew.intl.ui.activity.SwitchAccountActivity;
import com.ew.intl.ui.activity.UserCenterActivity;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.ResUtils;
import com.facebook.login.LoginManager;
import com.lorneren.core.SdkCore;
import com.lorneren.h5.example.H5GameActivity;
import com.lorneren.h5.jsbridge.JS2AndroidClient;
import com.lorneren.h5.open.SuperH5SDK;
import com.lorneren.open.SuperJobTest;
import com.lorneren.open.SuperSDK;
import com.lorneren.util.CryptoUtils;
import com.lorneren.util.SignUtils;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.EwServer;
import stubserver.LorneServer;
import stubserver.StubServer;

/**
 * The H5 bridge's jobs as a game page runs them in the example host: H5SdkListener.Web2AND(action,
 * param encrypted with the action's key), through SuperSDK and the ew SDK against the stand-in
 * servers, and the reply the page gets as "javascript:FN('KEY','encrypted')" through onLoadUrl.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperH5BridgeTest extends SuperJobTest {
    /**
     * A JSON fragment without braces, so it can be spliced in alone as "{" + ROLE + "}" or after
     * other fields inside one object.
     */
    private static final String ROLE = "\"RoleId\":\"h5-r9\",\"RoleName\":\"Hero\",\"RoleLevel\":\"12\","
            + "\"ServerId\":\"s2\",\"ServerName\":\"Two\",\"VipLevel\":\"3\"";

    private H5GameActivity host;
    private WebView page;
    /**
     * The last reply URL that reply consumed; null until the first reply of a test.
     */
    private String lastUrl;

    @Before
    public void startHost() throws Exception {
        // setup() takes the host through create, start and resume, so its WebView is laid out
        // before it is looked up.
        host = Robolectric.buildActivity(H5GameActivity.class).setup().get();
        // Takes the first child of the content frame as the game WebView; the cast throws if the
        // host lays out anything else first.
        page = (WebView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        // The bridge actions below need SdkCore initialized, so each test starts only once the
        // host's start has got it there.
        waitFor(() -> SdkCore.getInstance().isInitialized());
    }

    @Test
    public void loginThenSwitchAccountPushes() throws Exception {
        // FirstOpen answers "1" before any login and "0" after one, which is why the same call is
        // checked on both sides of login().
        assertEquals("1", call("FirstOpen", ""));
        JSONObject user = login();
        assertEquals("0", user.getString("BoundFacebook"));
        assertEquals("0", call("FirstOpen", ""));
        assertEquals("1", call("HasSwitchAccount", ""));

        // The switch screen's Facebook button signs in as whatever account is set here, so it must
        // be set before SwitchAccount is sent.
        LoginManager.setSignInAccount("fb-h5-1", "fb-token-h5-1", "Fb H5");
        web2And("SwitchAccount", "");
        switchWithFacebook();
        // The switch result is pushed through AND2Web under the key SwitchAccountSuccess, and its
        // msg is itself a JSON string of the new user, so it is parsed a second time.
        JSONObject pushed = status(1, reply("AND2Web", "SwitchAccountSuccess"));
        JSONObject switched = new JSONObject(pushed.getString("msg"));
        assertNotEquals(user.getString("OpenId"), switched.getString("OpenId"));
        assertEquals("1", switched.getString("BoundFacebook"));

        // The lorneren server cannot be reached for the next switch: the page is told to drop its user.
        @SuppressWarnings("unchecked")
        HttpHandler lorne = ((Map<String, HttpHandler>) System.getProperties().get("stubserver.routes")).get(LorneServer.HOSTS[0]);
        // Every lorneren host answers 503 with an empty body; the handler saved from the first
        // host is put back on all hosts in the finally block so later tests reach the server
        // again.
        StubServer.route(ex -> StubServer.reply(ex, 503, "text/plain", new byte[0]), LorneServer.HOSTS);
        try {
            LoginManager.setSignInAccount("fb-h5-2", "fb-token-h5-2", "Fb H5 Two");
            web2And("SwitchAccount", "");
            switchWithFacebook();
            // The failed switch arrives under the key SwitchAccount, not SwitchAccountSuccess,
            // still with status 1 but an empty msg.
            assertEquals("", status(1, reply("AND2Web", "SwitchAccount")).getString("msg"));
        } finally {
            StubServer.route(lorne, LorneServer.HOSTS);
        }
    }

    @Test
    public void queryProductListThenPay() throws Exception {
        login();
        // The price is given in micros: 19990000 / 1,000,000 = 19.99, which the product list shows
        // as "USD 19.99".
        BillingClient.setSkuDetails("tw.shxjsxssg.68", "680 gems", 19990000L, "USD");
        // One known id and "none" are asked for; the known SKU is expected as element 0, and only
        // that element is checked.
        JSONObject product = new JSONArray(status(1, call("QueryProductList", "{\"ProductIdList\":\"tw.shxjsxssg.68,none\"}"))
                .getString("msg")).getJSONObject(0);
        assertEquals("tw.shxjsxssg.68", product.getString("ProductId"));
        assertEquals("680 gems", product.getString("Description"));
        assertEquals("USD 19.99", product.getString("DisplayPrice"));

        // The ew server has to know this product for the channel app before the pay flow reaches
        // it.
        EwServer.addProduct(LorneServer.CHANNEL_APP_ID, "tw.shxjsxssg.68", "tw.shxjsxssg.68", 1999);
        // Makes the billing purchase come back paid; the finally block turns it off again so later
        // tests do not inherit it.
        BillingClient.setPurchasePaid(true);
        try {
            web2And("Pay", "{\"Bill\":\"19.99\",\"Currency\":\"USD\",\"ProductName\":\"680 gems\",\"ProductId\":\"tw.shxjsxssg.68\","
                    + "\"CustomInfo\":\"cp-h5-1\",\"Mark\":\"m1\"," + ROLE + "}");
            // Pay only starts PayActivity; building that screen runs the purchase, and its outcome
            // reaches the page under the Pay key.
            started(PayActivity.class);
            JSONObject paid = new JSONObject(status(1, reply("Pay", "Pay")).getString("msg"));
            // Bill goes out as the string "19.99" and comes back as a number, hence getDouble with
            // a small tolerance.
            assertEquals(19.99, paid.getDouble("Bill"), 0.001);
            assertEquals("cp-h5-1", paid.getString("CustomInfo"));
            assertEquals("tw.shxjsxssg.68", paid.getString("ProductId"));
            assertEquals("m1", paid.getString("Mark"));
        } finally {
            BillingClient.setPurchasePaid(false);
        }
    }

    @Test
    public void gameInfoActionsReportAndOpenPages() throws Exception {
        login();
        web2And("SaveUGameData", "{\"Datatype\":3,\"Extend\":\"x\"," + ROLE + "}");
        // The role report goes out in the background, so this polls until the ew server's last
        // request under 100005 carries this role id.
        waitFor(() -> EwServer.lastRequest(100005) != null && "h5-r9".equals(EwServer.lastRequest(100005).get("roleid")));
        // Datatype 3 in the page's param arrives at the server as dataflag "3".
        assertEquals("3", EwServer.lastRequest(100005).get("dataflag"));

        assertEquals("1", call("ShowUcIcon", ""));
        web2And("EnterUserCenter", "{" + ROLE + "}");
        // next skips any other started intents, so only a UserCenterActivity start satisfies it.
        assertNotNull(next(UserCenterActivity.class));
        web2And("GetCustomService", "{" + ROLE + "}");
        assertTrue(next(CommonWebActivity.class).getStringExtra("Url").contains("/cs"));
        web2And("OpenOfficial", "{" + ROLE + "}");
        assertTrue(next(CommonWebActivity.class).getStringExtra("Url").endsWith("/official"));
        // Even with an empty Url, Platform 2 opens a page whose URL ends in /twitter.
        web2And("OpenCommunity", "{\"Platform\":2,\"Url\":\"\"}");
        assertTrue(next(CommonWebActivity.class).getStringExtra("Url").endsWith("/twitter"));
    }

    @Test
    public void deviceAndAppQueries() throws Exception {
        // A connected Wi-Fi network, as a device has (Robolectric's default one has no type name).
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        // GetSysInfo reports NetworkType from this type name, which the WIFI assertion below
        // depends on.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // These queries answer with plain strings, not the {"status","msg"} object used by other
        // actions.
        assertEquals("1", call("GetTpUid", ""));
        assertEquals("US", call("GetCountryCode", ""));
        JSONObject sys = new JSONObject(call("GetSysInfo", ""));
        assertEquals("1.0.4", sys.getString("AppVersionName"));
        assertEquals(104, sys.getInt("AppVersionCode"));
        assertEquals("US", sys.getString("Country"));
        assertEquals("WIFI", sys.getString("NetworkType"));

        // GetLocation needs the fine-location grant; the simulated GPS fix then supplies the
        // coordinates checked below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(121.5);
        here.setLatitude(25.0);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        JSONObject location = new JSONObject(call("GetLocation", ""));
        assertEquals(121.5, location.getDouble("Longitude"), 1e-6);
        assertEquals(25.0, location.getDouble("Latitude"), 1e-6);

        // Delay 1 has the same value as Toast.LENGTH_LONG, which is the duration the check
        // expects.
        web2And("Toast", "{\"Text\":\"Saved\",\"Delay\":1}");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void exitDialogAndExit() throws Exception {
        web2And("ShowExitDialog", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Fully qualified because the imported ResUtils is the ew one; the exit text is a lorneren
        // string resource.
        assertEquals(com.lorneren.util.ResUtils.getString(app, "super_exit"), shadowOf(dialog).getMessage().toString());

        SecurityManager before = System.getSecurityManager();
        final int[] status = {-1};
        // Allows every permission check except exit, which records the status code and throws, so
        // System.exit cannot end the test run.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            // The SecurityException thrown by checkExit propagates out of the bridge call and is
            // caught below.
            web2And("Exit", "");
        } catch (SecurityException expected) {
            // System.exit, refused here
        } finally {
            // Restored in finally so later tests run under the previous manager even if the call
            // misbehaves.
            System.setSecurityManager(before);
        }
        // status starts at -1, so 0 here proves that System.exit(0) was attempted.
        assertEquals(0, status[0]);
        // Besides exiting, Exit kills the current process and starts a HOME-category intent, both
        // of which Robolectric records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void shareTranslateAndBindTwitter() throws Exception {
        login();
        // Drains screens started for result during login, so the next one the wait below sees is
        // the share screen.
        while (shadowOf(host).getNextStartedActivityForResult() != null) {
            // screens started before the share
        }
        web2And("Share", "{\"Type\":1,\"Platform\":1,\"Title\":\"Come\",\"Text\":\"Play\"}");
        waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult share = shadowOf(host).getNextStartedActivityForResult();
        // Answering the share screen with RESULT_OK lets the bridge report the share, which echoes
        // the Type that was sent.
        shadowOf(host).receiveResult(share.intent, Activity.RESULT_OK, new Intent());
        assertEquals("1", new JSONObject(reply("Share", "Share")).getString("Type"));

        // Translate echoes ToLanguage 4 and returns text that ends with the original word.
        JSONObject translated = new JSONObject(status(1, call("Translate", "{\"Text\":\"hello\",\"ToLanguage\":4}")).getString("msg"));
        assertTrue(translated.getString("Text").endsWith("hello"));
        assertEquals(4, translated.getInt("ToLanguage"));

        // With no Twitter account set up, BindTwitter answers status 0 with an empty msg.
        assertEquals("", status(0, call("BindTwitter", "")).getString("msg"));
    }

    @Test
    public void languageReviewAndAdVideo() throws Exception {
        web2And("ChangeLanguage", "{\"LanguageType\":4}");
        // LanguageType 4 reloads the page exactly once and stores 4 as the SDK's current language.
        assertEquals(1, shadowOf(page).getReloadInvocations());
        assertEquals(4, SuperSDK.getCurrentLanguage(app));

        web2And("GotoReview", "");
        // Tapping the ew dialog's left button answers GotoReview with status 0 and an empty msg.
        ResUtils.findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ew_dialog_left_btn").performClick();
        assertEquals("", status(0, reply("GotoReview", "GotoReview")).getString("msg"));

        // The next rewarded video reports a successful reward; the finally block clears it so
        // later tests start with no ad.
        MoPubRewardedVideos.setAd(MoPubReward.success("gems", 10));
        try {
            web2And("PlayAdVideo", "");
            assertEquals("", status(1, reply("PlayAdVideo", "PlayAdVideo")).getString("msg"));
        } finally {
            MoPubRewardedVideos.setAd(null);
        }
    }

    /**
     * Calls the bridge directly with a param that is not ciphertext; the bridge still answers
     * under the action's name, with status 0 and "Error occurred".
     */
    @Test
    public void undecryptableParamIsAnsweredAsAFailedCall() throws Exception {
        ((JS2AndroidClient) shadowOf(page).getJavascriptInterface(SuperH5SDK.JAVASCRIPT_INTERFACE)).Web2AND("Pay", "not-a-cipher-text");
        // Runs what the bridge posted to the main thread so the error answer is loaded before it
        // is awaited.
        ShadowLooper.idleMainLooper();
        assertEquals("Error occurred", status(0, reply("Pay", "Pay")).getString("msg"));
    }

    /** The page's call: the param encrypted with the action's key. */
    private void web2And(String action, String param) throws Exception {
        JS2AndroidClient bridge = (JS2AndroidClient) shadowOf(page).getJavascriptInterface(SuperH5SDK.JAVASCRIPT_INTERFACE);
        // The page encrypts each param with its own action's key, the same key that reply later
        // uses for the answer's key.
        bridge.Web2AND(action, CryptoUtils.encrypt(param, key(action)));
        // Runs main-thread work posted by the bridge, so screens, dialogs and toasts exist before
        // the caller checks them.
        ShadowLooper.idleMainLooper();
    }

    /** A call whose reply comes back under its own name. */
    private String call(String action, String param) throws Exception {
        web2And(action, param);
        return reply(action, action);
    }

    /** The next "javascript:FN('KEY','...')" the page gets, decrypted with KEY's key. */
    private String reply(String fn, String key) throws Exception {
        // For example, fn "AND2Web" with key "SwitchAccount" gives the prefix
        // javascript:AND2Web('SwitchAccount',' .
        String prefix = "javascript:" + fn + "('" + key + "','";
        waitFor(() -> {
            String url = shadowOf(page).getLastLoadedUrl();
            // A URL equal to lastUrl has already been read, so only a different URL with this
            // prefix counts as the next reply.
            return url != null && !url.equals(lastUrl) && url.startsWith(prefix);
        });
        lastUrl = shadowOf(page).getLastLoadedUrl();
        // Drops the prefix and the trailing "')" (two characters), leaving the ciphertext, which
        // is decrypted with the key for KEY, not for FN.
        return CryptoUtils.decrypt(lastUrl.substring(prefix.length(), lastUrl.length() - 2), key(key));
    }

    private static String key(String action) {
        // Characters 8 to 23 of the MD5 string: a 16-character key that depends only on the action
        // name.
        return SignUtils.md5(action).substring(8, 24);
    }

    /** {"status":s,"msg":...} */
    private static JSONObject status(int expected, String reply) throws Exception {
        JSONObject r = new JSONObject(reply);
        // The whole reply is the assertion message, so a wrong status shows what the page was
        // sent.
        assertEquals(reply, expected, r.getInt("status"));
        return r;
    }

    /** Login from the page; the ew auto-login screen logs in once its wait is over. */
    private JSONObject login() throws Exception {
        web2And("Login", "");
        // Builds the auto-login screen from the intent Login started; idling 2000 ms covers the
        // screen's wait before it logs in.
        Robolectric.buildActivity(AutoLoginActivity.class, next(AutoLoginActivity.class)).setup();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // The Login msg is itself a JSON string of the user, so it is parsed again.
        return new JSONObject(status(1, reply("Login", "Login")).getString("msg"));
    }

    /** The ew switch screen, signed in with the Facebook account set beforehand. */
    private void switchWithFacebook() throws Exception {
        SwitchAccountActivity screen = started(SwitchAccountActivity.class);
        // The ew click guard drops a second tap that comes within its interval.
        Field lastClick = ClickGuard.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Zero makes the last tap look long past, so the tap below is not dropped by the guard.
        lastClick.setLong(null, 0);
        assertTrue(ResUtils.findView(screen, "ew_facebook_btn").performClick());
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        // The Facebook tap may not start a screen for result; only when it does is that screen
        // answered with RESULT_OK.
        if (signIn != null) {
            shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        }
    }
}
