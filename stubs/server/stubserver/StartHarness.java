/*
 * Stand-in for the host at the start (the README's start command): under Robolectric it starts the stand-in servers,
 * launches SmartActivity as the launcher would, plays the game's part through the Egret stand-in (login, submit,
 * doQueryProductList, pay, getDeviceInfo, userCenter, switch, logout), prints each reply the game receives and saves
 * a PNG of each screen it passes under target/screens/. It plays the host's part and nothing more.
 */
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;
import android.view.View;

import com.smart.game.SmartActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHarness {
    private Application app;
    private EgretNativeAndroid engine;
    private int printed;
    private int shots;

    @Test
    public void start() throws Exception {
        LorneServer.start();
        EwServer.start();
        EwServer.registerApp(LorneServer.CHANNEL_APP_ID, LorneServer.CHANNEL_APP_KEY);
        for (String[] p : LorneServer.PRODUCTS) {
            EwServer.addProduct(LorneServer.CHANNEL_APP_ID, p[0], p[1], Integer.parseInt(p[2]));
        }
        CdnServer.start();
        CdnServer.putConfig("{\"mode\":\"web\",\"gameUrl\":\"https://game.example/game/index_gt_and.html\"}");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A device's network has a type name; Robolectric's default one has none.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);

        SmartActivity game = Robolectric.buildActivity(SmartActivity.class).setup().get();
        shot(game.getWindow().getDecorView(), "loading");
        idleUntil(() -> EgretNativeAndroid.getLast() != null && EgretNativeAndroid.getLast().getUrl() != null);
        engine = EgretNativeAndroid.getLast();
        System.out.println("[harness] engine started with " + engine.getUrl());
        idle(100);
        shot(game.getWindow().getDecorView(), "game");

        play("login", "");
        shot(started("AutoLoginActivity").getWindow().getDecorView(), "auto-login");
        idle(2500);
        play("submit", "{\"type\":1,\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLv\":\"10\",\"serverId\":\"s1\"}");
        play("doQueryProductList", "");
        play("pay", "{\"price\":\"1.99\",\"productId\":\"tw.shxjsxssg.6\",\"productName\":\"6 gems\",\"orderId\":\"o-"
                + System.currentTimeMillis() + "\"}");
        started("PayActivity");
        idle(500);
        play("getDeviceInfo", "");
        play("userCenter", "");
        shot(started("UserCenterActivity").getWindow().getDecorView(), "user-center");
        play("switch", "");
        shot(started("SwitchAccountActivity").getWindow().getDecorView(), "switch-account");
        play("logout", "");
        Dialog confirm = ShadowDialog.getLatestDialog();
        shot(confirm.getWindow().getDecorView(), "exit-confirm");
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(600);
        Dialog sdkExit = ShadowDialog.getLatestDialog();
        shot(sdkExit.getWindow().getDecorView(), "sdk-exit");
        exitThrough(sdkExit.getWindow().getDecorView().findViewById(
                app.getResources().getIdentifier("ew_dialog_right_btn", "id", app.getPackageName())));
        System.out.println("[harness] game finished: " + game.isFinishing());
    }

    /** The game calls name, then every reply it got is printed. */
    private void play(String name, String message) {
        System.out.println("[harness] game calls " + name + "(" + message + ")");
        engine.callFromGame(name, message);
        idle(1500);
    }

    private void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            sleep();
        } while (System.currentTimeMillis() < end);
        for (Pair<String, String> reply : engine == null ? java.util.Collections.<Pair<String, String>>emptyList()
                : engine.getSent().subList(printed, engine.getSent().size())) {
            System.out.println("[harness] game receives " + reply.first + "(" + reply.second + ")");
            printed++;
        }
    }

    private void idleUntil(java.util.function.BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts, as the host would, the next screen of that simple class name the app asked for. */
    private Activity started(String simpleName) throws Exception {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent i;
            while (found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent().getClassName().endsWith("." + simpleName)) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(found[0].getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(cls, found[0]).setup().get();
        idle(300);
        return screen;
    }

    private void shot(View view, String name) throws Exception {
        int w = view.getWidth() > 0 ? view.getWidth() : 1280;
        int h = view.getHeight() > 0 ? view.getHeight() : 720;
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + (++shots) + "-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[harness] screen saved: " + file);
    }

    /** The app ends its process after finish(); the harness keeps its own. */
    private void exitThrough(View exitButton) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Unlike the default SecurityManager, which checks each permission against the
            // security policy and throws when it is denied, this override allows every permission,
            // so the only call it stops is the exit below.
            @Override
            public void checkPermission(Permission perm) {
            }

            // The default checkExit refuses only when the policy withholds the exitVM permission;
            // this one throws for every status, so the app's System.exit surfaces as the
            // SecurityException caught below instead of ending the harness's JVM.
            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            exitButton.performClick();
            idle(100);
        } catch (SecurityException e) {
            System.out.println("[harness] the app called " + e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
