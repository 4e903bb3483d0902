package com.lorneren.interfaces;

/**
 * Result of a channel-side call: success with its value, or failure with a code and message.
 */
public interface Callback<T> {

    void onSuccess(T t);

    void onFail(int code, String msg);
}
