/*
 * Exercises Google Play billing through GooglePayManager on a BaseActivity host, with the ew
 * server and the billing client both primed with the same gem_120 product. A purchase goes from
 * server order to billing, consume and server validation, and a record file holds it in between.
 * The tests check that a validated purchase leaves no record. They also check that one the server
 * could not validate stays on file, consumed, until validatePendingRecords hands it to a
 * validation screen that clears it. The billing client's paid flag is shared between tests, so
 * tearDown resets it.
 */
package com.ew.intl.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.ew.intl.ThirdPartyTestSupport;
import com.ew.intl.config.SdkGatewayTest.Result;
import com.ew.intl.config.DataManager;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.PayResult;
import com.ew.intl.ui.activity.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import stubserver.EwServer;

/**
 * Store product details, a Google Play purchase through GooglePayClient (server order, billing,
 * consume, server validation, record file) and the later recovery of a purchase left unvalidated.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    /** A plain SDK screen to host the billing client. */
    public static class Host extends BaseActivity {
    }

    private Application app;
    private Host host;

    @Before
    public void setUp() throws Exception {
        app = ThirdPartyTestSupport.signedIn();
        // The server maps the game product cp.gem120 to store id gem_120. The store gives it
        // 1990000 micros, which is 1.99 USD and matches the config's price.
        EwServer.addProduct(ThirdPartyTestSupport.APP_ID, "cp.gem120", "gem_120", 199);
        BillingClient.setSkuDetails("gem_120", "120 gems", 1990000L, "USD");
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void tearDown() {
        BillingClient.setPurchasePaid(false);
    }

    private static PayConfig config(String order) {
        PayConfig c = new PayConfig();
        c.setProductId("gem_120");
        c.setProductName("120 gems");
        c.setPrice("1.99");
        c.setCurrency("USD");
        c.setOrder(order);
        c.setServerId("s1");
        return c;
    }

    private Result<PayResult> pay(String order) {
        Result<PayResult> r = new Result<>();
        // Each payment gets a new GooglePayClient bound to the host.
        GooglePayManager.pay(host, new GooglePayClient(host), config(order), r);
        return r;
    }

    @Test
    public void productDetailsComeFromTheStore() throws Exception {
        // A one-element array lets the callback hand its list out of the lambda.
        List<EwSkuDetails>[] list = new List[1];
        GooglePayManager.queryProductList(host, Collections.singletonList("gem_120"), l -> list[0] = l);
        ThirdPartyTestSupport.waitFor(() -> list[0] != null);
        assertEquals(1990000L, list[0].get(0).getPriceAmountMicros());
        assertEquals("120 gems", list[0].get(0).getTitle());
    }

    @Test
    public void unpaidThenPaidPurchaseIsConsumedValidatedAndItsRecordRemoved() throws Exception {
        Result<PayResult> unpaid = pay("cp-u1");
        ThirdPartyTestSupport.waitFor(() -> unpaid.done);
        // With the purchase left unpaid, the callback reports -3006 instead of success.
        assertEquals(-3006, unpaid.code);

        BillingClient.setPurchasePaid(true);
        Result<PayResult> paid = pay("cp-p1");
        ThirdPartyTestSupport.waitFor(() -> paid.done);
        assertEquals(paid.msg, 0, paid.code);
        assertEquals("cp-p1", paid.data.getCpOrder());
        assertEquals(paid.data.getGoogleOrder(), EwServer.lastRequest(100032).get("googleorder"));
        // A purchase validated in the same flow is sent with newpurchase 1; the recovered one
        // below is sent with 0.
        assertEquals("1", EwServer.lastRequest(100032).get("newpurchase"));
        // Once validated, the record is removed from file.
        assertTrue(GooglePayRecordValidator.getRecordsFromFiles().isEmpty());
    }

    @Test
    public void purchaseTheServerCouldNotValidateIsRecoveredLater() throws Exception {
        BillingClient.setPurchasePaid(true);
        Result<PayResult> paid = pay("cp-r1");
        // Task by task until the purchase is on file, then the server goes away before validation.
        ThirdPartyTestSupport.runTasksUntil(() -> !GooglePayRecordValidator.getRecordsFromFiles().isEmpty());
        ThirdPartyTestSupport.setEwHostsDown(true);
        try {
            ThirdPartyTestSupport.waitFor(() -> paid.done);
        } finally {
            // Restored in finally so that a timeout here does not leave later tests without a
            // server.
            ThirdPartyTestSupport.setEwHostsDown(false);
        }
        assertTrue(paid.code != 0);
        // The purchase was already consumed in the store, so only server validation is left for
        // recovery.
        assertTrue(GooglePayRecordValidator.getRecordsFromFiles().get(0).isConsumed());

        GooglePayManager.validatePendingRecords(app, DataManager.getInstance().getUserData(app));
        Intent started = shadowOf(app).getNextStartedActivity();
        // validatePendingRecords starts the validation screen on the application; building it from
        // that intent lets it run.
        Activity screen = Robolectric.buildActivity(GooglePayRecordValidateActivity.class, started).setup().get();
        // Done when the record file is empty and the screen has finished itself.
        ThirdPartyTestSupport.waitFor(() -> GooglePayRecordValidator.getRecordsFromFiles().isEmpty() && screen.isFinishing());
        assertEquals("0", EwServer.lastRequest(100032).get("newpurchase"));
    }
}
