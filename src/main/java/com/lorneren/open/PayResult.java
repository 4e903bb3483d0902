/*
 * Reports a finished payment with five of PayConfig's fields under the same names. localPrice,
 * localCurrency, productName, extra and gameInfo have no counterpart here. Only the implicit
 * no-argument constructor exists, so each field stays null until a setter fills it.
 */
package com.lorneren.open;

/**
 * A finished payment, as the game's own PayConfig described it.
 */
public class PayResult {

    private String price;
    private String currency;
    private String productId;
    private String cpOrder;
    private String mark;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    @Override
    public String toString() {
        // A field that was never set prints as the text null.
        return "PayResult{" +
                "price='" + price + '\'' +
                ", currency='" + currency + '\'' +
                ", productId='" + productId + '\'' +
                ", cpOrder='" + cpOrder + '\'' +
                ", mark='" + mark + '\'' +
                '}';
    }
}
