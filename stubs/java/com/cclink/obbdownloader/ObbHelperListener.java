// Stand-in for the cclink OBB downloader ObbHelperListener.
package com.cclink.obbdownloader;

public interface ObbHelperListener {
    void onSuccess();

    void onFailed();
}
