/*
 * Sends the activation request through the BaseApi pipeline and retries failed attempts, switching
 * between two SDK domains. Every failure ends in onFailure, whether it comes from the network step
 * in BaseApi.request or from the parser's error callback. onFailure counts the attempt, may change
 * domainType, and calls request again with the saved map. getUrl reads domainType on each attempt,
 * so a switch takes effect on the retry. On success, onResult stores an activation flag before the
 * listener runs.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.parser.ActivationParser;
import com.lorneren.parser.BaseParser;
import com.lorneren.parser.ResponseListener;
import com.lorneren.bean.ActivationData;
import com.lorneren.bean.GlobalData;
import com.lorneren.core.TraceHelper;
import com.lorneren.core.DataManager;
import com.lorneren.net.RequestUtil;
import com.lorneren.util.DelayedTaskHelper;
import com.lorneren.util.Logger;
import com.lorneren.util.PreferenceStore;
import com.lorneren.util.SignUtils;

import java.util.Map;

public class ActivationApi extends BaseApi<ActivationData> {

    private static final String TAG = Logger.makeLogTag("ActivationApi");

    /**
     * 0 selects the main SDK domain and 1 the alternate one; getDomainUrl passes domainType == 1
     * to UrlProvider.
     */
    private int domainType;

    private Map<String, String> map;
    /**
     * Counts the failed attempts of the current run. It is reset to 0 only when the last retry
     * fails, so a later request counts from one again.
     */
    private int tryCount;

    public ActivationApi(Context context, int apiType, ApiCallback<ActivationData> listener) {
        super(context, apiType, listener);
        resetDomain();
    }


    private void resetDomain() {
        domainType = 0;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void request(Map<String, String> map) {
        Logger.d(TAG, logPrefix() + "第" + (tryCount + 1) + "次激活");
        this.map = map;
        super.request(map);
    }

    @Override
    protected void onFailure(int code, String msg) {
        // This allows three attempts in all: the first and second failures retry, and the third
        // goes to the listener. Each retry re-enters request from inside this call, so the
        // attempts nest on the calling thread.
        tryCount++;
        if (tryCount <= 2) {
            Logger.e(TAG, logPrefix() + "第%d次激活失败, code=%d, msg=%s", tryCount, code, msg);
            switchDomainType();
            request(map);
        } else {
            Logger.e(TAG, logPrefix() + "第%d次激活失败,不再尝试, code=%d, msg=%s", tryCount, code, msg);
            tryCount = 0;
            super.onFailure(code, msg);
        }
    }

    @Override
    protected BaseParser<ActivationData> createHandler() {
        return new ActivationParser(mCtx, apiType, new ResponseListener() {
            @Override
            public void onError(int code, String msg) {
                onFailure(code, msg);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((ActivationData) data);
            }

            public void handleSuccess(ActivationData data) {
                onResult(data);
            }
        });
    }

    @Override
    protected void onResult(ActivationData data) {
        // The flag is written before super.onResult, so the listener's callback runs after
        // activation is already stored.
        PreferenceStore.getInstance(mCtx).put("activation", "1");
        super.onResult(data);
    }

    @Override
    protected String getKey() {
        // Uses the app sign key through SignUtils, not the init-data key that BaseApi.getKey
        // returns.
        String signKey = DataManager.getInstance().getGlobalData(mCtx).getSignKey();
        return SignUtils.toSignKey(signKey);
    }

    @Override
    protected String getUrl() {
        GlobalData globalData = DataManager.getInstance().getGlobalData(mCtx);
        String domain = getDomainUrl(domainType);
        return domain + "?requestid=" + globalData.getAppId();
    }

    private String getDomainUrl(int domainType) {
        boolean debug = DataManager.getInstance().getGlobalData(mCtx).isDebug();
        return UrlProvider.getSdkUrl(mCtx, debug, domainType == 1);
    }


    private void switchDomainType() {
        Logger.w(getLogTag(), logPrefix() + "switchDomainType: currentTryTimes: " + tryCount + ", current domain type: " + domainType);
        // Example: after the first failure, tryCount is 1 and domainType is 0. The main domain is
        // probed with checkConnection(…, 5000), and if it is unreachable the retry moves to the
        // alternate domain. If the second failure then happens on domainType 1, it returns to 0
        // after DelayedTaskHelper.sleep(2000).
        if (domainType == 1) {
            domainType = 0;
            DelayedTaskHelper.sleep(2000);
        } else if (tryCount >= 1){
            long pre = System.currentTimeMillis();
            String mainDomain = getDomainUrl(domainType);
            boolean ok = RequestUtil.checkConnection(mainDomain, 5000);
            Logger.d(getLogTag(),  logPrefix() + "main domain: " + mainDomain + ", connection : " + ok + ", cost: " + (System.currentTimeMillis() - pre));
            if (!ok) domainType = 1;
        } else {
            DelayedTaskHelper.sleep(2000);
        }
        Logger.w(getLogTag(), logPrefix() + "domain type change to: " + domainType);
    }

    @Override
    protected void computeElapsed() {
        super.computeElapsed();
        // Reports this attempt's time as exit time whenever the HTTP call returns, including
        // attempts whose reply then fails.
        TraceHelper.reportExitTime(mCtx, elapsedTime, null);
    }
}
