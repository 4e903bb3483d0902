// Stand-in for the cclink OBB downloader ObbHelper: an OBB file already at its path counts as delivered; the licence check always refuses a download.
package com.cclink.obbdownloader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class ObbHelper {
    private final Context context;
    private final ObbInfo info;

    public ObbHelper(Context context, ObbInfo info) {
        this.context = context;
        this.info = info;
    }

    public String getMainObbName() {
        return "main." + info.getMainObbVersion() + "." + context.getPackageName() + ".obb";
    }

    /** In the app's OBB directory, or in files/obb where the host has none. */
    public String getMainObbPath() {
        File dir = context.getObbDir();
        return new File(dir != null ? dir : new File(context.getFilesDir(), "obb"), getMainObbName()).getPath();
    }

    public long getMainObbSize() {
        return info.getMainObbFileSize();
    }

    public boolean expansionFilesDelivered() {
        return new File(getMainObbPath()).isFile();
    }

    public void downloadExpansionFiles(Activity activity, ObbHelperListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onFailed);
    }

    public void connect() {
    }

    public void disconnect() {
    }
}
