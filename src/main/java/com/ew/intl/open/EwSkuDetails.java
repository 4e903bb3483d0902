/*
 * Copies the fields of a Google Play Billing SkuDetails into a plain object, which
 * doQueryProductList hands to its callback as a list. All values are read once in the constructor,
 * and the class has getters only, no setters.
 */
package com.ew.intl.open;

import com.android.billingclient.api.SkuDetails;

public class EwSkuDetails {

    private String sku;
    private String type;
    private String price;
    /**
     * Price in micro-units, where 1,000,000 micros make one unit of the currency, so 990000 stands
     * for 0.99.
     */
    private long priceAmountMicros;
    private String priceCurrencyCode;
    private String title;
    private String description;
    private String displayPrice;

    public EwSkuDetails(SkuDetails skuDetails) {
        this.type = skuDetails.getType();
        this.price = skuDetails.getPrice();
        this.sku = skuDetails.getSku();
        this.title = skuDetails.getTitle();
        this.description = skuDetails.getDescription();
        // Filled from getPrice as well, so it holds the same formatted string as price.
        this.displayPrice = skuDetails.getPrice();
        this.priceCurrencyCode = skuDetails.getPriceCurrencyCode();
        this.priceAmountMicros = skuDetails.getPriceAmountMicros();
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    @Override
    public String toString() {
        return "EwSkuDetails{" +
                "sku='" + sku + '\'' +
                ", type='" + type + '\'' +
                ", price='" + price + '\'' +
                ", priceAmountMicros=" + priceAmountMicros +
                ", priceCurrencyCode='" + priceCurrencyCode + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", displayPrice='" + displayPrice + '\'' +
                '}';
    }

}
