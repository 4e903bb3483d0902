/*
 * Carries the outcome of one executeRequest call: status code and message, body text, content type
 * and length, response headers, timings, and the config copy that was sent. executeRequest fills
 * it field by field, setting result only on status 200 and responseMsg only otherwise. RequestUtil
 * never sets encoding, so it stays null there.
 */
package com.ew.intl.util.net;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class Response {

    private RequestConfig requestConfig;
    /**
     * Starts at -2 and keeps that value until setResponseCode is called; isSuccess is false for
     * it.
     */
    private int responseCode = -2;
    private String responseMsg;
    private long contentLength;
    private String contentType;
    private String encoding;
    private String result;
    private Map<String, List<String>> headers;
    /**
     * Both are milliseconds from the start of executeRequest: connectCostMillis runs up to
     * connect(), and costMillis up to reading the body or the status message.
     */
    private long connectCostMillis;
    private long costMillis;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public void setRequestConfig(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getCostMillis() {
        return costMillis;
    }

    public void setCostMillis(long costMillis) {
        this.costMillis = costMillis;
    }

    public long getConnectCostMillis() {
        return connectCostMillis;
    }

    public void setConnectCostMillis(long connectCostMillis) {
        this.connectCostMillis = connectCostMillis;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    @Override
    public String toString() {
        return "Response{" +
                "responseCode=" + responseCode +
                ", responseMsg='" + responseMsg + '\'' +
                ", result='" + result + '\'' +
                ", contentType='" + contentType + '\'' +
                ", encoding='" + encoding + '\'' +
                ", contentLength=" + contentLength +
                ", headers=" + headers +
                ", requestConfig=" + requestConfig +
                ", connectCostMillis=" + connectCostMillis +
                ", costMillis=" + costMillis +
                '}';
    }

    /**
     * True only for exactly 200, the one case in which executeRequest reads the body into result.
     */
    public boolean isSuccess() {
        return responseCode == HttpURLConnection.HTTP_OK;
    }
}
