/*
 * Holds one in-app purchase record and converts it to and from a JSON string. The record has
 * prices and currencies, order and product ids, a token, a server id, the raw purchase JSON with
 * its signature, a retry count and a consumed flag. toJson writes each field under a fixed key and
 * increments tryTimes first, so every call raises the stored count by one. fromJson reads the same
 * keys back and restores that count. fromJson returns null on any failure, so callers must check
 * the result before using it.
 */
package com.ew.intl.bean;

import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtil;

import org.json.JSONObject;

public class GooglePayInfo {
    private static final String TAG = LogUtil.makeLogTag("GooglePayInfo");

    /**
     * These keys are shared by toJson and fromJson. A string only round-trips if both sides use
     * the same value, so renaming a key makes fromJson miss that field in strings written before
     * the change.
     */
    private static final String KEY_PRICE = "Price";
    private static final String KEY_CURRENCY = "Currency";
    private static final String KEY_REAL_PRICE = "RealPrice";
    private static final String KEY_REAL_CURRENCY = "RealCurrency";
    private static final String KEY_PRODUCT_NAME = "ProductName";
    private static final String KEY_ORDER = "Order";
    private static final String KEY_GOOGLE_ORDER = "GoogleOrder";
    private static final String KEY_TOKEN = "Token";
    private static final String KEY_CP_PRODUCT_ID = "CpProductId";
    private static final String KEY_GOOGLE_PRODUCT_ID = "GoogleProductId";
    private static final String KEY_SERVER_ID = "ServerId";
    private static final String KEY_ORIGINAL_JSON = "OriginalJson";
    private static final String KEY_SIGNATURE = "Signature";
    private static final String KEY_TRY_TIMES = "TryTimes";
    private static final String KEY_CONSUMED = "Consumed";

    private String price;
    private String currency;
    private String realPrice;
    private String realCurrency;
    private String productName;
    private String order;
    private String googleOrder;
    private String token;
    private String cpProductId;
    private String googleProductId;
    private String serverId;
    private String originalJson;
    private String signature;

    /**
     * Starts at 0 on a new object. toJson raises it before writing, and fromJson overwrites it
     * with the stored value.
     */
    private int tryTimes = 0;
    /**
     * Stays false unless set. fromJson also falls back to false when the key is absent.
     */
    private boolean consumed;

    public GooglePayInfo() {
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getGoogleOrder() {
        return googleOrder;
    }

    public void setGoogleOrder(String googleOrder) {
        this.googleOrder = googleOrder;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }

    public String getGoogleProductId() {
        return googleProductId;
    }

    public void setGoogleProductId(String googleProductId) {
        this.googleProductId = googleProductId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getTryTimes() {
        return tryTimes;
    }

    public void setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    public String getRealCurrency() {
        return realCurrency;
    }

    public void setRealCurrency(String realCurrency) {
        this.realCurrency = realCurrency;
    }

    @Override
    public String toString() {
        return "GooglePayInfo{" +
                "price='" + price + '\'' +
                ", currency='" + currency + '\'' +
                ", realPrice='" + realPrice + '\'' +
                ", realCurrency='" + realCurrency + '\'' +
                ", productName='" + productName + '\'' +
                ", order='" + order + '\'' +
                ", googleOrder='" + googleOrder + '\'' +
                ", token='" + token + '\'' +
                ", cpProductId='" + cpProductId + '\'' +
                ", googleProductId='" + googleProductId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", originalJson='" + originalJson + '\'' +
                ", signature='" + signature + '\'' +
                ", tryTimes=" + tryTimes +
                ", consumed=" + consumed +
                '}';
    }

    /**
     * This method is not read-only, because it mutates tryTimes. Two calls on the same instance
     * starting from 0 produce JSON with TryTimes 1 and then 2. With org.json, putting a null value
     * removes the key, so null fields are left out of the output rather than written as null.
     */
    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(KEY_PRICE, this.price);
            obj.put(KEY_CURRENCY, this.currency);
            obj.put(KEY_REAL_PRICE, this.realPrice);
            obj.put(KEY_REAL_CURRENCY, this.realCurrency);
            obj.put(KEY_PRODUCT_NAME, this.productName);
            obj.put(KEY_ORDER, this.order);
            obj.put(KEY_GOOGLE_ORDER, this.googleOrder);
            obj.put(KEY_TOKEN, this.token);
            obj.put(KEY_CP_PRODUCT_ID, this.cpProductId);
            obj.put(KEY_GOOGLE_PRODUCT_ID, this.googleProductId);
            obj.put(KEY_SERVER_ID, this.serverId);
            obj.put(KEY_ORIGINAL_JSON, this.originalJson);
            obj.put(KEY_SIGNATURE, this.signature);

            // The increment happens before the put, so the written value already includes this
            // call. A record read back with TryTimes 2 is written next as 3.
            ++this.tryTimes;
            obj.put(KEY_TRY_TIMES, this.tryTimes);

            obj.put(KEY_CONSUMED, this.consumed);
        } catch (Exception e) {
            // On failure the object built so far is still returned. The output may then lack the
            // keys that follow the failing put.
            LogUtil.w(TAG, "toJson GooglePayInfo: " + this + ", error: ", e);
        }
        return obj.toString();
    }

    /**
     * Malformed src makes the JSONObject constructor throw. Any exception raised by the JsonUtil
     * reads is caught as well.
     */
    public static GooglePayInfo fromJson(String src) {
        GooglePayInfo googlePayInfo = new GooglePayInfo();
        try {
            JSONObject obj = new JSONObject(src);
            googlePayInfo.setPrice(JsonUtil.getString(obj, KEY_PRICE));
            googlePayInfo.setCurrency(JsonUtil.getString(obj, KEY_CURRENCY));
            googlePayInfo.setRealPrice(JsonUtil.getString(obj, KEY_REAL_PRICE));
            googlePayInfo.setRealCurrency(JsonUtil.getString(obj, KEY_REAL_CURRENCY));
            googlePayInfo.setProductName(JsonUtil.getString(obj, KEY_PRODUCT_NAME));
            googlePayInfo.setOrder(JsonUtil.getString(obj, KEY_ORDER));
            googlePayInfo.setGoogleOrder(JsonUtil.getString(obj, KEY_GOOGLE_ORDER));
            googlePayInfo.setCpProductId(JsonUtil.getString(obj, KEY_CP_PRODUCT_ID));
            googlePayInfo.setGoogleProductId(JsonUtil.getString(obj, KEY_GOOGLE_PRODUCT_ID));
            googlePayInfo.setToken(JsonUtil.getString(obj, KEY_TOKEN));
            googlePayInfo.setServerId(JsonUtil.getString(obj, KEY_SERVER_ID));
            googlePayInfo.setOriginalJson(JsonUtil.getString(obj, KEY_ORIGINAL_JSON));
            googlePayInfo.setSignature(JsonUtil.getString(obj, KEY_SIGNATURE));

            // Restoring the count here lets a later toJson continue from it instead of restarting
            // at 0.
            googlePayInfo.setTryTimes(JsonUtil.getInt(obj, KEY_TRY_TIMES));
            googlePayInfo.setConsumed(JsonUtil.getBoolean(obj, KEY_CONSUMED, false));
        } catch (Exception e) {
            LogUtil.w(TAG, "fromJson src: " + src + ", error: ", e);
            // The partially filled object is dropped, so callers get either a fully read record or
            // null, never a half-read one.
            googlePayInfo = null;
        }
        return googlePayInfo;
    }
}
