/*
 * Starts SmartActivity through Robolectric with a config from CdnServer, then acts as the game by
 * calling names on the latest EgretNativeAndroid engine and reading the named replies it sends.
 * Each helper notes how many replies were sent before its call and searches only newer ones, so a
 * reply from an earlier step cannot answer a later one. Web-mode tests check the engine URL and
 * the SDK jobs behind each game call. The native-mode test checks OBB and zip unpacking into the
 * game directory and the stored game version. SmartData.gameUrl is static and is reset before each
 * test, and the CDN config is cleared after each.
 */
package com.smart.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.cclink.obbdownloader.ObbHelper;
import com.cclink.obbdownloader.ObbInfo;
import com.ew.intl.ui.activity.AutoLoginActivity;
import com.ew.intl.ui.activity.PayActivity;
import com.ew.intl.ui.activity.SwitchAccountActivity;
import com.ew.intl.ui.activity.UserCenterActivity;
import com.ew.intl.util.ResUtils;
import com.facebook.login.LoginManager;
import com.lorneren.open.SuperJobTest;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.CdnServer;
import stubserver.EwServer;
import stubserver.LorneServer;

/**
 * The app's jobs, each from SmartActivity started by the host and from the names the game calls
 * through the engine, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartActivityTest extends SuperJobTest {
    /**
     * The web-mode config most tests use; its gameUrl replaces the built-in URL.
     */
    private static final String WEB_CONFIG = "{\"mode\":\"web\",\"gameUrl\":\"https://game.example/g/index.html\"}";

    private SmartActivity activity;
    private EgretNativeAndroid engine;

    @Before
    public void setUp() throws Exception {
        // Registered under the channel app id so product queries and pay find each product.
        for (String[] p : LorneServer.PRODUCTS) {
            EwServer.addProduct(LorneServer.CHANNEL_APP_ID, p[0], p[1], Integer.parseInt(p[2]));
        }
        CdnServer.start();
        // The built-in game URL, which a web-mode config replaces for the process.
        SmartData.gameUrl = "https://game.example/game/index_gt_and.html";
    }

    @After
    public void tearDown() {
        // Clearing the config keeps the next test from starting in this one's mode.
        CdnServer.put(CdnServer.CONFIG_PATH, null);
    }

    /** Starts the activity as the launcher does and waits until the engine has the game URL. */
    private void startGame() {
        // The previous engine is kept so the wait below can tell the new activity's engine from an
        // older one.
        EgretNativeAndroid before = EgretNativeAndroid.getLast();
        // setup() takes the activity through create, start and resume, as a launch does.
        activity = Robolectric.buildActivity(SmartActivity.class).setup().get();
        waitFor(() -> EgretNativeAndroid.getLast() != before && EgretNativeAndroid.getLast().getUrl() != null);
        engine = EgretNativeAndroid.getLast();
    }

    /** The game calls name; returns the message of the next reply named reply. */
    private String game(String name, String message, String reply) {
        int from = engine.getSent().size();
        // callFromGame returns false for a name the engine does not handle; the name becomes the
        // failure message.
        assertTrue(name, engine.callFromGame(name, message));
        return reply(from, reply);
    }

    /** The message of the first reply named reply that the game got after the first from ones. */
    private String reply(int from, String reply) {
        String[] found = new String[1];
        waitFor(() -> {
            // The sublist is rebuilt on every poll, so replies arriving between polls are seen;
            // the first match after from wins.
            for (Pair<String, String> p : engine.getSent().subList(from, engine.getSent().size())) {
                if (p.first.equals(reply)) {
                    found[0] = p.second;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private JSONObject login() throws Exception {
        int from = engine.getSent().size();
        engine.callFromGame("login", "");
        started(AutoLoginActivity.class);
        // LOGIN_WAIT_MS of main-looper time lets the auto-login screen finish before loginSuccess
        // is awaited.
        ShadowLooper.idleMainLooper(LOGIN_WAIT_MS, TimeUnit.MILLISECONDS);
        return new JSONObject(reply(from, "loginSuccess"));
    }

    /** The game pays; the ew pay screen runs the store's purchase. */
    private String pay(String message, String reply) {
        int from = engine.getSent().size();
        engine.callFromGame("pay", message);
        started(PayActivity.class);
        return reply(from, reply);
    }

    private static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        // The bytes are read only after try-with-resources has closed the ZipOutputStream, which
        // writes the archive's central directory.
        return out.toByteArray();
    }

    @Test
    public void startShowsLoadingInitsTheSdkAndStartsTheConfiguredGame() {
        CdnServer.putConfig(WEB_CONFIG);
        EgretNativeAndroid before = EgretNativeAndroid.getLast();
        // create() alone, not setup(), so the loading screen is checked before the activity
        // resumes.
        activity = Robolectric.buildActivity(SmartActivity.class).create().get();
        TextView loading = activity.findViewById(activity.getResources().getIdentifier("loadingTxt", "id", activity.getPackageName()));
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The SDK's init may already have answered: its reply moves the text on.
        assertTrue(loading.getText().toString(), loading.getText().toString().matches("初始化SDK\\.\\.\\.|检测资源版本\\.\\.\\."));
        waitFor(() -> EgretNativeAndroid.getLast() != before && EgretNativeAndroid.getLast().getUrl() != null);
        engine = EgretNativeAndroid.getLast();
        assertTrue(engine.getUrl(), engine.getUrl().matches("https://game\\.example/g/index\\.html\\?t=\\d+"
                + "&gameId=1001&appId=1001&platform=1&packageName=com\\.dalvenia\\.xiangssg"));
        assertEquals(SmartData.gameDir, engine.config.preloadPath);
        ShadowLooper.idleMainLooper();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(engine.getRootFrameLayout(), content.getChildAt(0));

        // Without a config a new process uses the built-in game URL.
        CdnServer.put(CdnServer.CONFIG_PATH, null);
        // The web config wrote its URL into the static gameUrl, so it is reset to the built-in one
        // before this start.
        SmartData.gameUrl = "https://game.example/game/index_gt_and.html";
        startGame();
        assertTrue(engine.getUrl().startsWith("https://game.example/game/index_gt_and.html?t="));
    }

    @Test
    public void nativeModeNeedsTheObbThenUnpacksItAndTheUpdateZipsAndMovesTheVersionOn() throws Exception {
        // Version 3, size 77 and key "k" match obbVer, obbSize and publicKey in the config below,
        // so getMainObbPath names the OBB this config expects.
        ObbHelper obb = new ObbHelper(app, new ObbInfo() {
            public String getPublicKey() { return "k"; }
            public int getMainObbVersion() { return 3; }
            public long getMainObbFileSize() { return 77; }
        });
        CdnServer.put("/zips/1.2.0.zip", zip("big.txt", "big"));
        CdnServer.put("/zips/1.2.3.zip", zip("update.txt", "update"));
        String config = "{\"mode\":\"native\",\"obbVer\":3,\"obbSize\":77,\"publicKey\":\"k\",\"version\":\"1.2.3\","
                + "\"bigZipUrl\":\"" + CdnServer.url("/zips/1.2.0.zip") + "\",\"updateZipUrl\":\""
                + CdnServer.url("/zips/1.2.3.zip") + "\"}";
        CdnServer.putConfig(config);

        // No OBB on the device: the licence check refuses the download, and the game does not start.
        EgretNativeAndroid before = EgretNativeAndroid.getLast();
        // The config's fetch count is read first so the wait below knows the new activity has
        // fetched it.
        int fetched = CdnServer.served(CdnServer.CONFIG_PATH);
        activity = Robolectric.buildActivity(SmartActivity.class).setup().get();
        waitFor(() -> CdnServer.served(CdnServer.CONFIG_PATH) > fetched);
        // A further second of real time gives a late start the chance to show before the engine is
        // checked unchanged.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(before, EgretNativeAndroid.getLast());
        // With no OBB, the stored version stays "0.0.0".
        assertEquals("0.0.0", SmartData.getGameVersion(activity));

        File obbFile = new File(obb.getMainObbPath());
        obbFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(obbFile)) {
            out.write(zip("obb.txt", "obb"));
        }
        startGame();

        File gameDir = new File(SmartData.getSaveGameDir());
        assertEquals("https/game.example/game/", SmartData.getFileDirByUrl(SmartData.gameUrl));
        assertTrue(new File(gameDir, "obb.txt").isFile());
        // The file named after the main OBB holds the size 77 from ObbInfo.
        assertEquals("77", com.util.FileUtil.readTxt(new File(gameDir, obb.getMainObbName())));
        assertTrue(new File(gameDir, "big.txt").isFile());
        assertEquals("update", com.util.FileUtil.readTxt(new File(gameDir, "update.txt")));
        assertEquals("1.2.3", SmartData.getGameVersion(activity));

        // The same version again: no download, and the game starts all the same.
        CdnServer.put("/zips/1.2.3.zip", null);
        // With the 1.2.3 zip gone from the CDN and update.txt deleted, the file could only return
        // through a download, which the same version skips.
        new File(gameDir, "update.txt").delete();
        startGame();
        assertFalse(new File(gameDir, "update.txt").exists());

        // The OBB unpacks off the main thread: the screen says so while an entry waits for its reader.
        File pipe = new File(gameDir, "pipe.txt");
        // pipe.txt becomes a named pipe, so writing the OBB's entry into it blocks until a reader
        // opens it. This needs a host with mkfifo.
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
        try (FileOutputStream out = new FileOutputStream(obbFile)) {
            out.write(zip("pipe.txt", "obb"));
        }
        // With the recorded OBB file removed, this start has to unpack the OBB again, as the wait
        // for the unpacking text requires.
        new File(gameDir, obb.getMainObbName()).delete();
        CountDownLatch shown = new CountDownLatch(1);
        boolean[] inTime = new boolean[1];
        // The reader opens the pipe only after the text has shown or 10 seconds have passed, then
        // reads to the end so unpacking can finish. inTime records which came first.
        Thread reader = new Thread(() -> {
            try {
                inTime[0] = shown.await(10, TimeUnit.SECONDS);
                try (FileInputStream in = new FileInputStream(pipe)) {
                    while (in.read() != -1) { }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        reader.start();
        EgretNativeAndroid last = EgretNativeAndroid.getLast();
        activity = Robolectric.buildActivity(SmartActivity.class).setup().get();
        TextView loading = activity.findViewById(activity.getResources().getIdentifier("loadingTxt", "id", activity.getPackageName()));
        waitFor(() -> "正在解压资源包...".equals(loading.getText().toString()));
        // The text appeared while the entry was still blocked, which shows unpacking runs off the
        // main thread; counting down releases the reader.
        shown.countDown();
        waitFor(() -> EgretNativeAndroid.getLast() != last);
        reader.join();
        assertTrue(inTime[0]);
        pipe.delete();

        // A newer version whose zip the CDN refuses: the game starts on the version it has.
        CdnServer.putConfig(config.replace("1.2.3", "1.2.4"));
        // config.replace moved both the version and the update zip path to 1.2.4, which CdnServer
        // lacks. The download fails and the version stays 1.2.3.
        startGame();
        assertEquals("1.2.3", SmartData.getGameVersion(activity));
    }

    @Test
    public void loginAndSwitchAccountRepliesReachTheGame() throws Exception {
        CdnServer.putConfig(WEB_CONFIG);
        startGame();
        JSONObject user = login();
        assertTrue(user.getString("openId").startsWith("L"));
        assertFalse(user.getString("sign").isEmpty());

        LoginManager.setSignInAccount("fb-8", "fb-token-8", "Fb Eight");
        int from = engine.getSent().size();
        // Searching from this count means the earlier loginSuccess cannot stand in for the switch
        // reply.
        engine.callFromGame("switch", "");
        SwitchAccountActivity screen = started(SwitchAccountActivity.class);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(ResUtils.findView(screen, "ew_facebook_btn").performClick());
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        JSONObject switched = new JSONObject(reply(from, "onSwitchAccountSuccess"));
        assertNotEquals(user.getString("openId"), switched.getString("openId"));
    }

    @Test
    public void submitProductsPayDeviceInfoAndUserCenterAnswerTheGame() throws Exception {
        CdnServer.putConfig(WEB_CONFIG);
        startGame();
        login();
        // The event count before submit lets the wait below see the submit's new event.
        int events = LorneServer.events().size();
        engine.callFromGame("submit", "{\"type\":2,\"roleId\":\"app-r1\",\"roleName\":\"Hero\",\"serverId\":\"s1\"}");
        waitFor(() -> LorneServer.events().size() > events);

        // An empty list asks for the default product.
        JSONArray products = new JSONArray(game("doQueryProductList", "", "doQueryProductListSuccess"));
        assertEquals(1, products.length());
        assertEquals("tw.shxjsxssg.6", products.getJSONObject(0).getString("ProductId"));

        String pay = "{\"price\":\"1.99\",\"productId\":\"tw.shxjsxssg.6\",\"productName\":\"6 gems\",\"orderId\":\"";
        // An unpaid purchase replies payFailed with an empty message.
        assertEquals("", pay(pay + "o-" + System.nanoTime() + "\"}", "payFailed"));
        BillingClient.setPurchasePaid(true);
        try {
            // Only the arrival of paySuccess is checked, not its message.
            pay(pay + "o-" + System.nanoTime() + "\"}", "paySuccess");
        } finally {
            BillingClient.setPurchasePaid(false);
        }

        // Robolectric's default network has no type name, which a device's always has.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        JSONObject info = new JSONObject(game("getDeviceInfo", "", "setDeviceInfo"));
        assertEquals("1.0.4", info.getString("version"));
        assertEquals(android.os.Build.MODEL, info.getString("model"));

        engine.callFromGame("userCenter", "");
        started(UserCenterActivity.class);
    }

    @Test
    public void backAndLogoutAskThenExitThroughTheSdk() {
        CdnServer.putConfig(WEB_CONFIG);
        startGame();
        activity.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button of the back-press confirmation keeps the game running.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());

        engine.callFromGame("logout", "");
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the logout confirm, 600 ms of looper time lets the ew exit dialog appear before
        // its right button is looked up.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        View exit = ResUtils.findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ew_dialog_right_btn");
        SecurityManager before = System.getSecurityManager();
        // Starts at -1, so 0 afterwards proves exit ran with status 0.
        int[] status = {-1};
        // Allowing every permission lets this manager be set and later restored. checkExit records
        // the code and throws, so System.exit cannot end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            exit.performClick();
            ShadowLooper.idleMainLooper();
        } catch (SecurityException expected) {
            // SmartActivity.exitGame ends the process after finish().
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(0, status[0]);
        // finish() ran before the exit call.
        assertTrue(activity.isFinishing());
    }
}
