package com.lorneren.open;

/**
 * Result of playing a rewarded video.
 */
public interface PlayAdVideoListener {
    void onComplete(AdVideoPlayResult result);

    void onFail();
}
