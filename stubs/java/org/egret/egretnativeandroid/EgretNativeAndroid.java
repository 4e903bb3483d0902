// Stand-in for the Egret engine EgretNativeAndroid: holds its config and an empty root layout; the start harness acts as the game.
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EgretNativeAndroid {
    private static volatile EgretNativeAndroid last;
    public final Config config = new Config();
    private final FrameLayout rootLayout;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new ConcurrentHashMap<>();
    private final List<Pair<String, String>> sent = new CopyOnWriteArrayList<>();
    private volatile String url;

    public EgretNativeAndroid(Activity activity) {
        rootLayout = new FrameLayout(activity);
        last = this;
    }

    /** Harness: the engine created last. */
    public static EgretNativeAndroid getLast() {
        return last;
    }

    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        this.url = url;
        return true;
    }

    /** Harness: the game URL given to initialize, or null before it. */
    public String getUrl() {
        return url;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        sent.add(Pair.create(name, message));
    }

    /** Harness: what the activity sent to the game with callExternalInterface, in order: (name, message). */
    public List<Pair<String, String>> getSent() {
        return sent;
    }

    /** Harness, as the game: calls the name the activity registered, on the main thread; false if none is. */
    public boolean callFromGame(String name, String message) {
        INativePlayer.INativeInterface callback = interfaces.get(name);
        if (callback == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.callback(message));
        return true;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void exitGame() {
    }

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
        public String preloadPath;
    }
}
