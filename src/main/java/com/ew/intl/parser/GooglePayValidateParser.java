/*
 * Turns a successful payment-validation reply into a Boolean for the callback, derived from the
 * checkresult key.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtil;

import org.json.JSONObject;

public class GooglePayValidateParser extends BaseParser<Boolean> {

    private static final String TAG = LogUtil.makeLogTag("GooglePayValidateParser");

    public GooglePayValidateParser(Context ctx, int requestId, ParseCallback<Boolean> callback) {
        super(ctx, requestId, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    protected Boolean parseCheckResult(JSONObject object) {
        // Only 1 gives true; 0, 2 or any other value gives false, which still reaches onSuccess
        // because the status check already passed.
        return JsonUtil.getInt(object, "checkresult") == 1;
    }

    @Override
    protected Boolean parseData(JSONObject object) {
        return parseCheckResult(object);
    }
}
