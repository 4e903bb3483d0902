/*
 * Denies every permission request from the page and answers file-input requests by launching an
 * image picker. The pending ValueCallback is held in filePathCallback until the host activity
 * forwards its result through onActivityResult, which answers the callback and clears it. Only one
 * pick is open at a time.
 */
package com.ew.intl.ui.view.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.util.LogUtil;

/**
 * Grants the page's permission requests and lets it pick an image for upload; the pick result
 * comes back through the Activity's onActivityResult and CommonWebView.onActivityResult.
 */
public class CommonWebChromeClient extends WebChromeClient {
    private static final String TAG = LogUtil.makeLogTag("CommonWebChromeClient");
    private static final int REQUEST_CODE_FILE_CHOOSER = 0x7c;
    private final Activity activity;
    /**
     * Uses a raw type so it can hold both the Uri[] callback of onShowFileChooser and the
     * single-Uri callback of openFileChooser.
     */
    private ValueCallback filePathCallback;

    public CommonWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        request.deny();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        fileChooser(filePathCallback);
        // Returning true tells the WebView that this client will answer filePathCallback.
        return true;
    }

    // Called by WebViews before Lollipop.
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        fileChooser(filePathCallback);
    }

    private void fileChooser(ValueCallback filePathCallback) {
        // One pick at a time.
        if (this.filePathCallback != null) {
            return;
        }
        this.filePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // onActivityResult uses this request code to tell the picker's result apart from other
        // activity results.
        ActivityHelper.startActivityForResult(activity, Intent.createChooser(intent, null), REQUEST_CODE_FILE_CHOOSER);
    }

    /**
     * @return true when the result was the file chooser's
     */
    @SuppressWarnings("unchecked")
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || filePathCallback == null) {
            return false;
        }
        // A cancelled pick or missing data gives null. The null is still delivered, so the page's
        // file input is released.
        Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
        LogUtil.d(TAG, "File Uri: " + result);
        if (result == null) {
            filePathCallback.onReceiveValue(null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            filePathCallback.onReceiveValue(new Uri[]{result});
        } else {
            filePathCallback.onReceiveValue(result);
        }
        // Clearing the field allows the next pick.
        filePathCallback = null;
        return true;
    }
}
