package com.ew.intl.flow;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ew.intl.config.AppConstants.CacheKey;
import com.ew.intl.util.CacheManager;
import com.ew.intl.util.StringUtil;
import com.ew.intl.util.ToastUtil;

/**
 * Static holder for the application context and main-thread helpers.
 */
public final class ActivityHelper {

    private static Context baseContext;
    private static Context context;
    private static Handler mainHandler;

    private ActivityHelper() {
    }

    public static void attachBaseContext(Context base) {
        baseContext = base;
    }

    public static void init(Application application) {
        context = application;
    }

    /**
     * The application once init ran; before that the context given to attachBaseContext (or null).
     */
    public static Context getContext() {
        return context != null ? context : baseContext;
    }

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Runs inline when already on the main thread, otherwise it is queued. Null is ignored.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    /**
     * Always posted, even from the main thread.
     */
    public static void runOnUiThread(Runnable runnable, long delayMs) {
        if (runnable == null) {
            return;
        }
        getMainHandler().postDelayed(runnable, delayMs);
    }

    /**
     * The language saved under CacheKey.LANGUAGE when multi-language is supported; otherwise, or
     * when none is saved, the configured default language.
     */
    public static int getLanguage(Context context) {
        SDKConfigs configs = SDKConfigs.getInstance(context);
        if (configs.isSupportMultiLanguage()) {
            String saved = CacheManager.getInstance(context).getString(CacheKey.LANGUAGE);
            if (!StringUtil.isEmpty(saved)) {
                try {
                    return Integer.parseInt(saved);
                } catch (NumberFormatException ignored) {
                    // falls back to the default
                }
            }
        }
        return configs.getDefaultLanguage();
    }

    public static boolean supportMultiLanguage(Context context) {
        return SDKConfigs.getInstance(context).isSupportMultiLanguage();
    }

    /**
     * The flag saved under CacheKey.LIMIT_AD_TRACKING; false when none is saved.
     */
    public static boolean isLimitAdTrackingEnabled(Context context) {
        return Boolean.parseBoolean(CacheManager.getInstance(context).getString(CacheKey.LIMIT_AD_TRACKING));
    }

    /**
     * 判断当前 Activity 是否有效
     */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void startActivity(Context context, Class<?> target) {
        startActivity(context, new Intent(context, target));
    }

    /**
     * A non-Activity context has no task to join, so NEW_TASK is added there.
     */
    public static void startActivity(final Context context, final Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        });
    }

    public static void startActivityForResult(final Activity activity, final Intent intent, final int requestCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * Copies the text and shows toastText (if not empty).
     */
    public static void copyToClipboard(Context context, String text, String toastText) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
        ToastUtil.show(context, toastText);
    }
}
