/*
 * Drives the SuperSDK calls other than login and pay from the game's Activity and checks what each
 * one produces. Depending on the call, that is an event recorded by LorneServer, an ew page or
 * screen started with a given URL, a dialog button answering the game's Events, an activity result
 * handed back through SuperSDK.onActivityResult, or a getter's value. Most tests call init()
 * first, and the player-facing ones also call login(). The permission and open-URL tests call
 * neither. The rewarded-video fill is static and is cleared in a finally block, so later tests
 * start with no ad.
 */
package com.lorneren.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ew.intl.ui.activity.UserCenterActivity;
import com.lorneren.interfaces.Callback;
import com.lorneren.ui.activity.CommonWebActivity;
import com.lorneren.util.ResUtils;
import com.lorneren.util.permission.PermissionOps;
import com.lorneren.util.permission.PermissionResult;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubRewardedVideos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.LorneServer;

/**
 * The other SuperSDK jobs, each from its SuperSDK call, through SdkCore and the channel to EwSDK.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperJobsTest extends SuperJobTest {

    /** The last "Url" extra of an ew web page started since the last call. */
    private String ewPage() {
        // Named in full because the simple name CommonWebActivity already means the lorneren page
        // imported above. Each call reads a page opened after the previous one, so the asserts
        // must follow the order in which the pages open.
        return next(com.ew.intl.ui.activity.CommonWebActivity.class).getStringExtra("Url");
    }

    @Test
    public void collectInfoReachesTheLorneServer() {
        init();
        login();
        GameInfo role = new GameInfo();
        role.setServerId("s9");
        role.setRoleId("r9");
        role.setRoleName("Nine");
        CollectInfo info = new CollectInfo();
        info.setEventType(1);
        info.setGameInfo(role);
        SuperSDK.doCollectInfo(game, info);
        // Matching the role id, not just a non-empty list, ties the newest recorded event to this
        // call. The isEmpty check runs first so last() never reads an empty list.
        waitFor(() -> !LorneServer.events().isEmpty() && "r9".equals(last(LorneServer.events()).get("roleid")));
        // The collect event's type 1 reaches the server as the string "1" in dataflag.
        assertEquals("1", last(LorneServer.events()).get("dataflag"));
    }

    @Test
    public void userCenterServiceOfficialAndCommunityOpenTheEwPages() {
        init();
        login();
        SuperSDK.doEnterUserCenter(game, new GameInfo());
        next(UserCenterActivity.class);
        SuperSDK.doGetCustomService(game, new GameInfo());
        assertTrue(ewPage().contains("/cs"));
        SuperSDK.openOfficial(game, new GameInfo());
        assertTrue(ewPage().endsWith("/official"));
        // One CommunityInfo is reused with only its platform changed. Platform 4 gives a URL
        // ending in /line, 2 one ending in /twitter, and 1 one ending in /facebook.
        CommunityInfo community = new CommunityInfo();
        community.setPlatform(4);
        SuperSDK.openCommunity(game, community);
        assertTrue(ewPage().endsWith("/line"));
        community.setPlatform(2);
        SuperSDK.openCommunity(game, community);
        assertTrue(ewPage().endsWith("/twitter"));
        community.setPlatform(1);
        SuperSDK.openCommunity(game, community);
        assertTrue(ewPage().endsWith("/facebook"));
    }

    @Test
    public void reviewExitAndAgreementAnswerTheGame() {
        init();
        Events review = new Events();
        SuperSDK.gotoReview(game, review);
        // The right button of the latest ew dialog is the confirmation that sends "review" to the
        // game.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ew_dialog_right_btn");
        assertEquals("review", await(review));

        Events exit = new Events();
        SuperSDK.doExit(game, exit);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ew_dialog_right_btn");
        assertEquals("exit", await(exit));

        Events agreement = new Events();
        SuperSDK.showFirstEnterGameAgreement(game, agreement);
        // The agreement is answered "agree" with no dialog click in between.
        assertEquals("agree", await(agreement));
        // The slot starts as "unset", so the assertNull below passes only if setting the callback
        // calls it at once with null.
        String[] answer = {"unset"};
        SuperSDK.setQuestionnaireCallback(s -> answer[0] = s);
        assertNull(answer[0]);
    }

    @Test
    public void shareGoesToFacebookOnlyForItsPlatforms() {
        init();
        login();
        ShareConfig config = new ShareConfig();
        config.setPlatform(1);
        config.setType(1);
        Events e = new Events();
        SuperSDK.doShare(game, config, e);
        // A one-element array lets the lambda store the match, since a lambda captures only
        // effectively final locals.
        ShadowActivity.IntentForResult[] screen = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult r;
            // Each pass drains activities started for a result and keeps the first whose action is
            // the Facebook share action. Once a match is stored the loop stops, leaving later
            // intents queued.
            while (screen[0] == null && (r = shadowOf(game).getNextStartedActivityForResult()) != null) {
                if ("com.facebook.share.SHARE".equals(r.intent.getAction())) screen[0] = r;
            }
            return screen[0] != null;
        });
        // The host hands the share screen's result to the SDK.
        SuperSDK.onActivityResult(game, screen[0].requestCode, Activity.RESULT_OK, new Intent());
        assertEquals("success", await(e));

        // Platform 3 gets "cancel" from doShare with no activity result handed over first.
        config.setPlatform(3);
        e = new Events();
        SuperSDK.doShare(game, config, e);
        assertEquals("cancel", await(e));
    }

    @Test
    public void rewardedVideoFailsWithoutFillAndCompletesWithOne() {
        init();
        SuperSDK.loadAdVideo(game);
        Events e = new Events();
        SuperSDK.playAdVideo(game, e);
        // Advancing the main looper's clock 11 seconds runs what is scheduled in that span, so
        // with no ad set the play ends in "fail" without a real wait.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals("fail", await(e));

        // setAd is static, so the 10-gems ad would stay for later tests unless the finally block
        // clears it.
        MoPubRewardedVideos.setAd(MoPubReward.success("gems", 10));
        try {
            e = new Events();
            SuperSDK.playAdVideo(game, e);
            assertEquals("complete", await(e));
        } finally {
            MoPubRewardedVideos.setAd(null);
        }
    }

    @Test
    public void permissionsAreReportedOnceAnswered() {
        // CAMERA is granted beforehand, so the single request answers without the test answering
        // any system screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        String[] one = new String[2];
        SuperSDK.requestPermission(game, new PermissionOps(Manifest.permission.CAMERA, null, null, null, false, false),
                (permission, granted) -> { one[0] = permission; one[1] = String.valueOf(granted); });
        waitFor(() -> one[1] != null);
        assertEquals("true", one[1]);

        // Denying RECORD_AUDIO gives the batch below one permission already granted and one still
        // to ask for.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        @SuppressWarnings("unchecked") List<PermissionResult>[] all = new List[1];
        SuperSDK.requestPermissions(game, Arrays.asList(
                new PermissionOps(Manifest.permission.CAMERA, null, null, null, false, false),
                new PermissionOps(Manifest.permission.RECORD_AUDIO, null, null, null, false, false)), list -> all[0] = list);
        // The system's permission screen answers the game's Activity, which hands the answer to SuperSDK.
        ShadowActivity.IntentForResult[] ask = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult r;
            while (ask[0] == null && (r = shadowOf(game).getNextStartedActivityForResult()) != null) {
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(r.intent.getAction())) ask[0] = r;
            }
            return ask[0] != null;
        });
        // Only RECORD_AUDIO is asked for; the granted CAMERA is left out of the system request,
        // yet both appear in the result list.
        String[] asked = ask[0].intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), Arrays.asList(asked));
        // Recording the grant in the app as well keeps the permission state in line with the
        // GRANTED result handed over next.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SuperSDK.onRequestPermissionsResult(game, ask[0].requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> all[0] != null);
        assertTrue(all[0].get(0).isGranted() && all[0].get(1).isGranted());
    }

    @Test
    public void languageTranslateAndInfoGetters() {
        init();
        // The language reads back from both SuperSDK and EwSDK, so the change reaches the ew
        // layer.
        assertTrue(SuperSDK.changeLanguage(game, SuperSDK.language.JAPANESE));
        assertEquals(SuperSDK.language.JAPANESE, SuperSDK.getCurrentLanguage(app));
        assertEquals(SuperSDK.language.JAPANESE, com.ew.intl.open.EwSDK.getCurrentLanguage(game));

        login();
        TranslationConfig config = new TranslationConfig();
        config.setText("hello");
        config.setToLanguage(SuperSDK.language.KOREAN);
        TranslationResult[] result = new TranslationResult[1];
        SuperSDK.translate(game, config, r -> result[0] = r);
        waitFor(() -> result[0] != null);
        // The translated text only has to end with the source text; the assertion message shows
        // the full text when it does not.
        assertTrue(result[0].getText(), result[0].getText().endsWith("hello"));
        assertEquals(SuperSDK.language.KOREAN, result[0].getToLanguage());

        // Robolectric's default network has no type name, which a device's always has.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        AppInfo info = SuperSDK.getAppInfo(app);
        assertEquals(104, info.getAppVersionCode());
        assertEquals("1.0.4", info.getAppVersionName());
        assertEquals(Build.VERSION.SDK_INT, info.getSysVersionCode());
        assertEquals("WIFI", info.getNetworkType());
        // Still the JAPANESE set at the top of this test, after login and translate.
        assertEquals(SuperSDK.language.JAPANESE, info.getLanguage());
        assertEquals("1", SuperSDK.getChannelId(app));
        assertEquals(Build.MODEL, SuperSDK.getModel());
        // The device's region (en-US) stays the country whatever language the SDK set.
        assertEquals("US", info.getCountryCode());
        assertEquals("US", SuperSDK.getCountryCode(app));
        // The same country code went to LorneServer in its latest request with id 100002.
        assertEquals("US", LorneServer.lastRequest(100002).get("countrycode"));
    }

    @Test
    public void openUrlInTheAppAndInTheBrowser() {
        // openUrl works without init(); true keeps the page inside the app's CommonWebActivity.
        SuperSDK.openUrl(game, "https://sdk-a.example/page", true);
        CommonWebActivity page = started(CommonWebActivity.class);
        View root = page.getWindow().getDecorView();
        // The progress bar shows while a page loads and hides once it has loaded.
        View progress = ResUtils.findChildView(root, "super_progress_bar");
        page.onProgressStart();
        assertEquals(View.VISIBLE, progress.getVisibility());
        page.onProgressEnd();
        assertEquals(View.GONE, progress.getVisibility());
        // The page gets no camera or microphone, and no plain-HTTP content inside an HTTPS page.
        WebView web = ResUtils.findChildView(root, "super_web_view");
        boolean[] granted = {false, false};
        // grant marks slot 0 and deny slot 1, so the asserts below prove the chrome client denied
        // the camera request and never granted it.
        shadowOf(web).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://sdk-a.example"); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { granted[0] = true; }
            public void deny() { granted[1] = true; }
        });
        assertFalse(granted[0]);
        assertTrue(granted[1]);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        click(root, "super_title_bar_right_iv");
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());

        // false hands the URL to an ACTION_VIEW intent instead of the in-app page.
        SuperSDK.openUrl(game, "https://sdk-a.example/page", false);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://sdk-a.example/page", browser.getDataString());
    }

    @Test
    public void bindInfoAndTheCallsThisChannelRefuses() {
        init();
        login();
        UserBindInfo[] bind = new UserBindInfo[1];
        SuperSDK.getCurrentUserBindInfo(game, new SuperCallback<UserBindInfo>() {
            public void onSuccess(UserBindInfo info) { bind[0] = info; }
            public void onFail(String msg) { }
        });
        waitFor(() -> bind[0] != null);
        assertFalse(bind[0].isBoundFacebook());

        // Slot 2 stays empty because doBind answers through the Events object bound. Each other
        // slot takes "fail" plus the message or code.
        String[] answers = new String[4];
        SuperSDK.getServerInfo(game, new SuperCallback<ServerInfo>() {
            public void onSuccess(ServerInfo info) { answers[0] = "ok"; }
            public void onFail(String msg) { answers[0] = "fail" + msg; }
        });
        SuperSDK.switchServer(game, "2", new SuperCallback<Void>() {
            public void onSuccess(Void v) { answers[1] = "ok"; }
            public void onFail(String msg) { answers[1] = "fail" + msg; }
        });
        Events bound = new Events();
        SuperSDK.doBind(game, new BindConfig(), bound);
        SuperSDK.bindTwitter(game, new Callback<Void>() {
            public void onSuccess(Void v) { answers[3] = "ok"; }
            public void onFail(int code, String msg) { answers[3] = "fail" + code; }
        });
        waitFor(() -> answers[0] != null && answers[1] != null && bound.last != null && answers[3] != null);
        // getServerInfo and switchServer fail with an empty message, so "fail" plus it stays
        // "fail". bindTwitter fails with code -100, giving "fail-100".
        assertEquals(Arrays.asList("fail", "fail", "fail", "fail-100"), Arrays.asList(answers[0], answers[1], bound.last, answers[3]));
        assertEquals("", SuperSDK.getCurrentZone());
    }

    private static Map<String, String> last(List<Map<String, String>> list) {
        // An empty list would throw IndexOutOfBoundsException, so callers read it only once an
        // entry exists.
        return list.get(list.size() - 1);
    }
}
