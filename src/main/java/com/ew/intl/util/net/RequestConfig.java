/*
 * Holds the settings for one HTTP request, which RequestUtil.execute copies and turns into an
 * HttpURLConnection: method, URL and query text, body text and its encoding, content type,
 * timeouts, extra headers, and a tid used only as a log prefix. Defaults are POST, UTF-8 and 15000
 * ms for both timeouts. Several setters ignore input they reject, so the earlier value stays in
 * place.
 */
package com.ew.intl.util.net;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求配置对象
 */
public class RequestConfig {

    /**
     * Milliseconds, 15 * 1000 = 15000; RequestUtil.fetchContentLength also uses both constants
     * directly.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT = 15 * 1000;
    public static final int DEFAULT_READ_TIMEOUT = 15 * 1000;

    private RequestMethod method = RequestMethod.POST;
    private String url;
    private String urlParams;
    private String bodyParams;
    private String encoding = "UTF-8";
    private String tid;
    private String contentType;
    private int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
    private int readTimeout = DEFAULT_READ_TIMEOUT;
    private Map<String, String> headers;


    public RequestConfig() {

    }

    /**
     * Copies the fields one by one, so the copy and the source share the same headers map object
     * and a put through either one changes both; only when the source had no map does addHeader on
     * the copy create a map of its own.
     */
    public RequestConfig(RequestConfig src) {
        this.url = src.url;
        this.urlParams = src.urlParams;
        this.bodyParams = src.bodyParams;
        this.tid = src.tid;
        this.encoding = src.encoding;
        this.contentType = src.contentType;
        this.connectTimeout = src.connectTimeout;
        this.readTimeout = src.readTimeout;
        this.headers = src.headers;
        this.method = src.method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A null URL is ignored and the previous value is kept, but an empty string is accepted.
     */
    public void setUrl(String url) {
        if (url == null) {
            return;
        }
        this.url = url;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(String urlParams) {
        if (urlParams == null) {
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

    /**
     * Null or empty is ignored, which keeps UTF-8 or the last valid name; the name is later passed
     * to String.getBytes, which throws for an unknown charset.
     */
    public void setEncoding(String encoding) {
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

    /**
     * Zero or negative values are ignored, so this setter can never give HttpURLConnection a
     * timeout of 0, which it treats as infinite.
     */
    public void setConnectTimeout(int connectTimeout) {
        if (connectTimeout <= 0) {
            return;
        }
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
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
     * Returns null when there is no map, the map is empty, or the key is null or empty; otherwise
     * returns whatever the map holds for that exact key.
     */
    public String getHeader(String key) {
        if (headers == null || headers.isEmpty() || TextUtils.isEmpty(key)) {
            return null;
        }

        return headers.get(key);
    }

    /**
     * A null or empty key is dropped, the map is created on first use, and a repeated key replaces
     * its earlier value.
     */
    public void addHeader(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (headers == null) {
            headers = new HashMap<>();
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
