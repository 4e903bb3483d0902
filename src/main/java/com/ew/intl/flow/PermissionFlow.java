/*
 * Requests the external-storage write permission through the shared PermissionChecker singleton
 * and reports back through a SimpleCallback. Each public method builds a one-element list of
 * PermissionRequest, fills its tip texts from string resources and its two flags from arguments or
 * constants, and then waits for the checker's listener. requestStoragePermission skips the checker
 * when PermissionUtils already reports the permission granted, and it passes the raw result list
 * on, while the two check methods reduce the result to a Boolean. All replies go through
 * postCallback, which drops them when no callback was given and otherwise hands them to
 * ActivityHelper.runOnUiThread.
 */
package com.ew.intl.flow;

import android.content.Context;

import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.PermissionUtils;
import com.ew.intl.util.ResUtils;
import com.ew.intl.util.permission.PermissionChecker;
import com.ew.intl.util.permission.PermissionListener;
import com.ew.intl.util.permission.PermissionRequest;
import com.ew.intl.util.permission.PermissionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求逻辑门面类.
 *
 */
public class PermissionFlow {

    /**
     * SDK初始化需要申请的存储权限（有需要时）
     *
     * @param ctx      {@link Context}
     * @param callback Callback，已授权时返回null
     */
    public static void requestStoragePermission(Context ctx, final SimpleCallback<List<PermissionResult>> callback) {
        // When the permission is already granted, the callback receives null rather than a list,
        // and the checker is never asked.
        if (PermissionUtils.isStoragePermissionGranted(ctx)) {
            postCallback(callback, null);
            return;
        }

        // Reading SDKConfigs here loads the whole configuration from this context if nothing has
        // loaded it yet. With the flag off, the before-tips text is an empty string rather than
        // null; with it on, it is the init tip followed by the storage tip.
        String beforeTips = SDKConfigs.getInstance(ctx).isShowInitPermissionBeforeDialog()
                ? ResUtils.getString(ctx, "ew_permission_tips_init") + ResUtils.getString(ctx, "ew_permission_tips_before_external_storage")
                : "";
        String rationaleTips = ResUtils.getString(ctx, "ew_permission_tips_rational_external_storage");
        String missingTips = ResUtils.getString(ctx, "ew_permission_tips_missing_external_storage");

        List<PermissionRequest> requests = new ArrayList<>();
        requests.add(new PermissionRequest("android.permission.WRITE_EXTERNAL_STORAGE", beforeTips, rationaleTips, missingTips,
                false, false));
        // The result list is passed on unchanged, so callers must inspect each PermissionResult
        // themselves.
        PermissionChecker.getInstance().request(ctx, requests, new PermissionListener() {
            @Override
            public void onFinished(List<PermissionResult> result) {
                postCallback(callback, result);
            }
        });
    }

    /**
     * 检查存储权限
     *
     * @param ctx             {@link Context}
     * @param isInitTips      传给权限请求的第一个开关
     * @param showGDPRTips    传给权限请求的第二个开关
     * @param callback Callback，返回true即为授权成功
     */
    public static void checkStoragePermission(Context ctx, boolean isInitTips, boolean showGDPRTips, final SimpleCallback<Boolean> callback) {
        // This shorthand turns off both the before-request tip and the rationale tip, so only the
        // missing-permission tip text is supplied.
        checkStoragePermissionWithTips(ctx, isInitTips, showGDPRTips, false, false, callback);
    }

    /**
     * 检查存储权限
     *
     * @param ctx                                {@link Context}
     * @param isInitTips                         传给权限请求的第一个开关
     * @param showGDPRTips                       传给权限请求的第二个开关
     * @param showBeforePermissionTips           申请权限之前是否显示提示
     * @param showRationalePermissionTips        权限被拒绝之后，再次申请权限之前是否显示提示
     * @param callback Callback，true：授权成功，false：授权失败
     */
    public static void checkStoragePermissionWithTips(Context ctx, boolean isInitTips, boolean showGDPRTips, boolean showBeforePermissionTips,
                                                      boolean showRationalePermissionTips, final SimpleCallback<Boolean> callback) {
        List<PermissionRequest> requests = new ArrayList<>();
        PermissionRequest permissionRequest = new PermissionRequest("android.permission.WRITE_EXTERNAL_STORAGE",
                showBeforePermissionTips ? ResUtils.getString(ctx, "ew_permission_tips_before_external_storage") : null,
                showRationalePermissionTips ? ResUtils.getString(ctx, "ew_permission_tips_rational_external_storage") : null,
                ResUtils.getString(ctx, "ew_permission_tips_missing_external_storage"), isInitTips, showGDPRTips);
        requests.add(permissionRequest);
        PermissionChecker.getInstance().request(ctx, requests, new PermissionListener() {
            @Override
            public void onFinished(List<PermissionResult> result) {
                // Only one request was made, so index 0 is the storage permission. A null or empty
                // result counts as denied and gives false.
                if (result != null && !result.isEmpty() && result.get(0).isGranted()) {
                    postCallback(callback, true);
                } else {
                    postCallback(callback, false);
                }
            }
        });
    }

    /**
     * The arg may be null, as on the already-granted path. A null callback means nothing is
     * scheduled at all.
     */
    private static <T> void postCallback(final SimpleCallback<T> callback, final T arg) {
        if (callback != null) {
            ActivityHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(arg);
                }
            });
        }
    }
}
