// Stand-in for the cclink OBB downloader ObbInfo: what the app expects of its main OBB.
package com.cclink.obbdownloader;

public abstract class ObbInfo {
    public abstract String getPublicKey();

    public abstract int getMainObbVersion();

    public abstract long getMainObbFileSize();
}
