/*
 * Fetches the SDK's init data and keeps it in the global data cache, retrying failed attempts
 * across two domains. It keeps the request map and a failure count, so onFailure can call request
 * again after switchDomainType picks the domain that getUrl reads next. getUrl also saves the
 * chosen domain into the cache as the init URL on every attempt. On success, onResult stores the
 * data, marks init as done, and saves the cache before the listener runs.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.parser.BaseParser;
import com.lorneren.parser.InitHandler;
import com.lorneren.parser.ResponseListener;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InitData;
import com.lorneren.core.TraceHelper;
import com.lorneren.core.DataManager;
import com.lorneren.net.RequestUtil;
import com.lorneren.util.DelayedTaskHelper;
import com.lorneren.util.Logger;
import com.lorneren.util.SignUtils;

import java.util.Map;

public class InitApi extends BaseApi<InitData> {

    private static final String TAG = Logger.makeLogTag("InitApi");

    /**
     * 0 is the main domain and 1 the alternate, as passed to UrlProvider.getSdkUrlAlt.
     */
    private int domainType;

    private Map<String, String> map;
    /**
     * Counts failures in the current run; it is reset to 0 after the third failure is passed on.
     */
    private int tryCount;

    public InitApi(Context context, int apiType, ApiCallback<InitData> listener) {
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
        Logger.d(TAG, logPrefix() + "第" + (tryCount + 1) + "次初始化");
        this.map = map;
        super.request(map);
    }

    @Override
    protected BaseParser<InitData> createHandler() {
        return new InitHandler(mCtx, apiType, new ResponseListener() {
            @Override
            public void onError(int code, String msg) {
                onFailure(code, msg);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((InitData) data);
            }

            public void handleSuccess(InitData data) {
                onResult(data);
            }
        });
    }

    @Override
    protected void onResult(InitData data) {
        // The init data and flag are set and saved before super.onResult. BaseApi.getKey reads
        // this init data for later requests of other APIs.
        DataManager.getInstance().getGlobalData(mCtx).setInitData(data);
        DataManager.getInstance().getGlobalData(mCtx).setInitSuccess(true);
        DataManager.getInstance().saveCache(mCtx);
        super.onResult(data);
    }

    @Override
    protected void onFailure(int code, String msg) {
        // Example: the first failure sets tryCount to 1 and retries, and the second sets it to 2
        // and retries. The third sets it to 3 and gives up, passing that failure's code and
        // message on.
        tryCount++;
        if (tryCount <= 2) {
            Logger.e(TAG, logPrefix() + "第%d次初始化失败, code=%d, msg=%s", tryCount, code, msg);
            switchDomainType();
            request(map);
        } else {
            Logger.e(TAG, logPrefix() + "第%d次初始化失败,不再尝试, code=%d, msg=%s", tryCount, code, msg);
            tryCount = 0;
            super.onFailure(code, msg);
        }
    }


    @Override
    protected String getUrl() {
        GlobalData globalData = DataManager.getInstance().getGlobalData(mCtx);
        String domain = getDomainUrl(domainType);
        //初始化的域名需要写进本地缓存
        globalData.setInitUrl(domain);
        // The domain is saved on each attempt, so the stored init URL is the domain of the latest
        // try, even one that then fails.
        DataManager.getInstance().saveCache(mCtx);
        return domain + "?requestid=" + globalData.getAppId();
    }

    @Override
    protected String getKey() {
        // Uses the sign key because BaseApi.getKey reads init data, which is what this request's
        // onResult stores.
        String signKey = DataManager.getInstance().getGlobalData(mCtx).getSignKey();
        return SignUtils.toSignKey(signKey);
    }

    private String getDomainUrl(int domainType) {
        boolean debug = DataManager.getInstance().getGlobalData(mCtx).isDebug();
        return UrlProvider.getSdkUrlAlt(mCtx, debug, domainType == 1);
    }


    private void switchDomainType() {
        Logger.w(getLogTag(), logPrefix() + "switchDomainType: currentTryTimes: " + tryCount + ", current domain type: " + domainType);
        // The alternate domain goes back to the main one after DelayedTaskHelper.sleep(2000). On
        // the main domain, from the first failure on, a failed checkConnection(…, 5000) moves the
        // next try to the alternate domain.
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
        // Reports this attempt's time as launch time whenever the HTTP call returns, including
        // attempts whose reply then fails.
        TraceHelper.reportLaunchTime(mCtx, elapsedTime, null);
    }
}
