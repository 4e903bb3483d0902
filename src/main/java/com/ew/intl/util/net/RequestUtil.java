/*
 * Sends HTTP and HTTPS requests with HttpURLConnection and wraps the reply in a Response. execute
 * copies the caller's RequestConfig, appends its query text to the URL, and hands the copy to
 * executeRequest. That method applies timeouts, headers, method and body, connects, and reads the
 * body only on status 200. HTTPS connections first get a socket factory from configureSsl.
 * fetchContentLength and checkConnection are standalone probes that swallow errors, and
 * buildQueryString builds the sorted key=value text that can serve as urlParams.
 */
package com.ew.intl.util.net;

import android.text.TextUtils;

import com.ew.intl.util.LogUtil;
import com.ew.intl.util.StringUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class RequestUtil {

    private static final String TAG = LogUtil.makeLogTag("RequestUtil");

    /**
     * Returns null for a null config or an empty URL. Otherwise it works on a copy, so the
     * caller's URL is not changed by the appended query. Network and I/O errors are thrown to the
     * caller and are not stored in the Response.
     */
    public static Response execute(RequestConfig requestConfig) throws Exception {
        if (requestConfig == null || TextUtils.isEmpty(requestConfig.getUrl())) {
            return null;
        }

        RequestConfig config = new RequestConfig(requestConfig);
        config.setUrl(appendUrlParams(config.getUrl(), config.getUrlParams()));

        return executeRequest(config);
    }

    private static String appendUrlParams(String url, String urlParams) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(urlParams)) {
            return url;
        }

        if (url.endsWith("?")) {
            return url + urlParams;
        }

        return url + "?" + urlParams;
    }

    /**
     * Only the lower-cased prefix is checked, so any URL not starting with "https" is treated as
     * plain HTTP.
     */
    private static int getSchemeType(String url) {
        url = url.toLowerCase();

        if (url.startsWith("https")) {
            return RequestFlags.SCHEME_HTTPS;
        }

        return RequestFlags.SCHEME_HTTP;
    }

    private static boolean isHttpsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.toLowerCase().startsWith("https");
    }

    private static Response executeRequest(RequestConfig config) throws Exception {
        LogUtil.d(TAG, getTidPrefix(config) + "requestInner: %s", config);

        long startTime = System.currentTimeMillis();

        final Response response = new Response();
        response.setRequestConfig(config);

        StringBuilder builder = new StringBuilder();

        HttpURLConnection conn = null;
        try {
            URL url = new URL(config.getUrl());
            switch (getSchemeType(config.getUrl())) {
                case RequestFlags.SCHEME_HTTP:
                    conn = (HttpURLConnection) url.openConnection();
                    break;
                case RequestFlags.SCHEME_HTTPS:
                    conn = (HttpsURLConnection) configureSsl(url.openConnection(), config);
                    break;
            }

            conn.setUseCaches(false);
            conn.setConnectTimeout(config.getConnectTimeout());
            conn.setReadTimeout(config.getReadTimeout());
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", config.getEncoding());
            // Appends a fixed SDK marker to the system http.agent property; if that property is
            // unset, the text begins with "null".
            conn.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent") + " CWAndroidSDK");

            //BodyParams
            String strBodyParams = StringUtil.normalize(config.getBodyParams());
            // Counts encoded bytes, not characters: in UTF-8 the body "a=é" has 3 characters but 4
            // bytes. An empty body sends "0".
            conn.setRequestProperty("Content-Length", TextUtils.isEmpty(strBodyParams) ? "0" : String.valueOf(strBodyParams.getBytes(config.getEncoding()).length));
            if (!TextUtils.isEmpty(strBodyParams)) {
                // Content-Type is set only when there is a body, and defaults to form encoding
                // when the config gives none.
                if (TextUtils.isEmpty(config.getContentType())) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                } else {
                    conn.setRequestProperty("Content-Type", config.getContentType());
                }
            }

            //Custom Headers
            Map<String, String> headers = config.getHeaders();
            // These are applied after the built-in headers, so a custom header with the same name
            // replaces the value set above.
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }

            // This must run before writeBody and connect, because getRequestProperties throws
            // IllegalStateException once the connection is established.
            if (isLogEnabled()) {
                Map<String, List<String>> requestProperties = conn.getRequestProperties();
                if (requestProperties != null && !requestProperties.isEmpty()) {
                    StringBuilder reqLog = new StringBuilder(getTidPrefix(config));
                    reqLog.append("Request Headers:\n");
                    for (Map.Entry<String, List<String>> entry : requestProperties.entrySet()) {
                        List<String> valList = entry.getValue();
                        reqLog.append(entry.getKey());
                        reqLog.append(":");
                        reqLog.append(valList);
                        reqLog.append("\n");
                    }
                    LogUtil.d(TAG, reqLog.toString());
                }
            }

            // The method is set before writeBody because getOutputStream opens the connection,
            // after which the method cannot change. GET sends no body even when bodyParams is set,
            // and any other value leaves the connection's default, GET.
            switch (config.getMethod()) {
                case GET:
                    conn.setRequestMethod("GET");
                    break;
                case POST:
                    conn.setRequestMethod("POST");
                    writeBody(conn, config, strBodyParams);
                    break;
                case PUT:
                    conn.setRequestMethod("PUT");
                    writeBody(conn, config, strBodyParams);
                    break;
                default:
                    break;
            }

            // For POST and PUT the connection is already open from writeBody, so connect() adds
            // nothing and the connect time also covers sending the body.
            conn.connect();
            response.setConnectCostMillis(System.currentTimeMillis() - startTime);

            response.setResponseCode(conn.getResponseCode());
            response.setContentLength(conn.getContentLength());
            response.setHeaders(conn.getHeaderFields());

            final String contentType = conn.getContentType();
            response.setContentType(contentType);

            if (isLogEnabled()) {
                LogUtil.d(TAG, getTidPrefix(config) + "requestInner: response: code: %d, contentType: %s",
                        response.getResponseCode(), contentType);
            }

            // Only 200 counts: any other code, other 2xx codes included, leaves result null and
            // stores the status message instead.
            if (response.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStreamReader inputStreamReader;
                // GBK is used only when the Content-Type names it; every other charset, UTF-8
                // included, is read with the platform default.
                if (!TextUtils.isEmpty(contentType) && contentType.toLowerCase().contains("charset=gbk")) {
                    inputStreamReader = new InputStreamReader(conn.getInputStream(), "GBK");
                } else {
                    inputStreamReader = new InputStreamReader(conn.getInputStream());
                }
                BufferedReader reader = new BufferedReader(inputStreamReader);

                String line;
                // readLine drops line terminators, so a multi-line body is joined into one string
                // with no line breaks.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                response.setResult(builder.toString());
                response.setCostMillis(System.currentTimeMillis() - startTime);
                inputStreamReader.close();
            } else {
                response.setResponseMsg(conn.getResponseMessage());
                response.setCostMillis(System.currentTimeMillis() - startTime);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return response;
    }

    private static boolean isLogEnabled() {
        return LogUtil.isLogEnabled();
    }

    /**
     * Turns on output and writes the whole body in the config's encoding; getOutputStream here
     * opens the connection, and an empty body writes zero bytes.
     */
    private static void writeBody(HttpURLConnection conn, RequestConfig config, String strBodyParams) throws IOException {
        conn.setDoInput(true);
        conn.setDoOutput(true);

        OutputStream os = new BufferedOutputStream(conn.getOutputStream());
        os.write(strBodyParams.getBytes(config.getEncoding()));
        os.flush();
        os.close();
    }

    /**
     * Sets a TLS socket factory that uses the platform's default trust managers.
     */
    private static URLConnection configureSsl(URLConnection conn, RequestConfig config) {
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, null, null);

            HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
            httpsConn.setSSLSocketFactory(ctx.getSocketFactory());
            return httpsConn;
        } catch (Exception e) {
            LogUtil.w(TAG, getTidPrefix(config) + "getHttpsURLConnection", e);
            return conn;
        }
    }

    /**
     * Sends a plain GET, the connection default, with no SSL setup, and returns the server's
     * Content-Length on status 200. Any other code, or any error, which is also logged, gives -1.
     */
    public static long fetchContentLength(String url) {
        long contentLength = -1;
        try {
            URL requestURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) requestURL.openConnection();
            conn.setConnectTimeout(RequestConfig.DEFAULT_CONNECT_TIMEOUT);
            conn.setReadTimeout(RequestConfig.DEFAULT_READ_TIMEOUT);

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                contentLength = conn.getContentLength();
            }

            conn.disconnect();
        } catch (Exception e) {
            LogUtil.w(TAG, "getContentLength", e);
        }

        return contentLength;
    }

    /**
     * Returns true only when a GET answers 200 within the timeout, in milliseconds for both
     * connect and read; other codes and any exception give false. Passing a null config to
     * configureSsl works because getTidPrefix checks for null.
     */
    public static boolean checkConnection(String url, int timeout) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean isConnected = false;
        try {
            URL requestURL = new URL(url);

            HttpURLConnection conn = null;
            if (isHttpsUrl(url)) {
                conn = (HttpsURLConnection) configureSsl(requestURL.openConnection(), null);
            } else {
                conn = (HttpURLConnection) requestURL.openConnection();
            }
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("GET");

            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                isConnected = true;
            } else {
                if (isLogEnabled()) {
                    LogUtil.w(TAG, "checkConnection: url: %s, timeout: %d, responseCode: %d", url, timeout, responseCode);
                }
                isConnected = false;
            }

            conn.disconnect();
        } catch (Exception err) {
            if (isLogEnabled()) {
                LogUtil.w(TAG, "checkConnection: url: %s, timeout: %d, err: %s", url, timeout, err);
            }
        }

        return isConnected;
    }

    /**
     * Sorts keys in natural order and joins them as key=value pairs with &. Only values are
     * URL-encoded, always as UTF-8. Example: {b="x y", a=""} with encoding on gives "a=&b=x+y", or
     * "b=x+y" when ignoreEmptyValue is true.
     */
    public static <T> String buildQueryString(Map<String, T> params, boolean shouldEncodeValue, boolean ignoreEmptyValue) throws UnsupportedEncodingException {
        if (params == null || params.isEmpty()) {
            return "";
        }

        List<String> names = new ArrayList<String>(params.keySet());
        Collections.sort(names);

        StringBuilder query = new StringBuilder();
        String name;
        String value;
        for (int i = 0, size = names.size(); i < size; i++) {
            name = names.get(i);
            // String.valueOf turns a null value into the text "null", which is not empty and so is
            // kept even when ignoreEmptyValue is true.
            value = String.valueOf(params.get(name));
            if (ignoreEmptyValue && TextUtils.isEmpty(value)) {
                continue;
            }
            query.append(name).append("=");
            if (TextUtils.isEmpty(value)) {
                query.append("");
            } else {
                if (shouldEncodeValue) {
                    value = URLEncoder.encode(value, "utf-8");
                }
                query.append(value);
            }
            query.append("&");
        }

        if (query.length() > 0) {
            query.deleteCharAt(query.length() - 1);
        }

        return query.toString();
    }

    /**
     * Gives "tid[abc], " for tid abc, or an empty prefix when the config or its tid is missing.
     */
    private static String getTidPrefix(RequestConfig requestConfig) {
        if (requestConfig == null || TextUtils.isEmpty(requestConfig.getTid())) {
            return "";
        }
        return "tid[" + requestConfig.getTid() + "], ";
    }

    private static final class RequestFlags {
        private static final int SCHEME_HTTP = 0;
        private static final int SCHEME_HTTPS = 1;
    }
}
