/*
 * Tests the purchase paths: the product query, pay through PayActivity, recovery of a purchase
 * that was never validated, and the web-pay check preCZ. setUpStore puts the same product, gem_60,
 * both in the EwServer product list and in the BillingClient SKU details. config(order) builds a
 * PayConfig for that product in which only the game's order id varies, so each pay is its own
 * order on the server. Flags such as setPurchasePaid, setEwHostsDown and setWpEnabled are reset in
 * finally blocks. The record files read by records() show whether an unvalidated purchase is still
 * kept on disk or has been cleared.
 */
package com.ew.intl.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.ew.intl.ThirdPartyTestSupport;
import com.ew.intl.config.AppConstants;
import com.ew.intl.google.GooglePayRecordValidateActivity;
import com.ew.intl.ui.activity.PayActivity;
import com.ew.intl.util.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.EwServer;

/**
 * Product list, pay and the web-pay check (preCZ), each from its EwSDK call.
 */
@RunWith(RobolectricTestRunner.class)
public class EwSDKPayTest extends EwJobTest {

    /**
     * Builds a 0.99 USD pay request for gem_60 for role r1 on server s1; callers pass a different
     * order id each time.
     */
    private static PayConfig config(String order) {
        PayConfig c = new PayConfig();
        c.setProductId("gem_60");
        c.setProductName("60 gems");
        c.setPrice("0.99");
        c.setCurrency("USD");
        c.setOrder(order);
        c.setServerId("s1");
        c.setServerName("Server 1");
        c.setRoleId("r1");
        c.setRoleName("Role");
        return c;
    }

    private void setUpStore() {
        // The server lists gem_60 under cp product "cp.gem". BillingClient prices it at 990000
        // micros, which is the 0.99 USD used in config.
        EwServer.addProduct(APP_ID, "cp.gem", "gem_60", 99);
        BillingClient.setSkuDetails("gem_60", "60 gems", 990000L, "USD");
    }

    @Test
    public void productListThenPayUnpaidAndPaid() {
        setUpStore();
        init();
        login();
        AtomicReference<List<EwSkuDetails>> list = new AtomicReference<>();
        // The list arrives through the callback, so the test polls until the reference is set.
        EwSDK.doQueryProductList(game, Collections.singletonList("gem_60"), list::set);
        waitFor(() -> list.get() != null);
        assertEquals("gem_60", list.get().get(0).getSku());

        // A product the server's list doesn't have: the pay fails and its loading dialog goes.
        Events e = new Events();
        // gem_0 is not on the server's product list.
        PayConfig unknown = config("cp-0");
        unknown.setProductId("gem_0");
        EwSDK.pay(game, unknown, e);
        started(PayActivity.class);
        assertTrue(await(e).startsWith("fail:"));
        // Idling the main looper lets pending main-thread work run before the loading dialog is
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        e = new Events();
        // Without setPurchasePaid the billing flow does not pay, so even a known product fails.
        EwSDK.pay(game, config("cp-1"), e);
        started(PayActivity.class);
        assertTrue(await(e).startsWith("fail:"));

        // With purchases marked paid, the same flow reaches "paid", and the pay result carries the
        // game's order id. The flag is reset in the finally block for later tests.
        BillingClient.setPurchasePaid(true);
        try {
            e = new Events();
            EwSDK.pay(game, config("cp-2"), e);
            PayActivity host = started(PayActivity.class);
            assertEquals("paid", await(e));
            assertEquals("cp-2", e.payResult.getCpOrder());
            waitFor(host::isFinishing);
        } finally {
            BillingClient.setPurchasePaid(false);
        }
    }

    @Test
    public void purchaseLeftUnvalidatedIsValidatedAfterTheNextStartsLogin() throws Exception {
        setUpStore();
        init();
        String openId = login().user.getOpenId();
        BillingClient.setPurchasePaid(true);
        try {
            Events e = new Events();
            EwSDK.pay(game, config("cp-6"), e);
            started(PayActivity.class);
            // Task by task until the server has taken the order; then it goes away before the purchase is validated.
            ThirdPartyTestSupport.runTasksUntil(() -> EwServer.lastRequest(100031) != null
                    && "cp-6".equals(EwServer.lastRequest(100031).get("cporder")));
            // Marking the SDK hosts down right after request 100031 carries cp-6 makes the
            // validation step fail, so the purchase stays recorded.
            ThirdPartyTestSupport.setEwHostsDown(true);
            try {
                assertTrue(await(e).startsWith("fail:"));
            } finally {
                ThirdPartyTestSupport.setEwHostsDown(false);
            }
        } finally {
            BillingClient.setPurchasePaid(false);
        }
        // Exactly one record file is left on disk for the unvalidated purchase.
        assertEquals(1, records().size());

        // The next start: init again; the stored guest logs in and its purchase is validated.
        init();
        // The openId is unchanged, so it was the stored guest that logged in, not a new one.
        assertEquals(openId, login().user.getOpenId());
        // The validation screen starts after login without any call from the test.
        started(GooglePayRecordValidateActivity.class);
        waitFor(() -> records().isEmpty());
        // The retried validation is sent with newpurchase "0".
        assertEquals("0", EwServer.lastRequest(100032).get("newpurchase"));
    }

    /** The purchase record files on disk. */
    private List<File> records() {
        // Each entry under the Google Pay directory is treated as a per-user folder. A null from
        // listFiles, as when the directory is missing, counts as no records.
        File[] users = new File(AppConstants.StoragePath.getGooglePayDir(app)).listFiles();
        List<File> list = new ArrayList<>();
        for (File dir : users == null ? new File[0] : users) {
            // Only files whose names end in ".rec" count as purchase records.
            list.addAll(Arrays.asList(dir.listFiles((d, name) -> name.endsWith(".rec"))));
        }
        return list;
    }

    @Test
    public void payNeedsALogin() {
        init();
        EwSDK.switchAccount(game); // nobody logged in: nothing opens
        Events e = new Events();
        EwSDK.pay(game, config("cp-3"), e);
        // Pay without a login fails at once with the not-login string.
        assertEquals("fail:" + ResUtils.getString(app, "ew_error_not_login"), await(e));
    }

    @Test
    public void preCzGoesOnWithoutWpAndPaysOnTheWebPageWithIt() throws Exception {
        setUpStore();
        init();
        login();
        AtomicReference<Integer> code = new AtomicReference<>();
        EwSDK.preCZ(game, config("cp-4"), code::set);
        // With web pay off on the server, preCZ answers 0 straight away, without any dialog.
        assertEquals(Integer.valueOf(0), code.get());

        // After web pay is switched on, init and login are run again so that their replies are
        // made with it on. The finally block switches it off again.
        EwServer.setWpEnabled(APP_ID, true);
        try {
            init();
            login();
            EwSDK.preCZ(game, config("cp-5"), code::set);
            // The wait is for the dialog that has the second button, not just any dialog that is
            // showing.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ResUtils.findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ew_second_btn") != null);
            Dialog wp = ShadowDialog.getLatestDialog();
            // Idling 600 ms before the click lets any timed main-thread work the dialog posted run
            // first.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            ResUtils.findView(wp.getWindow().getDecorView(), "ew_second_btn").performClick();
            ShadowLooper.idleMainLooper();
            // The second button opens a new dialog that holds a web view.
            Dialog cz = ShadowDialog.getLatestDialog();
            WebView web = ResUtils.findView(cz.getWindow().getDecorView(), "ew_web_view");
            // The page the web view was sent to leads to the callback URL when the server accepts its sign.
            String page = get(shadowOf(web).getLastLoadedUrl());
            // The first href on the page is the callback path. It is joined to the SDK host and
            // passed to the web view client as a navigation, as if the page's link had been
            // followed.
            Matcher done = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
            assertTrue(page, done.find());
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://sdkinit.alpha-games.example" + done.group(1));
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            Dialog message = ShadowDialog.getLatestDialog();
            // Confirming the message dialog makes preCZ report 1 through its callback.
            ResUtils.findView(message.getWindow().getDecorView(), "ew_dialog_btn_1").performClick();
            assertEquals(Integer.valueOf(1), code.get());
        } finally {
            EwServer.setWpEnabled(APP_ID, false);
        }
    }

    /**
     * Fetches the page over a plain URL connection and decodes it as UTF-8; InputStream.transferTo
     * needs Java 9 or later.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
