package com.lorneren.open;

/**
 * A single answer, null when there is none.
 */
public interface SimpleCallback<T> {
    void callback(T t);
}
