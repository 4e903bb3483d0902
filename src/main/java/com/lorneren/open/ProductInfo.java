/*
 * Holds one product's prices and texts, as set through its setters, and turns them into an
 * org.json object for the H5 side. toString reuses that object, so both views show the same data.
 * priceAmountMicros is the only numeric field; as a long it defaults to 0 rather than null.
 */
package com.lorneren.open;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchasable product as shown to the game: the game's product id, the price it pays in
 * ("price"/"currency") and the store's local price.
 */
public class ProductInfo {

    private String productId;
    private String price;
    private String currency;
    private String localPrice;
    private String localCurrency;
    private String displayPrice;
    private String description;
    private long priceAmountMicros;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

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

    public String getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    /**
     * The product for the game's script, under the names the H5 bridge uses.
     */
    public JSONObject toJson() {
        // With org.json, put with a null value removes the key instead of storing it. String
        // fields that were never set are therefore absent from the object, not present as null.
        JSONObject obj = new JSONObject();
        try {
            obj.put("ProductId", productId);
            // The key "Bill" carries price. Every other key is the field name with its first
            // letter capitalized.
            obj.put("Bill", price);
            obj.put("Currency", currency);
            obj.put("LocalPrice", localPrice);
            obj.put("LocalCurrency", localCurrency);
            obj.put("DisplayPrice", displayPrice);
            obj.put("Description", description);
            // The long is always written, so an unset amount still appears here as 0.
            obj.put("PriceAmountMicros", priceAmountMicros);
        } catch (JSONException e) {
            // A failure is only printed. The object built up to that point is still returned, so
            // its later keys may be missing.
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String toString() {
        // The output is "ProductInfo" followed directly by the JSON text. Fields left null do not
        // appear in it.
        return "ProductInfo" + toJson();
    }
}
