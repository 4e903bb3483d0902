package com.lorneren.open;

/**
 * Result of a share.
 */
public interface ShareListener {
    void onSuccess();

    void onCancel();

    void onFail(String msg);
}
