/*
 * Reports SDK start-up: a result on success, an error text on failure.
 */
package com.ew.intl.open;

/**
 * SDK初始化回调.
 */
public interface InitListener {
    void onSuccess(InitResult result);

    void onFailed(String error);
}
