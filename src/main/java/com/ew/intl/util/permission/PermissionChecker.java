/*
 * Runs runtime permission requests through one shared instance. request drops permissions already
 * granted. If an Activity is given and nothing is pending, it stores the request as pending, may
 * show a blocking tip dialog, then calls requestPermissions with only the missing names. The host
 * must forward its onRequestPermissionsResult here, which clears the pending state and calls
 * finish. finish checks each requested permission again and hands results in request order to the
 * listener.
 */
package com.ew.intl.util.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.ew.intl.util.LogUtil;
import com.ew.intl.util.StringUtil;
import com.ew.intl.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请. Permissions are asked through the host Activity; its result must be handed to
 * {@link #onRequestPermissionsResult}. Before asking, the before tip (or, after an earlier refusal,
 * the rationale tip) is shown; a permission still refused shows its missing tip. One request runs
 * at a time; a second one while another waits is answered at once with the current grants.
 */
public class PermissionChecker {
    private static final String TAG = LogUtil.makeLogTag("PermissionChecker");
    /**
     * onRequestPermissionsResult drops any call with a different code, so this code must not clash
     * with the host's own request codes.
     */
    public static final int REQUEST_CODE = 0x6577;

    private static final PermissionChecker INSTANCE = new PermissionChecker();

    /**
     * Non-null while a request awaits its result. These three fields are set together in request
     * and cleared together in onRequestPermissionsResult. It holds all requested entries, not just
     * the missing ones.
     */
    private List<PermissionRequest> pending;
    private PermissionListener pendingListener;
    private Context pendingContext;

    private PermissionChecker() {
    }

    public static PermissionChecker getInstance() {
        return INSTANCE;
    }

    public static boolean hasStorageRWPermission(Context context) {
        return isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static boolean isGranted(Context context, String permission) {
        // A null context counts as not granted, so with null every result comes back false.
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Without an Activity (or with nothing left to ask) the listener gets the current grants at once.
     */
    public synchronized void request(Context context, List<PermissionRequest> requests, PermissionListener listener) {
        final List<PermissionRequest> missing = new ArrayList<>();
        for (PermissionRequest r : requests) {
            if (!isGranted(context, r.permission)) {
                missing.add(r);
            }
        }
        // A request arriving while another is pending gets the current grants with no missing
        // tips, and the pending one is left untouched.
        if (missing.isEmpty() || !(context instanceof Activity) || pending != null) {
            finish(context, requests, listener, false);
            return;
        }
        final Activity activity = (Activity) context;
        // Set before the dialog, so a request made while the dialog shows is already turned away.
        pending = requests;
        pendingListener = listener;
        pendingContext = context;
        StringBuilder tips = new StringBuilder();
        for (PermissionRequest r : missing) {
            // The rationale tip is chosen when the system reports an earlier refusal. Tips are
            // joined with no separator: "A" and "B" give "AB".
            String tip = activity.shouldShowRequestPermissionRationale(r.permission) ? r.rationaleTips : r.beforeTips;
            if (!StringUtil.isEmpty(tip)) {
                tips.append(tip);
            }
        }
        if (tips.length() == 0) {
            ask(activity, missing);
            return;
        }
        // Not cancelable, so OK is the only way on; a dialog closed otherwise would leave pending
        // set and block later requests.
        new AlertDialog.Builder(activity)
                .setMessage(tips.toString())
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ask(activity, missing);
                    }
                }).show();
    }

    private void ask(Activity activity, List<PermissionRequest> missing) {
        String[] permissions = new String[missing.size()];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = missing.get(i).permission;
        }
        LogUtil.d(TAG, "requestPermissions: %d", permissions.length);
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * The host Activity's onRequestPermissionsResult. Other request codes are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<PermissionRequest> requests;
        PermissionListener listener;
        Context context;
        // State is copied and cleared under the lock and finish runs outside it, so a listener can
        // start a new request without being turned away as pending.
        synchronized (this) {
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            requests = pending;
            listener = pendingListener;
            context = pendingContext;
            pending = null;
            pendingListener = null;
            pendingContext = null;
        }
        finish(context, requests, listener, true);
    }

    private void finish(Context context, List<PermissionRequest> requests, PermissionListener listener,
                        boolean showMissingTips) {
        List<PermissionResult> results = new ArrayList<>();
        for (PermissionRequest r : requests) {
            // Grants are checked anew rather than read from grantResults, and entries granted
            // before asking are included, so results cover every request.
            boolean granted = isGranted(context, r.permission);
            results.add(new PermissionResult(r.permission, granted));
            if (!granted && showMissingTips) {
                ToastUtil.show(context, r.missingTips, false);
            }
        }
        if (listener != null) {
            listener.onFinished(results);
        }
    }
}
