/*
 * Mutable holder describing an item consumption: item id, name, currency, a free-form extra string
 * and two long quantities. There is no constructor logic, so the strings start as null and the
 * quantities as 0 until the setters run. toString prints every field.
 */
package com.ew.intl.bean;

public class ConsumeConfig {

    private String itemId;
    private String itemName;
    private String itemCurrency;
    private String extra;
    /**
     * Both quantities are longs, so values beyond the int range fit. This class applies no range
     * checks, and whatever the setters are given is kept unchanged.
     */
    private long purchaseQuantity;
    private long consumeQuantity;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemCurrency() {
        return itemCurrency;
    }

    public void setItemCurrency(String itemCurrency) {
        this.itemCurrency = itemCurrency;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getPurchaseQuantity() {
        return purchaseQuantity;
    }

    public void setPurchaseQuantity(long purchaseQuantity) {
        this.purchaseQuantity = purchaseQuantity;
    }

    public long getConsumeQuantity() {
        return consumeQuantity;
    }

    public void setConsumeQuantity(long consumeQuantity) {
        this.consumeQuantity = consumeQuantity;
    }

    @Override
    public String toString() {
        return "ConsumeConfig{" +
                "itemId='" + itemId + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemCurrency='" + itemCurrency + '\'' +
                ", extra='" + extra + '\'' +
                ", purchaseQuantity=" + purchaseQuantity +
                ", consumeQuantity=" + consumeQuantity +
                '}';
    }
}
