/*
 * Tests BaseActivity through FullScreenPage, a minimal subclass that asks for a full-screen window
 * and opens a confirm dialog whose confirm button closes the page. One test checks the window flag
 * and that only the right-hand button finishes the page. The other shows the shared
 * GlobalLoadingDialog and hides it twice from a worker thread. The hide only takes effect once the
 * main looper has run.
 */
package com.ew.intl.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.WindowManager;

import com.ew.intl.ui.view.GlobalLoadingDialog;
import com.obrano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The base screen behaviour the SDK screens rest on: the window hooks, the exit confirmation
 * (CommonWebActivity) and the shared loading dialog hidden from a request thread.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Returning true from isFullScreen is what sets FLAG_FULLSCREEN, which the first test checks.
     */
    public static class FullScreenPage extends BaseActivity {
        @Override
        protected boolean isFullScreen() {
            return true;
        }

        void confirmExit() {
            // The listener dismisses the dialog before closing the page, so no showing dialog is
            // left behind by the closed activity.
            showConfirmDialog("leave?", getString("ew_sure"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    closeActivity();
                }
            });
        }
    }

    @Test
    public void confirmDialogClosesOnlyOnConfirm() {
        FullScreenPage page = Robolectric.buildActivity(FullScreenPage.class).setup().get();
        assertNotEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        page.confirmExit();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The left button only dismisses the dialog; the page keeps running.
        dialog.findViewById(R.id.ew_dialog_left_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(page.isFinishing());

        page.confirmExit();
        ShadowDialog.getLatestDialog().findViewById(R.id.ew_dialog_right_btn).performClick();
        // Idling the main looper lets any close work posted by the click run before isFinishing is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void globalLoadingDialogHidesFromWorkerThread() throws Exception {
        FullScreenPage page = Robolectric.buildActivity(FullScreenPage.class).setup().get();
        GlobalLoadingDialog.getInstance().show(page);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                GlobalLoadingDialog.getInstance().hide();
                // A second hide while already hidden must do no harm.
                GlobalLoadingDialog.getInstance().hide();
            }
        });
        worker.start();
        worker.join();
        // Hides from a worker thread apply only once the main looper runs, so the test idles it
        // before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
    }
}
