/*
 * Holds one order's price, order string, channel product id and currency. All four are strings, so
 * values are kept exactly as received, and any arithmetic on the price needs parsing by the
 * caller; toString prints each field in quotes.
 */
package com.lorneren.bean;

public class OrderData {
	private String price;
	private String order;
	private String channelProductId;
	private String currency;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getChannelProductId() {
		return channelProductId;
	}

	public void setChannelProductId(String channelProductId) {
		this.channelProductId = channelProductId;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	@Override
	public String toString() {
		return "OrderData{" +
				"price='" + price + '\'' +
				", order='" + order + '\'' +
				", channelProductId='" + channelProductId + '\'' +
				", currency='" + currency + '\'' +
				'}';
	}
}
