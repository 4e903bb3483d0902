package com.lorneren.open;

/**
 * Result of a channel query: the value, or a failure message.
 */
public interface SuperCallback<T> {
    void onSuccess(T t);

    void onFail(String msg);
}
