/*
 * Static helpers shared across the SDK. They cover process-wide contexts, main-thread dispatch,
 * activity launching, store and browser links, small values kept in PreferenceStore, and cache
 * cleanup. Most UI-touching methods check AppUtils.isMainThread and either act at once or post to
 * a lazily created main-looper Handler, so callers may use them from any thread. Contexts live in
 * static fields set by attachBaseContext and setContext. getContext is read by SDKConfigs.load as
 * a fallback and by isLocationPermissionEnabled, so setContext must run before those.
 */
package com.lorneren.core;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.AppUtils;
import com.lorneren.util.ConfigReader;
import com.lorneren.util.FileUtils;
import com.lorneren.util.LanguageUtils;
import com.lorneren.util.Logger;
import com.lorneren.util.NetworkUtils;
import com.lorneren.util.PreferenceStore;
import com.lorneren.util.ResUtils;
import com.lorneren.util.StringUtils;
import com.lorneren.util.ToastUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class SDKUtils {

    private static final String TAG = Logger.makeLogTag("SDKUtils");

    /**
     * Both contexts live for the whole process; only attachBaseContext and setContext replace
     * them, and nothing here clears them.
     */
    private static Context baseContext;
    private static Context context;
    private static Handler mainHandler;

    public static void attachBaseContext(Context context) {
        SDKUtils.baseContext = context;
    }

    public static Context getBaseContext() {
        return baseContext;
    }

    public static void setContext(Context context) {
        SDKUtils.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getMainHandler() {
        // Created on first use and bound to the main looper, so anything posted to it runs on the
        // UI thread.
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    /**
     * On the main thread the runnable finishes before this returns. From any other thread it is
     * queued and runs later, so callers must not rely on it having run. A null runnable is
     * ignored.
     */
    public static void runOnUiThread(final Runnable runnable) {
        if (runnable == null) return;
        if (AppUtils.isMainThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    /**
     * Always queues, even on the main thread, so the delay is honoured.
     */
    public static void postDelayed(final Runnable runnable, final long delayMillis) {
        if (runnable == null) return;
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static void startActivity(final Context context, final Class<?> target, boolean newTask) {
        final Intent intent = new Intent(context, target);
        // A non-Activity context has no task to join, so NEW_TASK is required there. newTask forces
        // it for Activities too.
        if (newTask || !(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The launch is made on the main thread; called from elsewhere it is posted and happens
        // after this returns.
        if (AppUtils.isMainThread()) {
            context.startActivity(intent);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Passes newTask false, so NEW_TASK is added only for non-Activity contexts.
     */
    public static void startActivity(final Context context, final Class<?> target) {
        startActivity(context, target, false);
    }

    public static void startActivity(final Context context, final Intent intent) {
        startActivity(context, intent, false);
    }

    /**
     * The flag is added to the caller's own Intent object, so a reused Intent keeps it.
     */
    public static void startActivity(final Context context, final Intent intent, boolean newTask) {
        if (newTask || !(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (AppUtils.isMainThread()) {
            context.startActivity(intent);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Unlike startActivity, no flags are added here; only the call is moved to the main thread.
     */
    public static void startActivityForResult(final Activity activity, final Intent intent, final int requestCode) {
        if (AppUtils.isMainThread()) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    activity.startActivityForResult(intent, requestCode);
                }
            });
        }
    }

    /**
     * Uses the framework Fragment, so the result is delivered to that fragment's onActivityResult.
     */
    public static void startFragmentActivityForResult(final Fragment fragment, final Intent intent, final int requestCode) {
        if (AppUtils.isMainThread()) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    fragment.startActivityForResult(intent, requestCode);
                }
            });
        }
    }

    /**
     * Opens the Play Store app page directly. An empty name does nothing, and any failure to start
     * it, such as the store app being absent, shows a toast instead.
     */
    public static void launchAppDetail(Context context, String pkgName) {
        try {
            if (TextUtils.isEmpty(pkgName)) return;
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
            mIntent.setPackage("com.android.vending");
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtils.show(context, ResUtils.getString(context, "super_error_jump_2_google_play_fail"));
        }
    }

    /**
     * Does nothing for a null or finishing activity. On a mobile network the user confirms first:
     * the OK listener opens the URL, and the cancel and third listeners only dismiss. On any other
     * network the browser opens straight away.
     */
    public static void openDownloadUrl(final Activity activity, final String url) {
        if (activity == null || activity.isFinishing()) return;
        if (NetworkUtils.isMobileNetwork(activity)) {
            String content = ResUtils.getString(activity, "super_download_by_mobile_network");
            String ok = ResUtils.getString(activity, "super_sure");
            String cancel = ResUtils.getString(activity, "super_cancel");
            SDKDialog.showFullSdkDialog(activity, content, ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AppUtils.openUrlByBrowser(activity, url);
                            dialogInterface.dismiss();
                        }
                    }, cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }
            );
        } else {
            AppUtils.openUrlByBrowser(activity, url);
        }
    }

    /**
     * Tries the market scheme first, then the web page. If neither resolves to an activity, the
     * call does nothing and shows no message.
     */
    public static void gotoGooglePlay(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    // Returns PORTRAIT when the configured orientation contains "portrait", otherwise LANDSCAPE
    public static int getScreenOrientation(Context context) {
        // Matching is case-insensitive. For example, "sensorPortrait" lowercases to
        // "sensorportrait" and gives PORTRAIT, while "reverseLandscape" gives LANDSCAPE.
        String orientation = SDKConfigs.load(context).getOrientation();

        if (StringUtils.isEmpty(orientation)) {
            return AppConstants.Orientation.LANDSCAPE;
        }

        if (orientation.toLowerCase().contains("portrait")) {
            return AppConstants.Orientation.PORTRAIT;
        }

        return AppConstants.Orientation.LANDSCAPE;
    }

    /**
     * Lines are joined with no separator, e.g. an asset with lines "12" and "34" yields "1234". A
     * missing asset or a read error returns an empty string.
     */
    public static String readPacketId(Context context) {
        try (BufferedReader bufReader = new BufferedReader(
                new InputStreamReader(context.getResources().getAssets().open("ig_packetid.txt")))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 判断当前 Activity 是否有效
     */
    public static boolean isActivityValid(Activity activity) {
        if (activity == null) {
            return false;
        }

        if (activity.isFinishing()) {
            return false;
        }

        // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
        // alone.
        return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    public static void saveLanguage(Context context, int language) {
        PreferenceStore.getInstance(context).put("language", language);
    }

    /**
     * When the channel lacks multi-language support, the saved choice is ignored and the device
     * language is returned. Otherwise the saved value is used, falling back to the device
     * language.
     */
    public static int getLanguage(Context context) {
        if (!SdkCore.getInstance().getChannel().supportMultiLanguage(context)) {
            return LanguageUtils.getLocalLanguage();
        }

        int defaultValue = LanguageUtils.getLocalLanguage();
        return PreferenceStore.getInstance(context).get("language", defaultValue);
    }

    /**
     * Stays true until markFirstOpenDone stores a non-empty flag.
     */
    public static boolean isFirstOpen(Context context) {
        String flag = PreferenceStore.getInstance(context).get("FirstOpen");
        return TextUtils.isEmpty(flag);
    }

    public static void markFirstOpenDone(Context context) {
        PreferenceStore.getInstance(context).put("FirstOpen", "false");
    }

    /**
     * Permissions are kept as one comma-joined string, and each new one is appended after a comma.
     * Membership is a substring test, so a name contained in one already stored counts as saved.
     */
    public static void saveRequestedPermission(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return;
        }

        String permissions = PreferenceStore.getInstance(context).get("RequestedPermissions");
        if (!TextUtils.isEmpty(permissions) && permissions.contains(permission)) {
            return;
        }
        PreferenceStore.getInstance(context).put("RequestedPermissions", permissions + "," + permission);
    }

    public static boolean hasRequestedPermission(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return false;
        }

        String permissions = PreferenceStore.getInstance(context).get("RequestedPermissions");
        return !TextUtils.isEmpty(permissions) && permissions.contains(permission);
    }

    public static String getAdId(Context context) {
        return PreferenceStore.getInstance(context).get("AdId");
    }

    public static void setAdId(Context context, String adId) {
        PreferenceStore.getInstance(context).put("AdId", adId);
    }

    /**
     * Only builds the path; the directory is not created here.
     */
    public static File getImageCacheDir(Context context) {
        try {
            return new File(context.getCacheDir(), "/images");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes the directory through FileUtils and logs the path; any exception is printed and
     * swallowed.
     */
    public static void clearImageCaches(Context context) {
        try {
            File cacheDir = getImageCacheDir(context);
            if (cacheDir != null && cacheDir.exists()) {
                FileUtils.deleteFile(cacheDir.getAbsolutePath());
                Logger.w(TAG, "clearImageCaches: " + cacheDir.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the flag through the static context from setContext, defaulting to false.
     */
    public static boolean isLocationPermissionEnabled() {
        Context context = getContext();
        return ConfigReader.getBoolean(context, "ENABLE_LOCATION_PERMISSION", false);
    }

    /**
     * Stores the fully qualified class name, so isMainActivity matches by class, not by instance.
     */
    public static void saveMainActivityName(Activity mainActivity) {
        if(mainActivity == null) {
            return;
        }
        PreferenceStore.getInstance(mainActivity).put("MainActivityName", mainActivity.getClass().getName());
    }

    public static String getMainActivityName(Context context) {
        return PreferenceStore.getInstance(context).get("MainActivityName");
    }

    public static boolean isMainActivity(Activity activity) {
        if(activity == null) {
            return false;
        }
        return TextUtils.equals(getMainActivityName(activity), activity.getClass().getName());
    }

}
