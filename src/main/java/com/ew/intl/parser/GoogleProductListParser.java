/*
 * Builds the product list from three parallel comma-separated strings in a successful reply:
 * prices in cents, cpgoods ids and goods ids. Entries are matched by position, so the i-th price,
 * cp id and goods id form one GoogleProductInfo. Any failure while splitting or converting
 * discards the whole list.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.bean.GoogleProductInfo;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoogleProductListParser extends BaseParser<List<GoogleProductInfo>> {

    private static final String TAG = LogUtil.makeLogTag("GoogleProductListParser");

    public GoogleProductListParser(Context ctx, int requestId, ParseCallback<List<GoogleProductInfo>> callback) {
        super(ctx, requestId, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected List<GoogleProductInfo> parseData(JSONObject object) {
        return parseProductList(object);
    }

    protected List<GoogleProductInfo> parseProductList(JSONObject object) {
        List<GoogleProductInfo> list = new ArrayList<>();
        try {
            String prices = JsonUtil.getString(object, "prices");
            String cpIds = JsonUtil.getString(object, "cpgoods");
            String googleIds = JsonUtil.getString(object, "goods");

            String[] priceArray = prices.split(",");
            String[] cpIdArray = cpIds.split(",");
            String[] googleIdArray = googleIds.split(",");
            // The price list drives the loop; if cpgoods or goods has fewer entries an index
            // exception is thrown and the list becomes null. Example: prices "99,199", cpgoods
            // "a,b", goods "x,y" yields two products priced 0.99 and 1.99.
            for (int i = 0; i < priceArray.length; i++) {
                GoogleProductInfo product = new GoogleProductInfo(
                        centsToPrice(priceArray[i]),
                        cpIdArray[i],
                        googleIdArray[i]
                );
                LogUtil.d(TAG, "GoogleProductInfo: " + product);
                list.add(product);
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "parseJson: error: ", e);
            // A null list, not an error, is what parse then hands to onSuccess.
            list = null;
        }
        return list;
    }

    /**
     * Divides by 100 to two decimals with half-up rounding: "1299" becomes "12.99", "5" becomes
     * "0.05". A non-numeric or empty entry throws NumberFormatException, which parseProductList
     * catches.
     */
    private String centsToPrice(String cents) {
        BigDecimal price = new BigDecimal(cents);
        return price.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toString();
    }
}
