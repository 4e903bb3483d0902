package com.lorneren.open;

/**
 * Result of a payment.
 */
public interface PayListener {
    void onSuccess(PayResult result);

    void onCancel();

    void onFail(String msg);
}
