/*
 * Sends the activation request to the API host, signed with the sign key instead of the init-data
 * key, and stores an activation flag in the cache once it succeeds. Each failure calls execute
 * again from notifyError, after switchDomain may move between the main and the backup host, so one
 * instance makes at most three attempts before the error reaches the caller. The retry state lives
 * on the instance, so two activations running on one instance would share it.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.bean.ActivationData;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.config.AppConstants.CacheKey;
import com.ew.intl.config.ServerUrls;
import com.ew.intl.parser.ActivationParser;
import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.config.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.util.CacheManager;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.ThreadUtils;
import com.ew.intl.util.net.RequestUtil;

import java.util.Map;

/**
 * api接口集合类--激活
 */
public class ActivateApi extends BaseApi<ActivationData> {

    private static final String TAG = LogUtil.makeLogTag("ActivateApi");

    // 请求参数map
    private Map<String, String> params;
    // 域名地址类型: 0-主域名, 1-备用域名
    private int domainType;
    // 请求次数
    private int tryCount;

    /**
     * Starts on the main host with tryCount 0; params, domainType and tryCount belong to this
     * instance and carry over from one retry to the next.
     */
    public ActivateApi(Context context, int requestId, Callback<ActivationData> callback) {
        super(context, requestId, callback);

        init();
    }

    private void init() {
        domainType = 0;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void execute(Map<String, String> params) {
        LogUtil.d(TAG, "第" + (tryCount + 1) + "次激活");
        this.params = params;
        super.execute(params);
    }

    @Override
    protected BaseParser<ActivationData> createParser() {
        return new ActivationParser(mCtx, requestId, new ParseCallback<ActivationData>() {
            @Override
            public void onSuccess(ActivationData result) {
                notifySuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                notifyError(code, msg);
            }
        });
    }

    @Override
    protected void notifySuccess(ActivationData result) {
        // 激活成功的存储激活标识
        CacheManager.getInstance(mCtx).put(CacheKey.ACTIVATION, "1");
        // The flag is written before the callback runs, so the caller is notified only after the
        // device is marked as activated.
        super.notifySuccess(result);
    }

    @Override
    protected void notifyError(int code, String msg) {
        // Trace: the first failure makes tryCount 1 and retries, the second makes it 2 and
        // retries, and the third makes it 3, so the error reaches the caller after three attempts.
        if (++tryCount <= 2) {
            // 本次重试
            LogUtil.e(TAG, "第%d次激活失败, code=%d, msg=%s", tryCount, code, msg);
            // 是否切换备用域名
            switchDomain();
            execute(params);
            return;
        }

        LogUtil.e(TAG, "第%d次激活失败,不再尝试, code=%d, msg=%s", tryCount, code, msg);
        // Resetting lets a later execute on this instance start a fresh three-attempt cycle.
        tryCount = 0;

        super.notifyError(code, msg);
    }

    @Override
    protected String getKey() {
        // 获取key值
        return StringUtils.toSignKey(DataManager.getInstance().getGlobalData(mCtx).getSignKey());
    }

    @Override
    protected String getUrl() {
        // The query carries only the app id; the parameters themselves travel in the encrypted
        // body that BaseApi builds.
        GlobalData globalData = DataManager.getInstance().getGlobalData(mCtx);
        // 请求基url
        String base = getBaseUrl(domainType);
        // 拼接appId
        return base + "?requestid=" + globalData.getAppId();
    }

    /**
     * 根据域名类型获取对应的基url
     */
    private String getBaseUrl(int type) {
        boolean isDebug = DataManager.getInstance().getGlobalData(mCtx).isDebug();
        return type != 1
                ? ServerUrls.getApiBaseUrl(mCtx, isDebug, false)
                : ServerUrls.getApiBaseUrl(mCtx, isDebug, true);
    }

    /**
     * 切换域名:
     * 备用域名失败后切回主域名, 停顿两秒再请求;
     * 主域名失败时检测主域名连通性, 不可用则替换成备用域名
     */
    private void switchDomain() {
        // Example: attempt 1 on the main host fails and the probe fails, so attempt 2 uses the
        // backup; if that fails too, attempt 3 goes back to the main host after two seconds.
        LogUtil.w(getTag(), getLogPrefix() + "switchDomainType: "
                + "currentTryTimes: " + tryCount
                + ", current domain type: " + domainType);
        // 如果是备用域名,切回主域名
        if (domainType == 1) {
            // Leaving the backup host always returns to the main one, and the two-second pause
            // blocks the thread that is retrying.
            domainType = 0;
            ThreadUtils.sleep(2000L);
        } else if (tryCount < 1) {
            ThreadUtils.sleep(2000L);
        } else {
            // The main host failed, so it is probed with a 5000 timeout; only a failed probe moves
            // the next attempt to the backup host, and a reachable host is simply tried again.
            long probeStart = System.currentTimeMillis();

            String url = getBaseUrl(domainType);
            boolean con = RequestUtil.checkConnection(url, 5000);

            long cost = System.currentTimeMillis() - probeStart;
            LogUtil.d(getTag(), getLogPrefix() + "main domain: " + url + ", connection : "
                    + con + ", cost: " + cost);
            // 如果不可用,domainType替换成备用域名
            if (!con) {
                domainType = 1;
            }
        }
        LogUtil.w(getTag(), getLogPrefix() + "domain type change to: " + domainType);
    }
}
