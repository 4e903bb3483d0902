/*
 * Holds a product's price and currency as strings together with two separate ids, cpProductId and
 * realProductId. Each is set on its own, nothing here links or validates them, and toString prints
 * all four in quotes.
 */
package com.lorneren.bean;

public class ProductInfoData {
	private String price;
	private String currency;
	private String cpProductId;
	private String realProductId;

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

	public String getCpProductId() {
		return cpProductId;
	}

	public void setCpProductId(String cpProductId) {
		this.cpProductId = cpProductId;
	}

	public String getRealProductId() {
		return realProductId;
	}

	public void setRealProductId(String realProductId) {
		this.realProductId = realProductId;
	}

	@Override
	public String toString() {
		return "ProductInfoData{" +
				"price='" + price + '\'' +
				", currency='" + currency + '\'' +
				", cpProductId='" + cpProductId + '\'' +
				", realProductId='" + realProductId + '\'' +
				'}';
	}
}
