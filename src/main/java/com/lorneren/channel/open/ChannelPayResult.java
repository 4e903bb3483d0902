/*
 * Carries the outcome of a successful payment to ChannelPayListener.onSuccess through
 * callbackPaySuccess. It repeats five of ChannelPayConfig's string fields. With no constructor
 * arguments, every field stays null until its setter runs.
 */
package com.lorneren.channel.open;

public class ChannelPayResult {
	private String price;
	private String order;

	private String productId;
	private String mark;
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

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	@Override
	public String toString() {
		// Lists currency before mark, which is the reverse of their declaration order.
		return "ChannelPayResult{" +
			"price='" + price + '\'' +
			", order='" + order + '\'' +
			", productId='" + productId + '\'' +
			", currency='" + currency + '\'' +
			", mark='" + mark + '\'' +
			'}';
	}


}
