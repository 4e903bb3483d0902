/*
 * Gives channel code one static entry point to the SDK's context, UI thread, activity launching,
 * app info, user identifiers, loading overlay, permissions and browser opening, with almost every
 * method a one-line pass-through. The two download helpers are the exception. They check the URL,
 * hand the download to ExecutorHelper's shared executor, log the outcome, and then post the result
 * back through runOnUiThread. The early empty-URL reply instead reaches the callback synchronously
 * on the caller's thread.
 */
package com.lorneren.channel.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lorneren.core.DataManager;
import com.lorneren.core.SDKUtils;
import com.lorneren.net.RequestUtil;
import com.lorneren.open.SimpleCallback;
import com.lorneren.ui.view.GlobalLoadingDialog;
import com.lorneren.util.AppUtils;
import com.lorneren.util.DeviceInfo;
import com.lorneren.util.ExecutorHelper;
import com.lorneren.util.Logger;
import com.lorneren.util.permission.IMultiplePermissionsRequestCallback;
import com.lorneren.util.permission.IPermissionRequestCallback;
import com.lorneren.util.permission.PermissionHelper;
import com.lorneren.util.permission.PermissionOps;

import java.io.File;
import java.util.List;

/**
 * Description: 提供给渠道的帮助类
 */
public class ChannelUtils {
    /**
     * Static entry points for channel code. Each method forwards to SDKUtils, AppUtils,
     * DataManager, GlobalLoadingDialog or PermissionHelper and keeps no state in this class.
     */
    private static final String TAG = Logger.makeLogTag("ChannelUtils");

    /**
     * Returns whatever context SDKUtils holds. getOpenId and getCurrentLanguage rely on it instead
     * of taking a Context argument.
     */
    public static Context getContext() {
        return SDKUtils.getContext();
    }

    /**
     * 运行在主线程中，
     */
    public static void runOnUiThread(Runnable runnable) {
        SDKUtils.runOnUiThread(runnable);
    }

    /**
     * 跳转界面
     */
    public static void startActivity(Context mContext, Class<?> cls) {
        // Defaults newTask to false, as the Intent overload below also does.
        startActivity(mContext, cls, false);
    }

    public static void startActivity(Context mContext, Class<?> cls, boolean newTask) {
        SDKUtils.startActivity(mContext, cls, newTask);
    }

    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, false);
    }

    public static void startActivity(Context mContext, Intent intent, boolean newTask) {
        SDKUtils.startActivity(mContext, intent, newTask);
    }

    public static void startActivityForResult(Activity mActivity, Intent intent, int requestCode){
        SDKUtils.startActivityForResult(mActivity, intent, requestCode);
    }


    public static void launchAppDetail(Context mContext, String appPkgName) {
       SDKUtils.launchAppDetail(mContext, appPkgName);
    }

    /**
     * 跳转到google_play 的详情页
     */
    public static void gotoGooglePlay(Context mContext, String appPkgName) {
        SDKUtils.gotoGooglePlay(mContext, appPkgName);
    }

    /**
     * 获取当前语言
     */
    public static int getLanguage(Context mContext) {
           // The language is an int code from SDKUtils. getCurrentLanguage gives the same value,
           // using the SDK's own context instead of a parameter.
           return SDKUtils.getLanguage(mContext);
    }

    public static boolean isActivityValid(Activity activity) {
        return SDKUtils.isActivityValid(activity);
    }

    /**
     * 强制退出App
     */
    public static void forceExit(Context mContext) {
        AppUtils.forceExit(mContext);
    }

    // 获取App 的 version code 和 version name
    public static long getAppVersionCode(Context mContext) {
        return DeviceInfo.getAppVersionCode(mContext);
    }

    public static String getAppVersionName(Context mContext) {
        return DeviceInfo.getAppVersionName(mContext);
    }

    /**
     * 在后台线程下载bitmap, callback回调运行在主线程中
     */
    public static void getBitmapFromUrl(Context mContext, String url, SimpleCallback<Bitmap> callback) {
        // The early return needs both an empty url and a non-null callback, so with an empty url
        // and a null callback the download is still scheduled. When it does return, the callback
        // receives null on the current thread before this method exits.
        if (TextUtils.isEmpty(url) && callback != null) { // 对参数进行简单的判断
            callback.callback(null);
            return;
        }
        // The download runs on the shared executor, so the calling thread is not held up by the
        // network request.
        ExecutorHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = RequestUtil.downloadBitmap(url);
                // The bitmap may be null. Both the log and the callback accept that, so callers
                // must handle a null result.
                Logger.d(TAG, "getBitmapFromUrl: bitmap: %s", (bitmap == null ? "null" : bitmap));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again here because the guard above returns only for a non-null
                        // callback, so a null one can reach this point.
                        if (callback != null) {
                            callback.callback(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     *  在后台线程下载图片到本地，callback回调运行在主线程中
     */
    public static void getImageFileFromUrl(Context context, String url, SimpleCallback<File> callback) {
        if (TextUtils.isEmpty(url) && callback != null) { // 对参数进行简单的判断
            callback.callback(null);
            return;
        }
        ExecutorHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Passes the application context to the download, although the caller's context is
                // still captured by this runnable until it runs.
                final File file = RequestUtil.downloadImageFile(context.getApplicationContext(), url);
                Logger.d(TAG, "getImageFileFromUrl: file: " + (file == null ? "null" : file.getAbsolutePath()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callback(file);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the user data through the SDK context, so the result reflects whatever DataManager
     * holds at call time.
     */
    public static String getOpenId() {
        return DataManager.getInstance().getUserData(getContext()).getOpenId();
    }

    /**
     * 获取渠道的唯一id
     */
    public static String getChannelUID(Context context) {
        return DataManager.getInstance().getUserData(context).getChannelUid();
    }

    /**
     * 显示加载浮层
     */
    public static void showLoading(Activity activity) {
        GlobalLoadingDialog.getInstance().show(activity);
    }

    /**
     * 隐藏加载浮层
     */
    public static void hideLoading() {
        // Takes no activity because GlobalLoadingDialog is one shared instance, so a show from one
        // activity and a hide from another act on that same instance.
        GlobalLoadingDialog.getInstance().hide();
    }

    /**
     * 检查是否被授予权限
     */
    public static boolean isPermissionGranted(Context context, String permission) {
       return PermissionHelper.isPermissionGranted(context, permission);
    }

    /**
     * 请求用户对应的权限.
     */
    public static void requestPermission(Context context, PermissionOps permission, IPermissionRequestCallback callback) {
        // The outcome arrives through the callback, not a return value. The plural form below
        // takes a list and reports through its own multi-permission callback type.
        PermissionHelper.getInstance().requestPermission(context, permission, callback);
    }

    /**
     * 请求用户对应的权限集合.
     */
    public static void requestPermissions(Context context, List<PermissionOps> permissions, IMultiplePermissionsRequestCallback callback) {
        PermissionHelper.getInstance().requestPermissions(context, permissions, callback);
    }

    /**
     * 打开浏览器打开对应的url
     */
    public static void openUrlByBrowser(Context context, String url) {
        AppUtils.openUrlByBrowser(context, url);
    }

    /**
     * 返回当前语言代码
     */
    public static int getCurrentLanguage() {
        return SDKUtils.getLanguage(SDKUtils.getContext());
    }
}
