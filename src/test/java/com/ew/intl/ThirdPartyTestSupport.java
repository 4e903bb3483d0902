package com.ew.intl;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ew.intl.bean.InitData;
import com.ew.intl.bean.UserData;
import com.ew.intl.config.SdkGateway;
import com.ew.intl.config.SdkGatewayTest;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ShareListener;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Shared steps of the outside-SDK manager tests: an initialised SDK with a signed-in guest on the
 * stand-in ew server, and waiting for work that ends on other threads.
 */
public final class ThirdPartyTestSupport {
    public static final String APP_ID = "ew-app-tp";

    private ThirdPartyTestSupport() {
    }

    /** SDK state for the app, the server's init (session key, URLs) and a new guest user. */
    public static Application signedIn() throws Exception {
        Application app = SdkGatewayTest.setUpApp(APP_ID, "ew-sign-key-tp");
        SdkGatewayTest.await((Consumer<Callback<InitData>>) cb -> SdkGateway.loadInitData(app, cb));
        SdkGatewayTest.await((Consumer<Callback<UserData>>) cb -> SdkGateway.register(app, cb));
        return app;
    }

    /** Runs the main looper until the condition holds (at most 30 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", met);
    }

    /** Records the one outcome of a share: "success", "cancel" or "fail:" + message. */
    public static final class Shares implements ShareListener {
        public volatile String outcome;

        @Override
        public void onSuccess() {
            outcome = "success";
        }

        @Override
        public void onCancel() {
            outcome = "cancel";
        }

        @Override
        public void onFail(String msg) {
            outcome = "fail:" + msg;
        }
    }
}
