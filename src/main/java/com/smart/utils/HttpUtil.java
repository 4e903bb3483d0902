package com.smart.utils;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Asynchronous GET requests; the callback runs on an OkHttp worker thread.
 */
public class HttpUtil
{
    private static final OkHttpClient client = new OkHttpClient();

    public static void requestWithOkHttp(String url, Callback callback)
    {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
