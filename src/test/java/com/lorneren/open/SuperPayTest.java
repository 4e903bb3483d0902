/*
 * Before each test, registers the LorneServer products with EwServer and gives the store a JPY
 * price for one product. The tests check the merged product list and doPay's outcomes: a refusal
 * before login, a cancel from an unpaid store purchase, a paid purchase returning the game's
 * order, and a refused repeat of an order. BillingClient.setPurchasePaid is static and is reset in
 * finally, so later purchases stay unpaid.
 */
package com.lorneren.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.ew.intl.ui.activity.PayActivity;
import com.lorneren.util.ResUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.EwServer;
import stubserver.LorneServer;

/**
 * SuperSDK.doQueryProductList (the lorneren server's map merged with the store's details) and
 * SuperSDK.doPay (pre-check, lorneren order, ew pay through Google Play billing).
 */
@RunWith(RobolectricTestRunner.class)
public class SuperPayTest extends SuperJobTest {

    /**
     * Added to the nano time so two configs made in the same nanosecond still get different
     * cpOrder values.
     */
    private static int orderNo;

    @Before
    public void setUpProducts() {
        for (String[] p : LorneServer.PRODUCTS) {
            EwServer.addProduct(LorneServer.CHANNEL_APP_ID, p[0], p[1], Integer.parseInt(p[2]));
        }
        // The store sells the 30 in yen.
        BillingClient.setSkuDetails("tw.shxjsxssg.30", "30 gems", 1_480_000_000L, "JPY");
    }

    @Test
    public void productListMergesServerPricesWithTheStoresDetails() {
        init();
        Events e = new Events();
        // "no.such.product" has no server entry and is dropped, so one product comes back.
        SuperSDK.doQueryProductList(game, Arrays.asList("tw.shxjsxssg.30", "no.such.product"), e);
        assertEquals("products", await(e));
        assertEquals(1, e.products.size());
        ProductInfo p = e.products.get(0);
        assertEquals("tw.shxjsxssg.30", p.getProductId());
        assertEquals("9.99", p.getPrice());
        assertEquals("USD", p.getCurrency());
        // The store's 1_480_000_000 from setUpProducts comes back as a millionth of itself with
        // two decimals, 1480.00. Price and currency stay the server's 9.99 USD.
        assertEquals("1480.00", p.getLocalPrice());
        assertEquals("JPY", p.getLocalCurrency());
    }

    @Test
    public void unpaidPurchaseIsACancelAndAPaidOneSucceeds() {
        init();
        login();
        Events e = new Events();
        SuperSDK.doPay(game, payConfig(), e);
        started(PayActivity.class);
        // The store's user cancel comes back from the ew layer as a failure with its cancel text.
        assertEquals(unpaid(), await(e));

        // Without this switch the store's purchase ends as a user cancel.
        BillingClient.setPurchasePaid(true);
        try {
            PayConfig config = payConfig();
            Events paid = new Events();
            SuperSDK.doPay(game, config, paid);
            started(PayActivity.class);
            assertEquals("paid", await(paid));
            assertEquals(config.getCpOrder(), paid.payResult.getCpOrder());
            // The result carries the game's own order id and the price from PayConfig.
            assertEquals("1.99", paid.payResult.getPrice());
        } finally {
            BillingClient.setPurchasePaid(false);
        }
    }

    @Test
    public void payFailsWithoutLoginAndForARepeatedOrder() {
        init();
        Events e = new Events();
        SuperSDK.doPay(game, payConfig(), e);
        // Before login, the pay fails at once with the param-wrong text and opens no pay screen.
        assertEquals("fail:" + ResUtils.getString(app, "super_error_param_wrong"), await(e));

        login();
        PayConfig config = payConfig();
        e = new Events();
        SuperSDK.doPay(game, config, e);
        started(PayActivity.class);
        assertEquals(unpaid(), await(e));
        e = new Events();
        // Reusing the same cpOrder is refused without a pay screen, with a failure naming the
        // order.
        SuperSDK.doPay(game, config, e);
        // await also waits for the answer, so e.last is set; its text becomes the assertion
        // message on failure.
        assertTrue(await(e), e.last.startsWith("fail:order " + config.getCpOrder()));
    }

    private String unpaid() {
        // Joins the lorneren failure text with the ew cancel text, which takes 1 as its format
        // argument.
        return "fail:" + ResUtils.getString(app, "super_pay_failed") + ": "
                + com.ew.intl.util.ResUtils.getString(app, "ew_pay_canceled", 1);
    }

    private static PayConfig payConfig() {
        GameInfo role = new GameInfo();
        role.setServerId("s1");
        role.setServerName("Server 1");
        role.setRoleId("r1");
        role.setRoleName("Hero");
        PayConfig config = new PayConfig();
        config.setProductId("tw.shxjsxssg.6");
        config.setProductName("6 gems");
        config.setPrice("1.99");
        config.setCurrency("USD");
        // Each call needs a fresh cpOrder, since a repeated one is refused.
        config.setCpOrder("cp-" + System.nanoTime() + "-" + (++orderNo));
        config.setGameInfo(role);
        return config;
    }
}
