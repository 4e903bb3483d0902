package com.ew.intl.open;

/**
 * 请求结果回调: exactly one of the two methods is called.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onError(int code, String msg);
}
