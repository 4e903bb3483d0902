/*
 * Ends a share three ways: done, cancelled, or failed with a message.
 */
package com.ew.intl.open;

/**
 * 分享回调.
 */
public interface ShareListener {
    void onSuccess();

    void onCancel();

    void onFail(String msg);
}
