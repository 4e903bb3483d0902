/*
 * Ends a payment three ways: a result, a user cancel, or an error text.
 */
package com.ew.intl.open;

/**
 * 支付回调.
 */
public interface PayListener {
    void onSuccess(PayResult result);

    void onCancel();

    void onFail(String error);
}
