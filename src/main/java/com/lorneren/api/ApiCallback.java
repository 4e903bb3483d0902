package com.lorneren.api;

/**
 * Result of an SDK server call: the parsed data, or an error code (ErrorMessages or the server's)
 * with its message.
 */
public interface ApiCallback<T> {

    void onSuccess(T data);

    void onError(int code, String message);
}
