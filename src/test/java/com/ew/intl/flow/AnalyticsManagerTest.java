/*
 * Sends game events through AnalyticsManager and reads what each tracker received from static
 * event lists on the AppsFlyer, Facebook and Firebase classes. Delivery is asynchronous, so last
 * polls until a named event shows up. The lists are cleared before each test so that an event from
 * an earlier test cannot satisfy the wait.
 */
package com.ew.intl.flow;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.appsflyer.AppsFlyerLib;
import com.ew.intl.ThirdPartyTestSupport;
import com.ew.intl.config.DataManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * Game events reach AppsFlyer, Facebook and Firebase with their parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ThirdPartyTestSupport.signedIn();
        AppsFlyerLib.EVENTS.clear();
        AppEventsLogger.EVENTS.clear();
        FirebaseAnalytics.EVENTS.clear();
    }

    /**
     * Waits for an event with that name, then returns the parameters of the latest one, since
     * reduce keeps the second of each pair.
     */
    private static <T> T last(List<Pair<String, T>> events, String name) throws InterruptedException {
        ThirdPartyTestSupport.waitFor(() -> events.stream().anyMatch(e -> e.first.equals(name)));
        return events.stream().filter(e -> e.first.equals(name)).reduce((a, b) -> b).get().second;
    }

    @Test
    public void signUpReachesTheThreeTrackers() throws Exception {
        // Sign-up type 3 must be reported with Facebook as the registration method to all three
        // trackers.
        AnalyticsManager.reportSignUp(app, 3);
        Map<String, Object> af = last(AppsFlyerLib.EVENTS, "af_complete_registration");
        assertEquals("Facebook", af.get("af_registration_method"));
        assertEquals(DataManager.getInstance().getUserData(app).getOpenId(), af.get("af_customer_user_id"));
        assertEquals("Facebook", last(AppEventsLogger.EVENTS, "fb_mobile_complete_registration").getString("fb_registration_method"));
        assertEquals("Facebook", last(FirebaseAnalytics.EVENTS, "sign_up").getString("method"));
    }

    @Test
    public void purchaseStartSendsTheProductToFirebase() throws Exception {
        AnalyticsManager.reportPurchaseStart(app, "4.99", "JPY", "gem_500", "500 Gems");
        Bundle cart = last(FirebaseAnalytics.EVENTS, "add_to_cart");
        assertEquals("gem_500", cart.getString("item_id"));
        assertEquals("500 Gems", cart.getString("item_name"));
        // The price string 4.99 arrives in Firebase as a float, compared within 0.001.
        assertEquals(4.99f, cart.getFloat("price"), 0.001f);
    }
}
