/*
 * Requests a translation and hands the parsed TranslationResult to the caller's callback.
 * createParser supplies a TranslationParser whose callback forwards a parsed result to
 * handleSuccess. Any server or parse error, with its code and message, goes to notifyError; both
 * methods come from BaseApi and run on this instance.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.TranslationResult;
import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.parser.TranslationParser;
import com.ew.intl.util.LogUtil;

public class TranslationApi extends BaseApi<TranslationResult> {

    private static final String TAG = LogUtil.makeLogTag("TranslationApi");

    public TranslationApi(Context ctx, int requestId, Callback<TranslationResult> callback) {
        super(ctx, requestId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<TranslationResult> createParser() {
        // No extra check is made on the result here, so whatever text the parser extracted is
        // passed on as a success.
        return new TranslationParser(mCtx, requestId, new ParseCallback<TranslationResult>() {
            @Override
            public void onSuccess(TranslationResult translationResult) {
                handleSuccess(translationResult);
            }

            @Override
            public void onError(int error, String errorMsg) {
                notifyError(error, errorMsg);
            }
        });
    }

}
