/*
 * Holds the settings for one HTTP request: the URL, a query string, a body string, the encoding,
 * the content type, a trace id, timeouts, headers and the method. Defaults are UTF-8, 15 s for
 * both timeouts and POST. The setters for the URL, query string, encoding and timeouts ignore
 * null, empty or non-positive input, so the previous value stays. The other setters accept
 * anything. RequestUtil.request copies the config with the copy constructor before it rewrites the
 * URL, so the caller's instance keeps its original URL.
 */
package com.lorneren.net;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数
 */
public class RequestConfig {

    /**
     * 默认连接超时时间, 15s
     */
    public static final int DEFAULT_CONNECT_TIMEOUT = 15 * 1000;

    /**
     * 默认读取超时时间,15s
     */
    public static final int DEFAULT_READ_TIMEOUT = 15 * 1000;


    /**
     * 默认编码
     */
    private String encoding = "UTF-8";

    /**
     * 数据请求地址
     */
    private String url;

    /**
     * url参数,拼接到url后面
     */
    private String urlParams;

    /**
     * body参数,拼接到body作为请求体
     */
    private String bodyParams;

    /**
     * 请求的triceId
     */
    private String tid;


    /**
     * When this is empty and a body is present, RequestUtil sends
     * application/x-www-form-urlencoded instead.
     */
    private String contentType;

    /**
     * 连接超时时间
     */
    private int connectTimeout = DEFAULT_CONNECT_TIMEOUT;

    /**
     * 读取超时时间
     */
    private int readTimeout = DEFAULT_READ_TIMEOUT;

    /**
     * 请求头
     */
    private Map<String, String> headers;

    /**
     * 请求方式
     */
    private RequestMethod method = RequestMethod.POST;

    public RequestConfig() {
    }

    /**
     * Copies the fields one by one, but the headers map is shared rather than cloned. addHeader on
     * either object then changes both, unless headers was still null, in which case each object
     * creates its own map.
     */
    public RequestConfig(RequestConfig requestConfig) {
        this.url = requestConfig.url;
        this.urlParams = requestConfig.urlParams;
        this.bodyParams = requestConfig.bodyParams;
        this.tid = requestConfig.tid;
        this.encoding = requestConfig.encoding;
        this.contentType = requestConfig.contentType;

        this.connectTimeout = requestConfig.connectTimeout;
        this.readTimeout = requestConfig.readTimeout;

        this.headers = requestConfig.headers;
        this.method = requestConfig.method;

    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // Only null is rejected; an empty string is stored, and RequestUtil.request then returns
        // null for it.
        if (null == url) {
            return;
        }
        this.url = url;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(String urlParams) {
        if (null == urlParams) {
            return;
        }
        this.urlParams = urlParams;
    }

    public String getBodyParams() {
        return bodyParams;
    }

    public void setBodyParams(String bodyParams) {
        this.bodyParams = bodyParams;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        // Null or empty input is dropped, so getBytes in RequestUtil always receives a non-empty
        // charset name, UTF-8 by default.
        if (TextUtils.isEmpty(encoding)) {
            return;
        }
        this.encoding = encoding;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        // Zero and negative values are ignored. Because 0 means "no timeout" to HttpURLConnection,
        // the timeout cannot be switched off through this setter.
        if (connectTimeout <= 0) {
            return;
        }
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        // Same rule as setConnectTimeout: only positive milliseconds replace the 15000 default.
        if (readTimeout <= 0) {
            return;
        }
        this.readTimeout = readTimeout;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * A missing map, an empty map and an empty key all give null, the same result as an absent
     * key.
     */
    public String getHeader(String key) {
        if (null == headers || headers.isEmpty() || TextUtils.isEmpty(key)) {
            return null;
        }
        return headers.get(key);
    }

    /**
     * An empty key is silently dropped. The map is created on first use, a null value is allowed,
     * and a repeated key overwrites the earlier value.
     */
    public void addHeader(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (null == headers) {
            this.headers = new HashMap<>();
        }
        headers.put(key, value);
    }

    public RequestMethod getMethod() {
        return method;
    }

    public void setMethod(RequestMethod method) {
        this.method = method;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String toString() {
        return "RequestConfig{" +
                "url='" + url + '\'' +
                ", urlParams='" + urlParams + '\'' +
                ", bodyParams='" + bodyParams + '\'' +
                ", tid='" + tid + '\'' +
                ", encoding='" + encoding + '\'' +
                ", contentType='" + contentType + '\'' +
                ", connectionTimeOut=" + connectTimeout +
                ", readTimeOut=" + readTimeout +
                ", headers=" + headers +
                ", method=" + method +
                '}';
    }
}
