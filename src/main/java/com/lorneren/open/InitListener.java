package com.lorneren.open;

/**
 * Result of SDK init.
 */
public interface InitListener {
    void onSuccess(InitResult result);

    void onFailed(String msg);
}
