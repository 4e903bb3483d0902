package com.lorneren.parser;

import android.content.Context;

import com.lorneren.bean.ProductInfoData;
import com.lorneren.util.JsonUtils;
import com.lorneren.util.Logger;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the product list reply (protocol 100007): parallel comma-separated lists "goods" (channel
 * product ids), "cpgoods" (the game's ids) and "prices" (cents), one "currency" for all. The map
 * is keyed by channel product id. A shorter "cpgoods" or "prices" throws, which the parser
 * reports as 2002.
 */
public class ProductListHandler extends BaseParser<Map<String, ProductInfoData>> {
	private static final String TAG = Logger.makeLogTag("ProductListHandler");

	public ProductListHandler(Context ctx, int requestId, ResponseListener<Map<String, ProductInfoData>> listener) {
		super(ctx, requestId, listener);
	}

	@Override
	protected Map<String, ProductInfoData> parseResponse(JSONObject json) {
		Map<String, ProductInfoData> map = new LinkedHashMap<>();
		String goods = JsonUtils.getString(json, "goods");
		if (goods.isEmpty()) {
			return map;
		}
		String[] channelIds = goods.split(",");
		String[] cpIds = JsonUtils.getString(json, "cpgoods").split(",");
		String[] prices = JsonUtils.getString(json, "prices").split(",");
		String currency = JsonUtils.getString(json, "currency");
		for (int i = 0; i < channelIds.length; i++) {
			ProductInfoData data = new ProductInfoData();
			data.setRealProductId(channelIds[i]);
			data.setCpProductId(cpIds[i]);
			data.setPrice(centsToPrice(prices[i]));
			data.setCurrency(currency);
			map.put(channelIds[i], data);
		}
		return map;
	}

	@Override
	protected String getLogTag() {
		return TAG;
	}

	/**
	 * "499" gives "4.99"; empty stays empty.
	 */
	static String centsToPrice(String cents) {
		if (cents == null || cents.isEmpty()) {
			return "";
		}
		return new BigDecimal(cents.trim()).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toPlainString();
	}
}
