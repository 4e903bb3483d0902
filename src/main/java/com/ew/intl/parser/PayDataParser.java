/*
 * Turns a payment-order reply into PayData with the payment URL, method, order number, sign key,
 * parameters, type id and an optional callback URL. It opts out of BaseParser's whole-response URL
 * decoding and decodes only the url field instead.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.bean.PayData;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.StringUtil;

import java.net.URLDecoder;

import org.json.JSONObject;

public class PayDataParser extends BaseParser<PayData> {

    private static final String TAG = LogUtil.makeLogTag("PayDataParser");

    public PayDataParser(Context ctx, int requestId, ParseCallback<PayData> callback) {
        super(ctx, requestId, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    protected PayData parsePayData(JSONObject object) {
        PayData data = new PayData();
        String url = JsonUtil.getString(object, "url");
        // Only the url value is decoded, once; if decoding fails the stack trace is printed and
        // the raw value is stored.
        if (!StringUtil.isEmpty(url)) {
            try {
                url = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        data.setUrl(url);
        data.setMethod(JsonUtil.getString(object, "method"));
        data.setOrder(JsonUtil.getString(object, "ordernum"));
        data.setSignKey(JsonUtil.getString(object, "signkey"));
        data.setParam(JsonUtil.getString(object, "parameter"));
        data.setTypeId(JsonUtil.getString(object, "typeid"));
        // callbackurl is set only when the key is present, so PayData keeps its own default
        // otherwise.
        if (object.has("callbackurl")) {
            data.setCallback(JsonUtil.getString(object, "callbackurl"));
        }
        return data;
    }

    @Override
    protected PayData parseData(JSONObject json) {
        return parsePayData(json);
    }

    /**
     * Returning false keeps the other fields, such as parameter and signkey, exactly as sent,
     * since decoding the whole reply would turn their percent escapes and plus signs into other
     * characters too.
     */
    @Override
    protected boolean shouldDecodeUrl() {
        return false;
    }
}
