/*
 * Mutable holder of seven string values: url, method, order, signKey, param, typeId and callback.
 * It has no logic; each setter stores its argument unchanged and each getter returns it. toString
 * concatenates all seven fields in declaration order, and unset fields appear as the text null.
 */
package com.ew.intl.bean;

public class PayData {
    private String url;
    private String method;
    private String order;
    private String signKey;
    private String param;
    private String typeId;
    private String callback;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    @Override
    public String toString() {
        return "PayData{" +
                "url='" + url + '\'' +
                ", method='" + method + '\'' +
                ", order='" + order + '\'' +
                ", signKey='" + signKey + '\'' +
                ", param='" + param + '\'' +
                ", typeId='" + typeId + '\'' +
                ", callback='" + callback + '\'' +
                '}';
    }
}
