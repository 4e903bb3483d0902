/*
 * Performs HTTP(S) calls on top of HttpURLConnection. request copies the config, appends the query
 * string and hands off to requestInner. requestInner opens the connection, using a default-trust
 * TLS socket factory for https, sets the standard and custom headers, and writes the body for POST
 * and PUT. It reads the reply text only on status 200, returns a Response carrying the timings,
 * and disconnects in a finally block. The other static helpers probe reachability and content
 * length, build a sorted query string, and download an image as a Bitmap or as a JPEG in the cache
 * directory. Detailed logging runs only while Logger.isLogEnable is true.
 */
package com.lorneren.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lorneren.core.SDKUtils;
import com.lorneren.util.Logger;
import com.lorneren.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * 请求工具类
 */
public class RequestUtil {

    private static final String TAG = Logger.makeLogTag("RequestUtil");

    /**
     * 使用JDK自带的网络访问组件进行访问，支持http和https访问
     * @param config 请求信息
     * @return 响应信息，
     * @throws Exception 请求失败
     */
    public static Response request(final RequestConfig config) throws Exception {
        // A null config or an empty URL gives null rather than an exception, so callers must check
        // for null as well as catch.
        if (null == config || TextUtils.isEmpty(config.getUrl())) {
            return null;
        }
        // Working on a copy keeps the caller's URL unchanged. Reusing the same config for several
        // calls therefore does not append the query string again each time.
        RequestConfig requestConfig = new RequestConfig(config);
        String url = appendQuery(requestConfig.getUrl(), requestConfig.getUrlParams());
        requestConfig.setUrl(url);
        return requestInner(requestConfig);
    }

    /**
     * 拼接在url的param
     * @param url 基础的url
     * @param params 参数
     * @return 拼接后的url
     */
    private static String appendQuery(String url, String params) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(params)) {
            return url;
        }
        if (url.endsWith("?")) {
            return url + params;
        }
        return url + "?" + params;
    }

    /**
     * 判断地址scheme
     */
    private static final class UrlScheme {
        private static final int HTTP = 0;
        private static final int HTTPS = 1;
    }

    /**
     * 获取url地址所使用的scheme,http或者https
     * @param url 访问的网络地址
     * @return {@link UrlScheme#HTTP} or {@link UrlScheme#HTTPS}
     */
    private static int schemeOf(String url) {
        return url.toLowerCase().startsWith("https") ? UrlScheme.HTTPS : UrlScheme.HTTP;
    }

    /**
     * 判断地址是否是https
     * @param url 网络地址
     * @return true -https, false-非https
     */
    private static boolean isHttps(String url) {
        // A null-safe form of the same prefix test, for callers such as checkConnection that have
        // not validated the URL.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.toLowerCase().startsWith("https");
    }

    private static Response requestInner(RequestConfig config)
            throws Exception {
        Logger.d(TAG, logPrefix(config) + "requestInner: %s", config);

        // Both connectCostMillis and costMillis are measured from this single start time, so the
        // total includes the connect phase.
        long t = System.currentTimeMillis();
        Response response = new Response();
        response.setRequestConfig(config);
        URL url;
        StringBuilder result = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            url = new URL(config.getUrl());
            // schemeOf returns only HTTP or HTTPS, so the default branch is never taken.
            int scheme = schemeOf(config.getUrl());
            switch (scheme) {
                case UrlScheme.HTTP:
                    conn = (HttpURLConnection) url.openConnection();
                    break;
                case UrlScheme.HTTPS:
                    conn = (HttpsURLConnection) setupSsl(url.openConnection(), config);
                    break;
                default:
                    break;
            }
            conn.setUseCaches(false);
            conn.setConnectTimeout(config.getConnectTimeout());
            conn.setReadTimeout(config.getReadTimeout());
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", config.getEncoding());
            String userAgent = System.getProperties().getProperty("http.agent") + " CWAndroidSDK";
            conn.setRequestProperty("User-Agent", userAgent);
            String body = StringUtils.normalize(config.getBodyParams());
            // The length counts bytes in the configured encoding, not characters. For example,
            // "a=é" is 3 characters but 4 bytes in UTF-8.
            String contentLength = TextUtils.isEmpty(body) ? "0": String.valueOf(body.getBytes(config.getEncoding()).length);
            conn.setRequestProperty("Content-Length", contentLength);
            // Content-Type is sent only when there is a body to describe.
            if (!TextUtils.isEmpty(body)) {
                if (TextUtils.isEmpty(config.getContentType())) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                } else {
                    conn.setRequestProperty("Content-Type", config.getContentType());
                }
            }
            // Custom headers are applied after the defaults, so an entry such as Content-Type or
            // User-Agent replaces the value set above.
            Map<String, String> headers = config.getHeaders();
            if (null != headers && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if(isDebug()) {
                Map<String, List<String>> requestProperties = conn.getRequestProperties();
                if (null != requestProperties && !requestProperties.isEmpty()) {
                    StringBuilder requestPropertiesInfo = new StringBuilder(logPrefix(config));
                    requestPropertiesInfo.append("Request Headers:").append("\n");
                    for (Map.Entry<String, List<String>> entry : requestProperties.entrySet()) {
                        List<String> values = entry.getValue();
                        requestPropertiesInfo.append(entry.getKey()).append(":").append(values).append("\n");
                    }
                    Logger.d(TAG, requestPropertiesInfo.toString());
                }
            }

            // GET never sends the body even when one is configured. The method and all headers
            // must be set before writeBody, because opening the output stream connects.
            switch (config.getMethod()) {
                case GET:
                    conn.setRequestMethod("GET");
                    break;
                case POST:
                    conn.setRequestMethod("POST");
                    writeBody(conn, config, body);
                    break;
                case PUT:
                    conn.setRequestMethod("PUT");
                    writeBody(conn, config, body);
                    break;
                default:
                    break;
            }
            // For GET this opens the connection. For POST and PUT the output stream has already
            // connected, so the connect time recorded next includes the body upload.
            conn.connect();
            response.setConnectCostMillis(System.currentTimeMillis() - t);
            InputStreamReader reader;
            response.setResponseCode(conn.getResponseCode());
            response.setContentLength(conn.getContentLength());
            response.setHeaders(conn.getHeaderFields());

            String contentType = conn.getContentType();
            response.setContentType(contentType);
            if (isDebug()) {
                Logger.d(TAG, logPrefix(config) + "requestInner: response: code: %d, contentType: %s",
                        response.getResponseCode(), contentType);
            }

            // Only 200 has its body read into result. Any other code, such as 201 or 404, leaves
            // result null and records responseMessage instead.
            if (response.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Only a "charset=gbk" content type selects GBK, matched without regard to case.
                // Every other reply is decoded with the platform default charset, not with
                // config.getEncoding().
                if (TextUtils.isEmpty(contentType) || !contentType.toLowerCase().contains("charset=gbk")) {
                    reader = new InputStreamReader(conn.getInputStream());
                } else {
                    reader = new InputStreamReader(conn.getInputStream(), "GBK");
                }
                BufferedReader in = new BufferedReader(reader);
                String line;
                // readLine strips line breaks and lines are joined without them, so the body
                // "a\nb" is stored as "ab".
                while ((line = in.readLine()) != null) {
                    result.append(line);
                }
                response.setResult(result.toString());
                response.setCostMillis(System.currentTimeMillis() - t);
                reader.close();
                return response;
            }
            response.setResponseMsg(conn.getResponseMessage());
            response.setCostMillis(System.currentTimeMillis() - t);
            return response;
        } finally {
            if (null != conn) {
                conn.disconnect();
            }
        }
    }

    /**
     * 判断是否调式模式
     * @return 调试模式返回true,否则返回false
     */
    private static boolean isDebug() {
        return Logger.isLogEnable();
    }

    private static void writeBody(final HttpURLConnection conn, final RequestConfig config, String body)
            throws IOException {
        // setDoOutput must be true before getOutputStream is called, or that call throws.
        conn.setDoInput(true);
        conn.setDoOutput(true);
        OutputStream out = new BufferedOutputStream(conn.getOutputStream());
        // 要提交的内容
        out.write(body.getBytes(config.getEncoding()));
        out.flush();
        out.close();
    }


    /**
     * 使用系统默认的信任证书配置https连接
     */
    private static URLConnection setupSsl(URLConnection connection, RequestConfig config) {
        // Initialising with a null KeyStore loads the system's default trusted certificates. If
        // this fails, the error is logged and the connection keeps its default socket factory.
        // config may be null here because checkConnection passes null, and logPrefix accepts that.
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, tmf.getTrustManagers(), null);
            ((HttpsURLConnection)connection).setSSLSocketFactory(ctx.getSocketFactory());
        } catch (Exception e) {
            Logger.w(TAG, logPrefix(config) + "getHttpsURLConnection", e);
        }
        return connection;
    }

    /**
     * 获取网络地址对应内容的长度
     * @param url 网络地址
     * @return 网路内容长度
     */
    public static long getContentLength(String url) {
        // Returns -1 on any exception, on a status other than 200, or when the server sends no
        // length. It uses the platform's default socket factory for https rather than setupSsl.
        HttpURLConnection connection;
        int contentLength = -1;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(RequestConfig.DEFAULT_CONNECT_TIMEOUT);
            connection.setReadTimeout(RequestConfig.DEFAULT_READ_TIMEOUT);

            int statusCode = connection.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                contentLength = connection.getContentLength();
            }
            connection.disconnect();
        } catch (Exception e) {
            Logger.w(TAG, "getContentLength", e);
        }
        return contentLength;
    }

    /**
     * Returns true only when the reply is 200 within the timeout, which applies to both connect
     * and read. Any exception, including a malformed URL, gives false.
     */
    public static boolean checkConnection(String url, int timeout) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean connected = false;
        try {
            URL mUrl = new URL(url);
            HttpURLConnection mConn;
            if (isHttps(url)) {
                mConn = (HttpsURLConnection) setupSsl(mUrl.openConnection(), null);
            } else {
                mConn = (HttpURLConnection) mUrl.openConnection();
            }
            mConn.setConnectTimeout(timeout);
            mConn.setReadTimeout(timeout);
            mConn.setRequestMethod("GET");
            int statusCode = mConn.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                connected = true;
            } else {
                if (isDebug()) {
                    Logger.w(TAG, "checkConnection: url: %s, timeout: %d, responseCode: %d", url, timeout, statusCode);
                }
                connected = false;
            }
            mConn.disconnect();
        } catch (Exception e) {
            if (isDebug()) {
                Logger.w(TAG, "checkConnection: url: %s, timeout: %d, err: %s", url, timeout, e);
            }
        }
        return connected;
    }

    /**
     * 按key排序拼接参数
     */
    public static String buildQuery(Map<String, Object> params, boolean isUrlEncoder, boolean ignoreEmpty) throws UnsupportedEncodingException {
        // Keys are sorted in natural String order, so "B" comes before "a". For example, {b:"2",
        // a:"x y", c:""} with encoding on and ignoreEmpty off gives "a=x+y&b=2&c=". With
        // ignoreEmpty on, the same input gives "a=x+y&b=2". When ignoreEmpty is off, a null value
        // is written as the text "null".
        if(null == params || params.isEmpty()) {
            return "";
        }
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        String value;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < keys.size(); ++i) {
            String key = keys.get(i);
            // String.valueOf(null) yields the text "null", so a null value is skipped with the
            // empty ones when ignoreEmpty is set.
            value = String.valueOf(params.get(key));
            if(ignoreEmpty && (params.get(key) == null || TextUtils.isEmpty(value))) {
                continue;
            }

            result.append(key).append("=");
            if (TextUtils.isEmpty(value)) {
                result.append("");
            } else {
                if (isUrlEncoder) {
                    value = URLEncoder.encode(value, "utf-8");
                }
                result.append(value);
            }
            result.append("&");
        }
        // Removes the trailing "&" left by the last pair; when every entry was skipped the result
        // is "".
        if(result.length() > 0) {
            result.deleteCharAt(result.length() - 1);
        }
        return result.toString();
    }

    /**
     * 从url中获取图片文件
     */
    public static Bitmap downloadBitmap(String url) {
        // Uses 10 s timeouts and checks no status code. A failed connection, an error status or
        // undecodable data all end in null, because getInputStream throws or decodeStream returns
        // null.
        Bitmap bitmap = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setDoInput(true);
            conn.connect();
            InputStream stream = conn.getInputStream();

            bitmap = BitmapFactory.decodeStream(stream);

            stream.close();
            conn.disconnect();

        } catch (Exception e) {
            Logger.w(TAG, "getBitmapFromUrl", e);
        }
        return bitmap;
    }

    /**
     * 从url中获取图片文件
     */
    public static File downloadImageFile(Context context, String url) {
        // The file name is "tmp_" plus the current milliseconds plus ".jpg", placed inside the
        // image cache directory. A failed download or write gives null.
        Bitmap bitmap = downloadBitmap(url);
        if (null == bitmap) {
            return null;
        }
        try {
            File imageFile = new File(SDKUtils.getImageCacheDir(context), "/tmp_" + System.currentTimeMillis() + ".jpg");
            if (!imageFile.getParentFile().exists()) {
                imageFile.getParentFile().mkdirs();
            }
            // An existing file of the same name, from a second call in the same millisecond, is
            // removed before writing.
            if (imageFile.exists()) {
                imageFile.delete();
            }
            try (BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(imageFile))) {
                // JPEG at quality 100, the highest setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
            return imageFile;

        } catch (Exception e) {
            Logger.w(TAG, "getImageFile: ", e);
        }

        return null;
    }

    /**
     * Gives "" when the config or its tid is absent. For example, tid "abc" yields "tid[abc], ".
     */
    private static String logPrefix(RequestConfig config) {
        if (null != config && !TextUtils.isEmpty(config.getTid())) {
            return "tid[" + config.getTid() + "], ";
        }
        return "";
    }
}
