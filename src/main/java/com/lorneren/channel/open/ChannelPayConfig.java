/*
 * Describes one purchase request given to preCZ and doPay. Every value, price included, is kept as
 * a String with no parsing or validation, and gameInfo is the only object field. It can be built
 * empty and filled with setters, or in one call with all eight values. toString prints every field
 * and appears in doPay's debug log.
 */
package com.lorneren.channel.open;

import com.lorneren.open.GameInfo;

public class ChannelPayConfig {
	private String price;
	private String productId;
	private String productName;
	private String order;
	private String currency;
	private String extra;
	private String mark;
	private GameInfo gameInfo;

	public ChannelPayConfig() {
	}

	/**
	 * Seven String parameters come in a row, so swapping two, such as order and currency, still
	 * compiles and silently stores them in the wrong fields.
	 */
	public ChannelPayConfig(String price, String productId, String productName, String order, String currency, String extra, String mark, GameInfo gameInfo) {
		this.price = price;
		this.productId = productId;
		this.productName = productName;
		this.order = order;
		this.currency = currency;
		this.extra = extra;
		this.mark = mark;
		this.gameInfo = gameInfo;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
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

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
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

	public void setGameInfo(GameInfo gameInfo) {
		this.gameInfo = gameInfo;
	}

	@Override
	public String toString() {
		// Prints gameInfo with its own toString. The string fields are quoted, so a null shows as
		// 'null'.
		return "ChannelPayConfig{" +
			"price='" + price + '\'' +
			", productId='" + productId + '\'' +
			", productName='" + productName + '\'' +
			", order='" + order + '\'' +
			", currency='" + currency + '\'' +
			", extra='" + extra + '\'' +
			", mark='" + mark + '\'' +
			", gameInfo=" + gameInfo +
			'}';
	}
}
