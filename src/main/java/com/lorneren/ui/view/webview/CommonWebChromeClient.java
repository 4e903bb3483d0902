/*
 * Lets pages in a WebView pick an image from the device's media store, and refuses every page
 * permission request. A file-chooser request from onShowFileChooser or from an openFileChooser
 * overload stores its callback and launches a pick intent through the host fragment or activity.
 * The host must pass its onActivityResult call in. deliverResult then answers the stored callback
 * once and clears it, so the next request can start.
 */
package com.lorneren.ui.view.webview;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorneren.core.SDKUtils;
import com.lorneren.util.Logger;
import com.lorneren.util.VersionUtil;

public class CommonWebChromeClient extends WebChromeClient {
    private static final String TAG = Logger.makeLogTag("CommonWebChromeClient");
    /**
     * Request code that ties the picker launch to its result; onActivityResult ignores any other
     * code and returns false so the host can handle it.
     */
    private final static int REQUEST_CODE_FILE_CHOOSER = 0x7c;
    private Fragment fragment = null;
    private Activity activity;
    /**
     * Pending WebView callback, non-null only between a launch and its delivered result; it is a
     * raw type because it holds either a Uri[] callback or a single-Uri one.
     */
    private ValueCallback filePathCallback;

    public CommonWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    public CommonWebChromeClient(Fragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }


    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Every page permission request, such as camera or microphone capture, is refused.
        request.deny();
    }

    // extend CommonWebChromeClient to support upload file
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        String acceptType = "";
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null &&
                fileChooserParams.getAcceptTypes().length > 0) {
            acceptType = fileChooserParams.getAcceptTypes()[0];
        }
        fileChooser(filePathCallback, acceptType);
        // Returning true tells the WebView that this client will answer filePathCallback.
        return true;
    }

    public void fileChooser(ValueCallback filePathCallback, String acceptType) {
        // While a pick is outstanding, later requests return here without storing their callback.
        if (this.filePathCallback != null) {
            return;
        }
        this.filePathCallback = filePathCallback;
        launchFilePicker();
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
        fileChooser(filePathCallback, "");
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
        fileChooser(filePathCallback, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        fileChooser(filePathCallback, acceptType);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || filePathCallback == null) {
            return false;
        }
        // A cancelled pick, a missing intent and an intent without data all become null, and
        // deliverResult passes that on so the page learns the pick ended.
        Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
        if (result == null) {
            deliverResult(null);
            return true;
        }
        handleFileUri(result);
        return true;
    }

    private void handleFileUri(Uri uri) {
        Logger.w(TAG, "File Uri: " + uri);
        deliverResult(uri);
    }

    /**
     * Lollipop and later get a one-element Uri array, the form onShowFileChooser's callback
     * expects; older versions get the bare Uri that the openFileChooser overloads take. Clearing
     * the field afterwards lets fileChooser accept the next request.
     */
    private void deliverResult(Uri uri) {
        if (uri == null) {
            filePathCallback.onReceiveValue(null);
        } else {
            if (VersionUtil.isAtLeastLollipop()) {
                filePathCallback.onReceiveValue(new Uri[]{uri});
            } else {
                filePathCallback.onReceiveValue(uri);
            }
        }
        filePathCallback = null;
    }

    private void launchFilePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Only images from the external media store are offered.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        Intent chooser = Intent.createChooser(intent, null);
        // With a fragment, the result arrives in that fragment's onActivityResult, which must
        // forward it here.
        if (fragment != null) {
            SDKUtils.startFragmentActivityForResult(fragment, chooser, REQUEST_CODE_FILE_CHOOSER);
        } else {
            SDKUtils.startActivityForResult(activity, chooser, REQUEST_CODE_FILE_CHOOSER);
        }
    }
}
