package com.lorneren.open;

/**
 * Result of an account bind.
 */
public interface BindListener {
    void onSuccess();

    void onFail();
}
