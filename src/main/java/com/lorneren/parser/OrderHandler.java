package com.lorneren.parser;

import android.content.Context;

import com.lorneren.bean.OrderData;
import com.lorneren.util.JsonUtils;
import com.lorneren.util.Logger;

import org.json.JSONObject;

/**
 * Reads the order reply (protocol 100004). The amount comes in cents ("paybill") and is handed on
 * in currency units, as the game gave its price.
 */
public class OrderHandler extends BaseParser<OrderData> {
	private static final String TAG = Logger.makeLogTag("OrderHandler");

	public OrderHandler(Context ctx, int requestId, ResponseListener<OrderData> listener) {
		super(ctx, requestId, listener);
	}

	@Override
	protected OrderData parseResponse(JSONObject json) {
		OrderData data = new OrderData();
		data.setOrder(JsonUtils.getString(json, "ordernum"));
		data.setPrice(ProductListHandler.centsToPrice(JsonUtils.getString(json, "paybill")));
		data.setChannelProductId(JsonUtils.getString(json, "channelproductid"));
		data.setCurrency(JsonUtils.getString(json, "currency"));
		return data;
	}

	@Override
	protected String getLogTag() {
		return TAG;
	}
}
