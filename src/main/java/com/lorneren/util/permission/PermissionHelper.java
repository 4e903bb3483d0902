/*
 * One shared helper finds which requested permissions are missing, shows an optional tips dialog,
 * asks the Activity for the missing ones, then shows a second dialog for any still refused before
 * reporting every requested permission's grant state. The pending answer lives in the onAnswered
 * field: ask sets it and onRequestPermissionsResult takes and clears it, so one request is awaited
 * at a time and a later ask overwrites it. Every path ends in finish, which checks grants again
 * rather than trusting the system's result arrays.
 */
package com.lorneren.util.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lorneren.util.Logger;
import com.lorneren.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Requests runtime permissions from the requesting Activity; the answer comes back through
 * onRequestPermissionsResult, which SdkCore hands on from the host's Activity. Without an
 * Activity, or below Android 6, the current grant state is reported at once. Each callback runs
 * once, on the main thread when a request was shown.
 */
public class PermissionHelper {

    private static final String TAG = Logger.makeLogTag("PermissionHelper");
    /**
     * Marks this helper's request among the host Activity's results; onRequestPermissionsResult
     * ignores any other code.
     */
    private static final int REQUEST_CODE = 0x5e7;

    private static final PermissionHelper INSTANCE = new PermissionHelper();

    /** What runs once the request in progress is answered. */
    private Runnable onAnswered;

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A null context counts as not granted.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(Context context, PermissionOps ops, final IPermissionRequestCallback callback) {
        requestPermissions(context, Collections.singletonList(ops), new IMultiplePermissionsRequestCallback() {
            @Override
            public void onFinished(List<PermissionResult> resultList) {
                if (callback != null) {
                    // The list passed on has one element and finish builds one result per entry,
                    // so index 0 is this permission's result.
                    PermissionResult r = resultList.get(0);
                    callback.onFinished(r.getPermission(), r.isGranted());
                }
            }
        });
    }

    public void requestPermissions(Context context, final List<PermissionOps> opsList,
            final IMultiplePermissionsRequestCallback callback) {
        // Only permissions not yet granted are asked for and described, but every entry of opsList
        // is reported at the end.
        final List<PermissionOps> missing = new ArrayList<>();
        for (PermissionOps ops : opsList) {
            if (!isPermissionGranted(context, ops.getPermission())) missing.add(ops);
        }
        // Nothing missing, a device below API 23 where runtime grants do not exist, or a
        // non-Activity context: the callback runs at once on the calling thread with the current
        // grant state.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !(context instanceof Activity)) {
            finish(context, opsList, callback);
            return;
        }
        final Activity activity = (Activity) context;
        // The dialogs and the system request are started from the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StringBuilder tips = new StringBuilder();
                for (PermissionOps ops : missing) {
                    // Once the user has refused, the system says a rationale is due, so the
                    // rationale text replaces the before text; null or empty texts are dropped and
                    // the rest joined by newlines into one dialog, e.g. texts "A", "" and "B" give
                    // "A\nB".
                    String text = activity.shouldShowRequestPermissionRationale(ops.getPermission())
                            ? ops.getRationaleTips() : ops.getBeforeTips();
                    if (!StringUtils.isEmpty(text)) tips.append(tips.length() > 0 ? "\n" : "").append(text);
                }
                // The system request starts only after the tips dialog is confirmed, or at once
                // when there is no text.
                showTips(activity, tips.toString(), new Runnable() {
                    @Override
                    public void run() {
                        ask(activity, opsList, missing, callback);
                    }
                });
            }
        });
    }

    private void ask(final Activity activity, final List<PermissionOps> opsList, final List<PermissionOps> missing,
            final IMultiplePermissionsRequestCallback callback) {
        // Example: with CAMERA granted and RECORD_AUDIO and READ_CONTACTS missing, the array holds
        // just the latter two, in list order.
        String[] permissions = new String[missing.size()];
        for (int i = 0; i < permissions.length; i++) permissions[i] = missing.get(i).getPermission();
        // Set before the request so it is in place when the host forwards the answer.
        onAnswered = new Runnable() {
            @Override
            public void run() {
                StringBuilder tips = new StringBuilder();
                for (PermissionOps ops : missing) {
                    // Grants are checked again here, so the closing dialog lists only permissions
                    // still refused after this round.
                    if (!isPermissionGranted(activity, ops.getPermission()) && !StringUtils.isEmpty(ops.getMissingTips())) {
                        tips.append(tips.length() > 0 ? "\n" : "").append(ops.getMissingTips());
                    }
                }
                showTips(activity, tips.toString(), new Runnable() {
                    @Override
                    public void run() {
                        finish(activity, opsList, callback);
                    }
                });
            }
        };
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * The host Activity's permission answer; only this helper's request is taken.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Taken into a local and cleared before running, so one request's chain runs once even if
        // the answer is forwarded twice; permissions and grantResults are not read.
        Runnable answered = onAnswered;
        if (requestCode != REQUEST_CODE || answered == null) return;
        onAnswered = null;
        answered.run();
    }

    /**
     * Reports the grant state checked now for every entry of opsList, in the same order, whether
     * it was asked or not.
     */
    private static void finish(Context context, List<PermissionOps> opsList, IMultiplePermissionsRequestCallback callback) {
        List<PermissionResult> results = new ArrayList<>();
        for (PermissionOps ops : opsList) {
            results.add(new PermissionResult(ops.getPermission(), isPermissionGranted(context, ops.getPermission())));
        }
        Logger.d(TAG, "finish: " + results);
        if (callback != null) callback.onFinished(results);
    }

    private static void showTips(Activity activity, String text, final Runnable next) {
        // Empty text or a finishing Activity skips the dialog and continues the chain directly, so
        // the callback still runs.
        if (StringUtils.isEmpty(text) || activity.isFinishing()) {
            next.run();
            return;
        }
        // Not cancelable, so the chain continues only through the OK button.
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        next.run();
                    }
                })
                .show();
    }
}
