/*
 * One-method callback delivering a single result value, with no error path.
 */
package com.ew.intl.open;

/**
 * 单一结果回调.
 */
public interface SimpleCallback<T> {
    void callback(T result);
}
