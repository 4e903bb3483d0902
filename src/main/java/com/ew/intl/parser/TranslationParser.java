/*
 * Turns a successful translation reply into a TranslationResult whose text comes from the
 * top-level text key. Decoding, the status check and error reporting happen in BaseParser.parse;
 * parseData only delegates to parseTranslation.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.open.TranslationResult;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtil;

import org.json.JSONObject;

public class TranslationParser extends BaseParser<TranslationResult> {

    private static final String TAG = LogUtil.makeLogTag("TranslationParser");

    public TranslationParser(Context ctx, int requestId, ParseCallback<TranslationResult> callback) {
        super(ctx, requestId, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected TranslationResult parseData(JSONObject object) {
        return parseTranslation(object);
    }

    /**
     * No keys other than text are read from the reply.
     */
    protected TranslationResult parseTranslation(JSONObject object) {
        TranslationResult data = new TranslationResult();
        data.setText(JsonUtil.getString(object, "text"));
        return data;
    }

}
