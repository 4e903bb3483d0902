package com.lorneren.parser;

/**
 * Told once per parsed response: the handler's data for status 200, else the server's error code
 * and message (or 2002 when the reply cannot be read).
 */
public interface ResponseListener<T> {

    void onSuccess(T data);

    void onError(int code, String msg);
}
