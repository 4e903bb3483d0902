/*
 * Maps a game-side product id to a Google product id and its price string. The three values are
 * fixed in the constructor and exposed only through getters, since the class has no setters.
 */
package com.ew.intl.bean;

import java.io.Serializable;

/**
 * Describe: google商品信息.
 */
public class GoogleProductInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stores the arguments as given, without null checks. The price stays a string, so no currency
     * parsing happens here.
     */
    public GoogleProductInfo(String price, String cpProductId, String googleProductId) {
        this.price = price;
        this.cpProductId = cpProductId;
        this.googleProductId = googleProductId;
    }

    /**
     * 商品价格
     */
    private String price;
    /**
     * cp商品id
     */
    private String cpProductId;
    /**
     * google商品ID
     */
    private String googleProductId;

    public String getPrice() {
        return price;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public String getGoogleProductId() {
        return googleProductId;
    }

    @Override
    public String toString() {
        return "GoogleProductInfo{" +
                "price='" + price + '\'' +
                ", cpProductId='" + cpProductId + '\'' +
                ", googleProductId='" + googleProductId + '\'' +
                '}';
    }
}
