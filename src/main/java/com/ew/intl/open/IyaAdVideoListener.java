/*
 * Ends a rewarded video either with a result or with a failure.
 */
package com.ew.intl.open;

/**
 * 激励视频广告回调.
 */
public interface IyaAdVideoListener {
    void onComplete(IyaAdVideoResult result);

    void onFail();
}
