/*
 * Holds one payment request as plain mutable strings, filled through setters after the no-argument
 * constructor. No field is checked, trimmed or converted here, so each value stays exactly the
 * text the caller set. The copying constructor lets one request be changed without touching the
 * caller's object. toString prints every field, and prints gameInfo through that object's own
 * toString.
 */
package com.lorneren.open;

/**
 * The game's payment request. Prices are in currency units, e.g. "4.99".
 */
public class PayConfig {

    private String price;
    private String currency;
    private String localPrice;
    private String localCurrency;
    private String productId;
    private String productName;
    private String cpOrder;
    private String extra;
    private String mark;
    private GameInfo gameInfo;

    /**
     * Every field starts null until a setter fills it.
     */
    public PayConfig() {
    }

    /**
     * A copy of every field; the GameInfo is shared.
     */
    public PayConfig(PayConfig other) {
        // Only references are copied. Strings cannot change, so sharing them is harmless, and a
        // later setter call on either object leaves the other object's field as it was.
        this.price = other.price;
        this.currency = other.currency;
        this.localPrice = other.localPrice;
        this.localCurrency = other.localCurrency;
        this.productId = other.productId;
        this.productName = other.productName;
        this.cpOrder = other.cpOrder;
        this.extra = other.extra;
        this.mark = other.mark;
        this.gameInfo = other.gameInfo;
    }

    public String getPrice() {
        return price;
    }

    /**
     * The value is stored as given with no format check. A price such as "4.99" or "abc" is kept
     * and printed unchanged.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public void setLocalPrice(String localPrice) {
        this.localPrice = localPrice;
    }

    public String getLocalCurrency() {
        return localCurrency;
    }

    public void setLocalCurrency(String localCurrency) {
        this.localCurrency = localCurrency;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    /**
     * The object is stored, not copied, so changes made to it through any holder show up here as
     * well.
     */
    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the text null, for example price='null', so
        // a field that was never set still appears in the output.
        return "PayConfig{" +
                "price='" + price + '\'' +
                ", currency='" + currency + '\'' +
                ", localPrice='" + localPrice + '\'' +
                ", localCurrency='" + localCurrency + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", cpOrder='" + cpOrder + '\'' +
                ", extra='" + extra + '\'' +
                ", mark='" + mark + '\'' +
                ", gameInfo=" + gameInfo +
                '}';
    }
}
