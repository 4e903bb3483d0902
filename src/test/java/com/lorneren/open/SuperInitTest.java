/*
 * Checks SuperSDK.doInit from the game Activity against LorneServer replies set up per test. A
 * plain init initializes SdkCore. An init reply with update and notice settings shows
 * UpdateActivity, then NoticeActivity, before the InitListener hears "init". A wrong sign key
 * leaves SdkCore uninitialized behind a dialog offering retry and exit. Events records what the
 * listener hears, and e.last stays null while a screen still holds init back.
 */
package com.lorneren.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lorneren.core.SdkCore;
import com.lorneren.ui.activity.NoticeActivity;
import com.lorneren.ui.activity.UpdateActivity;
import com.lorneren.util.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;

import stubserver.LorneServer;

/**
 * SuperSDK.doInit: lorneren init, the update prompt and the notice page when the init reply asks
 * for them, then the ew SDK's init; the Exit/Retry dialog when init fails.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperInitTest extends SuperJobTest {

    @Test
    public void initReachesTheEwSdk() {
        init();
        assertTrue(SdkCore.getInstance().isInitialized());
    }

    @Test
    public void initShowsTheUpdatePromptThenTheNotice() {
        // The update message carries HTML markup; the page shows the text with the bold tags
        // dropped.
        LorneServer.setUpdate(2, "com.example.newgame", "Version <b>2</b> is out");
        LorneServer.setNotice(1, "https://sdk-a.example/notice", 1);
        try {
            Events e = new Events();
            SuperSDK.doInit(game, new InitConfig(LorneServer.APP_ID, LorneServer.SIGN_KEY, LorneServer.PACKET_ID), e);
            UpdateActivity update = started(UpdateActivity.class);
            View page = update.getWindow().getDecorView();
            assertEquals("Version 2 is out", ((TextView) ResUtils.findChildView(page, "super_dialog_message")).getText().toString());
            assertEquals(ResUtils.getString(app, "super_cancel"), ((TextView) ResUtils.findChildView(page, "super_dialog_left_btn")).getText().toString());
            // Cancelling the update prompt closes it without finishing init, so the listener has
            // still heard nothing and the notice page follows.
            click(page, "super_dialog_left_btn");
            assertTrue(update.isFinishing());
            assertNull(e.last);

            NoticeActivity notice = started(NoticeActivity.class);
            // The progress bar shows while the notice loads and hides once it has loaded.
            View progress = ResUtils.findChildView(notice.getWindow().getDecorView(), "super_progress_bar");
            // The progress callbacks are called directly instead of loading the notice URL.
            notice.onProgressStart();
            assertEquals(View.VISIBLE, progress.getVisibility());
            notice.onProgressEnd();
            assertEquals(View.GONE, progress.getVisibility());
            click(notice.getWindow().getDecorView(), "super_close_btn");
            assertTrue(notice.isFinishing());
            // Closing the notice is what lets init complete and the listener hear "init".
            assertEquals("init", await(e));

            // The store button opens the store page of the package that the update page was given.
            Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.other"));
            // Registers an activity for the market intent so that it resolves and the update
            // screen can start it.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, ShadowResolveInfo.newResolveInfo("Store", "com.example.store", "Store"));
            UpdateActivity.launch(game, 2, "com.example.other");
            click(started(UpdateActivity.class).getWindow().getDecorView(), "super_dialog_right_btn");
            Intent opened = shadowOf(app).getNextStartedActivity();
            // Compares against null when nothing was started, so a missing start fails the
            // assertion instead of throwing.
            assertEquals(store.getData(), opened == null ? null : opened.getData());
        } finally {
            // The update and notice settings are static on LorneServer, so they are cleared for
            // the tests that follow.
            LorneServer.setUpdate(0, "", "");
            LorneServer.setNotice(0, "", 0);
        }
    }

    @Test
    public void failedInitOffersExitAndRetry() {
        Events e = new Events();
        // A wrong sign key makes the lorneren init fail, which brings up the Exit/Retry dialog.
        SuperSDK.doInit(game, new InitConfig(LorneServer.APP_ID, "wrong-key", LorneServer.PACKET_ID), e);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertEquals(ResUtils.getString(app, "super_retry"), ((TextView) ResUtils.findChildView(root, "super_dialog_right_btn")).getText().toString());
        // Retry runs init again with the same wrong key, so a new dialog replaces this one; the
        // wait looks for a different instance.
        click(root, "super_dialog_right_btn");
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        assertFalse(SdkCore.getInstance().isInitialized());

        // The other button exits the process (AppUtils.exitApp), which a test can't press.
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(ResUtils.getString(app, "super_exit"), ((TextView) ResUtils.findChildView(again, "super_dialog_left_btn")).getText().toString());
        // A failed init, even after a retry, tells the listener neither success nor failure.
        assertNull(e.last);
    }
}
