/*
 * Covers the EwSDK calls other than login and pay. These are the user center with its bind,
 * inheritance and web-page buttons, every button being reachable in a landscape window, binding
 * six sign-in providers, data collection, share, language, translation, exit, review and rewarded
 * video. Pages are checked through the "Url" extra of the CommonWebActivity each call starts,
 * compared with BASE. Third-party sign-ins are preset with their setSignInAccount calls before the
 * buttons are pressed. gameInfo supplies the role r1 on server s1 that the customer-service URL
 * and the collected data carry.
 */
package com.ew.intl.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.config.DataManager;
import com.ew.intl.ui.activity.BindActivity;
import com.ew.intl.ui.activity.CommonWebActivity;
import com.ew.intl.ui.activity.InheritanceSettingActivity;
import com.ew.intl.ui.activity.SwitchAccountActivity;
import com.ew.intl.ui.activity.UserCenterActivity;
import com.ew.intl.util.ResUtils;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.nhn.android.naverlogin.OAuthLogin;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.EwServer;

/**
 * The user center and its screens, the web pages, and the other EwSDK jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class EwSDKServicesTest extends EwJobTest {
    /**
     * Prefix shared by every SDK web page URL checked in this class.
     */
    private static final String BASE = "https://sdkinit.alpha-games.example/interface";

    private static EwGameInfo gameInfo() {
        EwGameInfo info = new EwGameInfo();
        info.setServerId("s1");
        info.setRoleId("r1");
        info.setRoleName("Role");
        return info;
    }

    private String openedUrl() {
        // Reads the target URL from the CommonWebActivity that was just started.
        return started(CommonWebActivity.class).getIntent().getStringExtra("Url");
    }

    @Test
    public void userCenterCopiesTheIdAndOpensBindInheritanceAndThePages() {
        init();
        UserInfo user = login().user;
        EwSDK.go2UserCenter(game, gameInfo());
        UserCenterActivity center = started(UserCenterActivity.class);
        // The id text shows the username, possibly with a label around it, hence contains rather
        // than equals.
        assertTrue(((TextView) ResUtils.findView(center, "ew_id_tv")).getText().toString().contains(user.getUsername()));

        click(center, "ew_id_copy_btn");
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the username on the clipboard as the first item of its primary clip.
        assertEquals(user.getUsername(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        click(center, "ew_bind_btn");
        started(BindActivity.class);
        click(center, "ew_cs_btn");
        // Each page button starts a CommonWebActivity. Customer service adds a query string, while
        // the privacy and terms URLs are fixed.
        assertTrue(openedUrl().startsWith(BASE + "/cs?"));
        click(center, "ew_privacy_policy_btn");
        assertEquals(BASE + "/agreement", openedUrl());
        click(center, "ew_term_of_use_btn");
        assertEquals(BASE + "/terms", openedUrl());

        click(center, "ew_inheritance_btn");
        InheritanceSettingActivity setting = started(InheritanceSettingActivity.class);
        ((EditText) ResUtils.findView(setting, "ew_code_et")).setText("abc123");
        ((EditText) ResUtils.findView(setting, "ew_code_confirm_et")).setText("abc124");
        click(setting, "ew_submit_btn");
        // Mismatched codes are caught on the screen with a toast, before any request is made.
        assertEquals(ResUtils.getString(app, "ew_error_inheritance_different"), ShadowToast.getTextOfLatestToast());
        ((EditText) ResUtils.findView(setting, "ew_code_confirm_et")).setText("abc123");
        click(setting, "ew_submit_btn");
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ResUtils.findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ew_dialog_btn_1") != null);
        // The saved code is already in the user data when the result dialog appears. Confirming
        // that dialog closes the setting screen.
        assertEquals("abc123", DataManager.getInstance().getUserData(app).getInheritanceCode());
        clickIn(ShadowDialog.getLatestDialog(), "ew_dialog_btn_1");
        assertTrue(setting.isFinishing());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void accountScreensBringEveryButtonIntoALandscapeWindow() {
        init();
        login();
        EwSDK.go2UserCenter(game, gameInfo());
        UserCenterActivity center = started(UserCenterActivity.class);
        reachEveryButton(center);
        click(center, "ew_bind_btn");
        reachEveryButton(started(BindActivity.class));
        EwSDK.switchAccount(game);
        reachEveryButton(started(SwitchAccountActivity.class));
    }

    /** Each button of the screen scrolls fully into its window, and a touch at its centre presses it. */
    private static void reachEveryButton(Activity screen) {
        View root = screen.getWindow().getDecorView();
        List<View> buttons = new ArrayList<>();
        collectButtons(root, buttons);
        // More than six buttons must be found, so a layout that hid most of them fails instead of
        // passing with few checks.
        assertTrue(buttons.size() > 6);
        for (View button : buttons) {
            // Asks the scrolling parents to bring the whole button into view at once; true means
            // no animation.
            button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()), true);
            Rect shown = new Rect();
            // The visible rect must be as tall as the button, so a partly clipped button fails.
            assertTrue(screen + " " + button, button.getGlobalVisibleRect(shown) && shown.height() == button.getHeight());
            // A DOWN at the visible centre, followed by a wait of the tap timeout, must press this
            // button, which fails if another view takes the touch. The CANCEL then clears the
            // press before the next button.
            touch(root, MotionEvent.ACTION_DOWN, shown);
            ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout(), TimeUnit.MILLISECONDS);
            assertTrue(screen + " " + button, button.isPressed());
            touch(root, MotionEvent.ACTION_CANCEL, shown);
        }
    }

    private static void collectButtons(View view, List<View> buttons) {
        // Only shown views with a click listener count as buttons. Children of hidden groups are
        // still walked, but they fail isShown.
        if (view.isShown() && view.hasOnClickListeners()) {
            buttons.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectButtons(((ViewGroup) view).getChildAt(i), buttons);
        }
    }

    private static void touch(View root, int action, Rect at) {
        // Down time 0 and event time now. The event comes from a pool, so it is recycled after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, at.exactCenterX(), at.exactCenterY(), 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void bindEachProvider() {
        init();
        login();
        LoginManager.setSignInAccount("fb-bind", "fb-token", "Fb Bind");
        GoogleSignIn.setSignInAccount("g-bind", "bind@example.com", "g-id-token", "g-code");
        LineLoginApi.setSignInAccount("line-bind", "Line Bind", "line-token");
        TwitterAuthClient.setSignInAccount(4242L, "tw_bind", "tw-token", "tw-secret");
        FirebaseAuth.setSignInAccount("apple-bind", "Apple Bind", "apple-token");
        OAuthLogin.setSignInAccount("naver-token");
        EwSDK.go2UserCenter(game, gameInfo());
        click(started(UserCenterActivity.class), "ew_bind_btn");
        BindActivity bind = started(BindActivity.class);
        // For each provider: press its button, complete the sign-in, wait until the button is
        // disabled, and then expect that provider's success toast. The lambda may capture p
        // because each loop variable is effectively final.
        for (String p : new String[]{"facebook", "google", "line", "twitter", "apple", "naver"}) {
            click(bind, "ew_" + p + "_btn");
            finishSignIn(bind);
            waitFor(() -> !ResUtils.findView(bind, "ew_" + p + "_btn").isEnabled());
            assertEquals(ResUtils.getString(app, "ew_bind_" + p + "_success"), ShadowToast.getTextOfLatestToast());
        }
        // After the loop, all six providers must be bound at once.
        BindInfo info = EwSDK.getUserBindInfo();
        assertTrue(info.isBoundFacebook() && info.isBoundGoogle() && info.isBoundLINE() && info.isBoundTwitter()
                && info.isBoundApple() && info.isBoundNaver());
    }

    @Test
    public void communityOfficialAndCustomerServicePages() {
        init();
        login();
        EwSDK.openFacebook(game);
        assertEquals(BASE + "/facebook", openedUrl());
        EwSDK.openTwitter(game);
        assertEquals(BASE + "/twitter", openedUrl());
        EwSDK.openLINE(game);
        assertEquals(BASE + "/line", openedUrl());
        EwSDK.openOfficial(game, gameInfo());
        assertEquals(BASE + "/official", openedUrl());
        EwSDK.openCustomService(game, gameInfo());
        String cs = openedUrl();
        // Only the customer-service URL carries a query, and it must include the role and the app
        // id.
        assertTrue(cs, cs.startsWith(BASE + "/cs?") && cs.contains("roleid=r1") && cs.contains("appid=" + APP_ID));
    }

    @Test
    public void collectShareLanguageTranslate() {
        init();
        login();
        CollectInfo info = new CollectInfo();
        info.setEventType(CollectInfo.EVENT_TYPE_LEVEL_UP);
        info.setExtra("level_up");
        info.setGameInfo(gameInfo());
        EwSDK.collectData(game, info);
        // The level-up event is polled for until request 100005 carries its extra, and it is sent
        // with dataflag "2".
        waitFor(() -> EwServer.lastRequest(100005) != null && "level_up".equals(EwServer.lastRequest(100005).get("extra")));
        assertEquals("2", EwServer.lastRequest(100005).get("dataflag"));

        Events e = new Events();
        EwSDK.share(game, 1, 1, e);
        // Share starts the Facebook share intent. Its result comes back through
        // EwSDK.onActivityResult, which claims ShareDialog.REQUEST_CODE by returning true.
        nextStarted(i -> "com.facebook.share.SHARE".equals(i.getAction()));
        assertTrue(EwSDK.onActivityResult(game, ShareDialog.REQUEST_CODE, Activity.RESULT_OK, new Intent()));
        assertEquals("shared", await(e));

        EwSDK.setLanguage(game, 4);
        assertEquals(4, EwSDK.getCurrentLanguage(game));

        TranslationConfig config = new TranslationConfig();
        config.setText("hello");
        config.setFromLanguage(1);
        config.setToLanguage(4);
        AtomicReference<TranslationResult> result = new AtomicReference<>();
        EwSDK.translate(game, config, result::set);
        waitFor(() -> result.get() != null);
        // The translation comes back as "[1>4] hello", holding both language codes and the
        // original text.
        assertEquals("[1>4] hello", result.get().getText());
        assertEquals(4, result.get().getToLanguage());
    }

    @Test
    public void exitReviewAndRewardedVideo() {
        init();
        Events e = new Events();
        EwSDK.exit(game, e);
        // The same Events object is reused. The left button on the exit dialog leaves last null,
        // and the right one sets "exit".
        clickIn(ShadowDialog.getLatestDialog(), "ew_dialog_left_btn");
        assertNull(e.last);
        EwSDK.exit(game, e);
        clickIn(ShadowDialog.getLatestDialog(), "ew_dialog_right_btn");
        assertEquals("exit", e.last);

        EwSDK.gotoReview(game, e);
        clickIn(ShadowDialog.getLatestDialog(), "ew_dialog_left_btn");
        // On the review dialog the left button reports "refused", and the right one reports
        // "review" and starts an intent whose data ends with the package's id.
        assertEquals("refused", e.last);
        EwSDK.gotoReview(game, e);
        clickIn(ShadowDialog.getLatestDialog(), "ew_dialog_right_btn");
        assertEquals("review", e.last);
        assertTrue(shadowOf(app).getNextStartedActivity().getData().toString().endsWith("id=" + app.getPackageName()));

        // The rewarded video is preset to succeed with 5 coin. The finally block clears it for
        // later tests.
        MoPubRewardedVideos.setAd(MoPubReward.success("coin", 5));
        try {
            AtomicReference<String> video = new AtomicReference<>();
            EwSDK.loadAdVideo(game);
            EwSDK.playAdVideo(game, new IyaAdVideoListener() {
                public void onComplete(IyaAdVideoResult r) { video.set("complete"); }
                public void onFail() { video.set("fail"); }
            });
            waitFor(() -> video.get() != null);
            assertEquals("complete", video.get());
        } finally {
            MoPubRewardedVideos.setAd(null);
        }
        // A request code that no part of the SDK claims makes onActivityResult return false.
        assertFalse(EwSDK.onActivityResult(game, 1, Activity.RESULT_OK, null));
    }
}
