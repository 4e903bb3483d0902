/*
 * Mutable record of one HTTP exchange, filled in by RequestUtil.requestInner. It holds the status
 * code, message, reply text, content type, length, headers, the copied RequestConfig that was
 * sent, and two timings. isSuccess uses the same 200 test that requestInner uses to decide whether
 * to read the body. In that code, result is set only on the 200 path and responseMsg only on the
 * other path.
 */
package com.lorneren.net;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 *  请求响应
 */
public class Response {
    /**
     * The default of -2 stays until a status is recorded. It differs from every HTTP code and from
     * the -1 that HttpURLConnection.getResponseCode returns for an unparseable reply.
     */
    private int responseCode = -2;//连接失败
    private String responseMsg;
    private String result;
    private String contentType;
    private String encoding;
    /**
     * Holds -1 when the server sends no Content-Length, because that is what
     * HttpURLConnection.getContentLength reports.
     */
    private long contentLength;
    private Map<String, List<String> > headers;
    private RequestConfig requestConfig;
    /**
     * Measured from the start of requestInner until after connect(). For POST and PUT it therefore
     * also covers writing the body.
     */
    private long connectCostMillis;
    // 耗时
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
     * Any code other than exactly 200 counts as failure, including other 2xx codes such as 201 or
     * 204.
     */
    public boolean isSuccess() {
        return responseCode == HttpURLConnection.HTTP_OK;
    }
}
