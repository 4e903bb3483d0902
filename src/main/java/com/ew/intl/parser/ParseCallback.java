package com.ew.intl.parser;

/**
 * 解析结果回调: exactly one of the two methods is called per parse.
 */
public interface ParseCallback<T> {
    void onSuccess(T result);

    void onError(int code, String msg);
}
