package com.ew.intl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ew.intl.bean.InitData;
import com.ew.intl.bean.UserData;
import com.ew.intl.config.SdkGateway;
import com.ew.intl.config.SdkGatewayTest;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ShareListener;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.EwServer;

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

    /**
     * Runs the main looper's tasks one at a time until the condition holds (at most 30 s), so a test
     * can act between two steps of a flow.
     */
    public static void runTasksUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /** Every host of the ew server goes down (HTTP 503), or comes back. */
    public static void setEwHostsDown(boolean down) {
        for (String h : EwServer.HOSTS) {
            EwServer.setHostDown(h, down);
        }
    }

    /** Starts a share while every ew host is down and gives its outcome (see Shares). */
    public static String shareWithEwHostsDown(Consumer<ShareListener> share) throws InterruptedException {
        Shares shares = new Shares();
        setEwHostsDown(true);
        try {
            share.accept(shares);
            waitFor(() -> shares.outcome != null);
        } finally {
            setEwHostsDown(false);
        }
        return shares.outcome;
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
