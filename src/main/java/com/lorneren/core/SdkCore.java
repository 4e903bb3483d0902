/*
 * Routes a game's SDK calls through one process-wide object to a channel implementation loaded by
 * reflection, adding server steps before or after most channel calls. Initialization runs off the
 * calling thread as a chain: stored config and ad id, activation, server init, update check,
 * notice, then channel init. Login pairs a channel login with a server login. Payment runs a
 * channel pre-check, a product query merged with server prices, a server order and then the
 * channel payment. Volatile guard flags, set under lock objects and released by delayed tasks,
 * block overlapping init, login and pay calls.
 */
package com.lorneren.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lorneren.api.ApiCallback;
import com.lorneren.bean.DeviceId;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InitData;
import com.lorneren.bean.OrderData;
import com.lorneren.bean.ProductInfoData;
import com.lorneren.bean.ShareData;
import com.lorneren.bean.UserData;
import com.lorneren.channel.open.ChannelExitListener;
import com.lorneren.channel.open.ChannelInitConfig;
import com.lorneren.channel.open.ChannelInitListener;
import com.lorneren.channel.open.ChannelInitResult;
import com.lorneren.channel.open.ChannelLoginListener;
import com.lorneren.channel.open.ChannelPayConfig;
import com.lorneren.channel.open.ChannelPayListener;
import com.lorneren.channel.open.ChannelPayResult;
import com.lorneren.channel.open.ChannelShareListener;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.channel.open.IChannel;
import com.lorneren.interfaces.Callback;
import com.lorneren.open.AgreementListener;
import com.lorneren.open.AppInfo;
import com.lorneren.open.BindConfig;
import com.lorneren.open.BindListener;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.ExitListener;
import com.lorneren.open.GameInfo;
import com.lorneren.open.InitConfig;
import com.lorneren.open.InitListener;
import com.lorneren.open.InitResult;
import com.lorneren.open.LoginListener;
import com.lorneren.open.MultiplePermissionsListener;
import com.lorneren.open.PayConfig;
import com.lorneren.open.PayListener;
import com.lorneren.open.PayResult;
import com.lorneren.open.PermissionListener;
import com.lorneren.open.PlayAdVideoListener;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ServerInfo;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.ShareListener;
import com.lorneren.open.SimpleCallback;
import com.lorneren.open.SuperCallback;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;
import com.lorneren.open.UserBindInfo;
import com.lorneren.open.UserInfo;
import com.lorneren.ui.activity.CommonWebActivity;
import com.lorneren.ui.view.GlobalLoadingDialog;
import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.AdIdHelper;
import com.lorneren.util.AppUtils;
import com.lorneren.util.DelayedTaskHelper;
import com.lorneren.util.DeviceInfo;
import com.lorneren.util.ExecutorHelper;
import com.lorneren.util.LanguageUtils;
import com.lorneren.util.Logger;
import com.lorneren.util.NetworkUtils;
import com.lorneren.util.ResUtils;
import com.lorneren.util.StringUtils;
import com.lorneren.util.ToastUtils;
import com.lorneren.util.oaid.OaidFetcher;
import com.lorneren.util.permission.IMultiplePermissionsRequestCallback;
import com.lorneren.util.permission.IPermissionRequestCallback;
import com.lorneren.util.permission.PermissionHelper;
import com.lorneren.util.permission.PermissionOps;
import com.lorneren.util.permission.PermissionResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Registered as the application's activity lifecycle listener in onAppCreate. Of those callbacks,
 * only creation and state saving do any work, and both touch only the main activity's copy of the
 * init flag, so a recreated main activity can keep its init state.
 */
public class SdkCore implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = Logger.makeLogTag("Core");

    /**
     * Channel implementation, created on the first getChannel call and then reused; it stays null
     * while the class cannot be loaded, and every accessor below calls getChannel rather than
     * reading this field.
     */
    private IChannel channel;

    /**
     * Set to true only by callbackInitSuccess, set to false at the start of every init, and
     * restored from saved state for the main activity; isInitialized also requires init data, so
     * this flag alone does not unlock the other calls.
     */
    private volatile boolean initSuccess;
    private volatile boolean sdkReady;

    private static SdkCore instance;

    /**
     * Re-entry guards for init, the server login step and payment. Each is set under its own lock
     * and cleared by the matching result paths. A delayed task also clears it after 10 s, 3 s or 5
     * s, so a callback that never arrives cannot block the feature for good. initData also clears
     * the login and pay guards.
     */
    private volatile boolean initInProgress = false;
    private volatile boolean loginInProgress = false;
    private volatile boolean payInProgress = false;

    /**
     * Zero-length arrays that serve only as monitors for the check-and-set of the matching guard
     * flag; the reads outside the locks rely on the flags being volatile.
     */
    private static final byte[] initLock = new byte[0];
    private static final byte[] loginLock = new byte[0];
    private static final byte[] payLock = new byte[0];

    /**
     * Latest activity handed to init, login, product query, pay or onCreate, and to onResume only
     * when it is the main activity; returned by getCurrentActivity.
     */
    private Activity currentActivity;

    /**
     * Products already merged with server prices, keyed by the game-side product id they carry
     * after mergePrices; created on first use by getProductCache and written only in
     * queryChannelProducts.
     */
    private TreeMap<String, ProductInfo> productCache;

    private SdkCore() {
    }

    /**
     * Double-checked creation: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each creating an
     * object.
     */
    public static SdkCore getInstance() {
        if (instance == null) {
            synchronized (SdkCore.class) {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    /**
     * 获得渠道SDK
     */
    public IChannel getChannel() {
        // Instantiates the channel class by name with its no-argument constructor and casts it to
        // IChannel. If loading, construction or the cast throws, the stack trace is printed and
        // null is returned; the field stays null, so the next call tries again.
        if (channel == null) {
            try {
                // 获得渠道实例
                channel = (IChannel) Class
                        .forName("com.lorneren.channel.Channel")
                        .newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channel;
    }

    /**
     * 设置开启日志
     *
     * @param debug if {@code true} 开启调试模式, 否则,设置为关闭模式, 亦既正式发布包
     */
    public void setDebugMode(Context context, boolean debug) {
        Logger.setDebug(context, debug);
    }

    public int getChannelId(Context context) {
        return getChannel().getChannelId(context);
    }

    public void showFirstEnterGameAgreement(Activity activity, AgreementListener listener) {
        getChannel().showFirstEnterGameAgreement(activity, listener);
    }

    /**
     * 初始化SDK
     *
     * @param activity 上下文
     * @param config   初始化参数
     * @param listener 初始化回调
     */
    public void init(final Activity activity, InitConfig config, final InitListener listener) {
        // Records the activity, claims the init guard and hands the rest to a worker, so init
        // returns before any step of the chain has run.
        Logger.d(TAG, "init() called with: ctx = [" + activity + "], config = [" + config
                + "], listener = [" + listener + "]");
        // Only the first caller stores the shared context; later inits keep the one set by
        // onAppCreate or by an earlier init.
        if (SDKUtils.getContext() == null) {
            SDKUtils.setContext(activity.getApplicationContext());
        }
        this.currentActivity = activity;
        // A second init while the guard is set is dropped silently, and its listener never hears
        // back.
        synchronized (initLock) {
            if (initInProgress) {
                Logger.w(TAG, "init: 正在初始化,请勿重复");
                return;
            }
            initInProgress = true;
        }
        // Releases the guard after 10 s even if the chain never calls back, so a later init can
        // start. The first chain keeps running, so the two can overlap.
        DelayedTaskHelper.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (initInProgress) {
                    // 超时修改为false
                    initInProgress = false;
                }
            }
        }, 10000L, true);
        // Cleared before the chain starts, so isInitialized reports false until
        // callbackInitSuccess runs for this attempt; a failed re-init therefore also blocks login,
        // pay and the other checked calls that worked before.
        initSuccess = false;
        // doInit runs on ExecutorHelper's executor; every listener result of the chain is later
        // posted to the UI thread by callbackInitSuccess or callbackInitFailed.
        ExecutorHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doInit(activity, config, listener);
            }
        });
    }

    private void doInit(final Activity activity, InitConfig config, final InitListener listener) {
        // A null config fails at once through callbackInitFailed, which also releases the init
        // guard; nothing is stored, activated or requested.
        if (config == null) {
            callbackInitFailed(activity, listener, ResUtils.getString(activity, "super_error_param_wrong"));
            return;
        }
        String appId = config.getAppId();
        String signKey = config.getSignKey();
        String packetId = config.getPacketId();
        boolean debug = config.isDebug();
        // Activation and the init request run only after initData has cleared cached data and
        // stored the app id, sign key, packet id and ad id.
        initData(activity, appId, signKey, packetId, debug, new SimpleCallback<Void>() {
            @Override
            public void callback(Void result) {
                // 激活游戏
                activateSdk(activity);
                // 初始化SDK
                initSdk(activity, listener);
            }
        });
    }

    private void activateSdk(Activity activity) {
        Logger.d(TAG, "activate() called with: ctx = [" + activity + "]");
        // Activation is started without a callback, so the init chain neither waits for nor reacts
        // to its result and goes straight on to initSdk.
        SdkInitHelper.activate(activity, null);
    }

    /**
     * 初始化SDK
     *
     * @param activity 上下文
     * @param listener 初始化回调
     */
    private void initSdk(final Activity activity, final InitListener listener) {
        Logger.d(TAG, "initSDK() called with: activity = [" + activity + "], listener = ["
                + listener + "]");
        SDKConfigs configs = SDKConfigs.load(activity);
        // The loading dialog is shown only when configured, while both server callbacks hide it
        // without checking the setting.
        if (configs.isShowInitLoading()) {
            GlobalLoadingDialog.getInstance().show(activity);
        }
        // Server init is the only network step in this method. Success moves on to checkUpdate
        // with the returned InitData; failure goes to callbackInitFailed, whose retry dialog calls
        // this method again with the same listener.
        SdkInitHelper.init(activity, new ApiCallback<InitData>() {
            @Override
            public void onSuccess(InitData data) {
                GlobalLoadingDialog.getInstance().hide();
                // 检查更新
                checkUpdate(activity, data, listener);
            }

            @Override
            public void onError(int code, String msg) {
                GlobalLoadingDialog.getInstance().hide();
                callbackInitFailed(activity, listener, msg);
            }
        });
    }

    /**
     * 检查更新
     */
    private void checkUpdate(final Activity activity, final InitData data,
            final InitListener listener) {
        Logger.d(TAG, "checkUpdate() called");
        // The update check and the notice step each move on only when their callback fires. If
        // either never calls back, the listener is never reached and only the 10 s timer frees the
        // init guard.
        UpdateManager.getInstance().checkUpdate(activity, new SimpleCallback<Void>() {
            @Override
            public void callback(Void result) {
                // 检查公告
                checkNotice(activity, data, listener);
            }
        });
    }

    /**
     * 检查公告
     */
    private void checkNotice(final Activity activity, final InitData data,
            final InitListener listener) {
        Logger.d(TAG, "checkNotice() called");
        // Shows notices with the stored application context rather than the activity, then starts
        // the channel init from the notice callback.
        NoticeManager.getInstance().show(SDKUtils.getContext(), new SimpleCallback<Void>() {
            @Override
            public void callback(Void result) {
                // 渠道SDK初始化
                doChannelInit(activity, data, listener);
            }
        });
    }

    /**
     * Packet id and debug come from GlobalData, so a packet id read from file in initData wins
     * over the one in InitConfig.
     */
    private void doChannelInit(Activity activity, InitData initData, final InitListener listener) {
        Logger.d(TAG, "doChannelInit() called with: activity = [" + activity + "], data = ["
                + initData + "], listener = [" + listener + "]");

        // Channel app id, key, merchant id and extra all come from the server's InitData, so the
        // channel cannot be set up before server init has succeeded.
        ChannelInitConfig config = new ChannelInitConfig();
        config.setAppId(initData.getChannelAppId());
        config.setAppKey(initData.getChannelAppKey());
        config.setMerId(initData.getMerId());
        String packetId = DataManager.getInstance().getGlobalData(activity).getPacketId();
        config.setPacketId(packetId);
        config.setExtra(initData.getChannelExtra());
        config.setDebug(DataManager.getInstance().getGlobalData(activity).isDebug());

        // Channel success is the only place init is reported as successful; the H5 URL from the
        // server init data is handed back in the InitResult, and channel failure takes the same
        // failure path as a server error.
        getChannel().doInit(activity, config, new ChannelInitListener() {

            @Override
            public void onSuccess(ChannelInitResult channelInitResult) {
                InitResult initResult = new InitResult(initData.getH5Url());
                callbackInitSuccess(listener, initResult);
            }

            @Override
            public void onFailed(String msg) {
                callbackInitFailed(activity, listener, msg);
            }
        });
    }

    /**
     * 登录
     *
     * @param activity 上下文
     * @param listener 登录回调
     */
    public void login(final Activity activity, final LoginListener listener) {
        Logger.d(TAG, "login() called with: activity = [" + activity + "], listener = ["
                + listener + "]");
        // 保存入口Activity的名字
        SDKUtils.saveMainActivityName(activity);

        this.currentActivity = activity;
        // 防止未初始化
        if (!isInitialized()) {
            // Passes true so the configurable fail dialog, with its retry of login, can be shown.
            handleLoginError(activity, listener, ResUtils.getString(activity, "super_error_not_init"), true);
            return;
        }

        // The channel result picks the path. Channel success or switch-account success goes on to
        // the server login; a channel failure is reported directly with no dialog, because
        // isSdkLogin is false; cancel and switch-account are passed through, the latter after
        // stored user data is cleared.
        getChannel().doLogin(activity, new ChannelLoginListener() {

            @Override
            public void onSuccess(ChannelUserInfo channelUserInfo) {
                doSuperLogin(activity, channelUserInfo, false, listener);
            }

            @Override
            public void onCancel() {
                callbackLoginCancel(listener);
            }

            @Override
            public void onFailed(String msg) {
                handleLoginError(activity, listener, msg, false);
            }

            @Override
            public void onSwitchAccount() {
                callbackSwitchAccount(listener);
            }

            @Override
            public void onSwitchAccountSuccess(ChannelUserInfo channelUserInfo) {
                doSuperLogin(activity, channelUserInfo, true, listener);
            }
        });
    }

    private void doSuperLogin(Activity activity, ChannelUserInfo config, boolean switchAccount,
            final LoginListener listener) {
        Logger.d(TAG, "doSuperLogin() called with: activity = [" + activity + "], config = ["
                + config + "], switchAccount = [" + switchAccount + "], listener = [" + listener
                + "]");
        // Only this server step is guarded, not the channel login. A second channel success
        // arriving inside the 3 s window is dropped, and its listener gets no result for it.
        synchronized (loginLock) {
            if (loginInProgress) {
                Logger.w(TAG, "doSuperLogin: 正在登录超级SDK,请勿重复");
                return;
            }
            loginInProgress = true;
        }
        DelayedTaskHelper.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (loginInProgress) {
                    // 超时修改为false
                    loginInProgress = false;
                }
            }
        }, 3000L, true);
        // On success the UserInfo merges server fields (open id, name, token, sign, extra, area
        // id, timestamp) with channel fields (age, first-open flag and each binding flag) from the
        // ChannelUserInfo.
        UserCallbackHelper.login(activity, config, new ApiCallback<UserData>() {
            @Override
            public void onSuccess(UserData data) {
                final UserInfo userInfo = new UserInfo(data.getOpenId(), data.getUsername(),
                        data.getToken(), data.getSign(), data.getExtra(), data.getAreaId(),
                        config.getAge(), data.getTimestamp(), config.isFirstOpen(),
                        config.isBoundGoogle(), config.isBoundFacebook(),
                        config.isBoundTwitter(), config.isBoundLine(),
                        config.isBoundApple(), config.isBoundNaver(),
                        config.isBoundOneStore());
                // The guard is cleared before the listener is notified, so a login started from
                // the game's callback is not dropped.
                loginInProgress = false;
                if (switchAccount) {
                    callbackSwitchAccountSuccess(listener, userInfo);
                } else {
                    callbackLoginSuccess(listener, userInfo);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed server login during an account switch is reported as onSwitchAccount,
                // with user data cleared, rather than as a failure; a normal login failure can
                // show the configured retry dialog.
                loginInProgress = false;
                if (switchAccount) {
                    callbackSwitchAccount(listener);
                } else {
                    handleLoginError(activity, listener, msg, true);
                }
            }
        });
    }

    /**
     * 获取区服
     */
    public void getServerInfo(Activity activity, SuperCallback<ServerInfo> callback) {
        Logger.d(TAG, "getServerInfo() called with: activity = [" + activity + "], callback = ["
                + callback + "]");
        // Both precondition failures call onFail directly on the calling thread, not through
        // runOnUiThread, and a missing login is reported with the wrong-parameter text.
        if (!isInitialized()) {
            Logger.w(TAG, "getServerInfo onFail: not init");
            if (callback != null) {
                callback.onFail(ResUtils.getString(activity, "super_error_not_init"));
            }
            return;
        }
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            Logger.w(TAG, "getServerInfo onFail: not login");
            if (callback != null) {
                callback.onFail(ResUtils.getString(activity, "super_error_param_wrong"));
            }
            return;
        }
        getChannel().doGetServerInfo(activity, callback);
    }

    /**
     * 切换区服
     */
    public void switchServer(Activity activity, String zone, SuperCallback<Void> callback) {
        Logger.d(TAG, "switchServer() called with: activity = [" + activity + "], zone = ["
                + zone + "], callback = [" + callback + "]");
        // Same checks and messages as getServerInfo; the zone string reaches the channel
        // unchecked.
        if (!isInitialized()) {
            Logger.w(TAG, "switchServer onFail: not init");
            if (callback != null) {
                callback.onFail(ResUtils.getString(activity, "super_error_not_init"));
            }
            return;
        }
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            Logger.w(TAG, "switchServer onFail: not login");
            if (callback != null) {
                callback.onFail(ResUtils.getString(activity, "super_error_param_wrong"));
            }
            return;
        }
        getChannel().switchZone(activity, zone, callback);
    }

    public String getCurrentZone() {
        return getChannel().getCurrentZone();
    }

    private Map<String, ProductInfo> getProductCache() {
        if (productCache == null) {
            productCache = new TreeMap<>();
        }
        return productCache;
    }

    /**
     * 拉取商品信息
     */
    public void doQueryProductList(Activity activity, List<String> cpList,
            ProductQueringListener listener) {
        Logger.d(TAG, "doQueryProductList() called with: activity = [" + activity + "], cpList = ["
                + cpList + "], listener = [" + listener + "]");

        // Both early exits report null rather than an empty list, and run before the activity is
        // recorded.
        if (!isInitialized()) {
            Logger.w(TAG, "doQueryProductList onFail: not init");
            callbackProductQueryFinished(listener, null);
            return;
        }
        if (cpList == null || cpList.isEmpty()) {
            Logger.w(TAG, "doQueryProductList onFail: cpList is empty");
            callbackProductQueryFinished(listener, null);
            return;
        }

        // 保存入口Activity的名字
        SDKUtils.saveMainActivityName(activity);

        this.currentActivity = activity;

        // 缓存中已有的商品
        List<ProductInfo> productList = new ArrayList<>();

        // 需要请求的商品ID列表
        List<String> requestIdList = new ArrayList<>();

        // Splits the request into cached and uncached ids, dropping empty ones. Example: cpList
        // [a, "", b] with only a cached gives productList [a's info] and requestIdList [b]. A
        // repeated id is not merged, so it is either returned twice from the cache or requested
        // twice.
        for (String cpId : cpList) {
            if (TextUtils.isEmpty(cpId)) {
                continue;
            }
            ProductInfo productInfo = getProductCache().get(cpId);
            if (productInfo == null) {
                requestIdList.add(cpId);
            } else {
                productList.add(productInfo);
            }
        }

        Logger.d(TAG, "doQueryProductList cache found: " + productList);
        Logger.d(TAG, "doQueryProductList query target: " + requestIdList);

        // When every id is cached the answer comes from the cache with no network call; a cpList
        // holding only empty ids also lands here and gets an empty list.
        if (requestIdList.isEmpty()) {
            Logger.d(TAG, "doQueryProductList onSuccess: " + productList);
            callbackProductQueryFinished(listener, productList);
            return;
        }

        querySuperProducts(activity, requestIdList, productList, listener);
    }

    private void querySuperProducts(final Activity activity, List<String> cpList,
            final List<ProductInfo> finalProductList, final ProductQueringListener listener) {
        // The server answer is a map whose keys are passed on as the channel's product ids and
        // whose values carry the game-side id, price and currency that mergePrices applies.
        PayHelper.queryProducts(activity, cpList, new ApiCallback<Map<String, ProductInfoData>>() {

            @Override
            public void onSuccess(Map<String, ProductInfoData> productDetailMap) {
                Logger.d(TAG, "doQueryProductList onSuccess: " + productDetailMap);

                List<String> channelProductIdList = getProductIdList(productDetailMap);
                Logger.d(TAG, "doQueryProductList channelProductIdList: " + channelProductIdList);
                queryChannelProducts(activity, channelProductIdList, finalProductList,
                        productDetailMap, listener);
            }

            @Override
            public void onError(int code, String msg) {
                // On a server error only the products already found in the cache are returned,
                // which may be an empty list.
                Logger.w(TAG, "doQueryProductList onError: code = [" + code + "], msg = [" + msg
                        + "]");
                callbackProductQueryFinished(listener, finalProductList);
            }
        });
    }

    private void queryChannelProducts(Activity activity, List<String> channelProductIdList,
            final List<ProductInfo> finalProductList, final Map<String, ProductInfoData> pMap,
            final ProductQueringListener listener) {
        // The channel reports its own product info for the server keys; a null list from the
        // channel falls back to the cached products only.
        getChannel().doQueryProductList(activity, channelProductIdList,
                new ProductQueringListener() {

                    @Override
                    public void onQueryFinished(List<ProductInfo> channelProductList) {
                        Logger.d(TAG, "queryChannelProduct onSuccess Before Replace: "
                                + channelProductList);
                        if (channelProductList == null) {
                            callbackProductQueryFinished(listener, finalProductList);
                            return;
                        }
                        // The result is the cached products followed by the newly merged ones.
                        // Each merged product is cached under its replaced, game-side id, so the
                        // next query for that id is served from the cache.
                        List<ProductInfo> underList = new ArrayList<>();
                        if (finalProductList != null) {
                            underList.addAll(finalProductList);
                        }
                        List<ProductInfo> productInfoList = mergePrices(pMap, channelProductList);
                        if (productInfoList != null) {
                            underList.addAll(productInfoList);
                            for (ProductInfo p : productInfoList) {
                                String productId = p.getProductId();
                                getProductCache().put(productId, p);
                            }
                        }
                        Logger.d(TAG, "queryChannelProduct onSuccess: " + underList);
                        callbackProductQueryFinished(listener, underList);
                    }
                });
    }

    private List<String> getProductIdList(Map<String, ProductInfoData> resultMap) {
        // Returns the map's keys in its iteration order; a null or empty map gives an empty list,
        // which is still passed to the channel query.
        List<String> productIdList = new ArrayList<>();
        if (resultMap == null || resultMap.isEmpty()) {
            return productIdList;
        }
        Set<Map.Entry<String, ProductInfoData>> entrySet = resultMap.entrySet();
        for (Map.Entry<String, ProductInfoData> data : entrySet) {
            String key = data.getKey();
            productIdList.add(key);
        }
        return productIdList;
    }

    private List<ProductInfo> mergePrices(Map<String, ProductInfoData> pMap,
            List<ProductInfo> channelProductList) {
        // Changes the channel's ProductInfo objects in place: price and currency come from the
        // server entry found by the channel product id, and the id is then replaced by the
        // server's cpProductId, last because the lookup needs the channel id. Channel items with
        // no server entry are left out. Example: server {"ch_b" -> cp "b", "6.00", "USD"} and
        // channel item "ch_b" yield one item with id "b", price "6.00", currency "USD".
        List<ProductInfo> mergeList = new ArrayList<>();
        if (channelProductList == null || channelProductList.isEmpty() || pMap == null) {
            return mergeList;
        }
        for (ProductInfo dataCZ : channelProductList) {
            ProductInfoData productInfoData = pMap.get(dataCZ.getProductId());
            if (productInfoData == null) {
                continue;
            }
            // 使用超级平台的价格
            dataCZ.setPrice(productInfoData.getPrice());
            dataCZ.setCurrency(productInfoData.getCurrency());
            // 使用超级平台的cpProductId
            dataCZ.setProductId(productInfoData.getCpProductId());
            mergeList.add(dataCZ);
        }
        return mergeList;
    }

    /**
     * 支付
     *
     * @param activity 上下文
     * @param cpConfig 支付参数
     * @param listener 支付回调
     */
    public synchronized void pay(Activity activity, PayConfig cpConfig, PayListener listener) {
        // The method is synchronized and also checks payInProgress under payLock. The init, login
        // and null-config checks come before the guard, so those failures neither set nor clear
        // it.
        Logger.d(TAG, "pay() called with: activity = [" + activity + "], config = [" + cpConfig
                + "], listener = [" + listener + "]");
        // 保存入口Activity的名字
        SDKUtils.saveMainActivityName(activity);

        currentActivity = activity;
        // 防止未初始化
        if (!isInitialized()) {
            callbackPayFailed(activity, listener, ResUtils.getString(activity, "super_error_not_init"));
            return;
        }
        // 防止未登录
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            callbackPayFailed(activity, listener, ResUtils.getString(activity, "super_error_param_wrong"));
            return;
        }
        if (cpConfig == null) {
            callbackPayFailed(activity, listener, ResUtils.getString(activity, "super_error_param_wrong"));
            return;
        }
        // A pay call while another one is running returns without calling its listener.
        synchronized (payLock) {
            if (payInProgress) {
                Logger.w(TAG, "pay: 正在支付, 请勿重复...");
                return;
            }
            payInProgress = true;
        }
        // The 5 s timer frees the guard even when a later step never reports back. The guard is
        // cleared sooner when the product lookup fails, the server order fails or the channel
        // payment reports back; the preCZ cancel paths leave it to the timer.
        DelayedTaskHelper.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (payInProgress) {
                    // 超时修改为false
                    payInProgress = false;
                }
            }
        }, 5000L, true);

        // An empty price is written back into the caller's PayConfig as "0" before the channel
        // config is built, so the pre-check, the order request and the final PayResult all see
        // "0".
        if (TextUtils.isEmpty(cpConfig.getPrice())) {
            cpConfig.setPrice("0");
            Logger.w(TAG, "pay: Original price is empty, set price to 0");
        }

        ChannelPayConfig channelConfig = new ChannelPayConfig();
        channelConfig.setPrice(cpConfig.getPrice());
        channelConfig.setProductId(cpConfig.getProductId());
        channelConfig.setProductName(cpConfig.getProductName());
        channelConfig.setOrder(cpConfig.getCpOrder());
        channelConfig.setCurrency(cpConfig.getCurrency());
        channelConfig.setExtra(cpConfig.getExtra());
        channelConfig.setMark(cpConfig.getMark());
        channelConfig.setGameInfo(cpConfig.getGameInfo());

        /* 预校验 */
        final PayConfig finalCPPayConfig = cpConfig;
        // Only code 0 goes on to the product query and order. Code 1 reports cancel only when
        // isEnablePreCZCallback is set and is otherwise silent; any other code reports cancel.
        getChannel().preCZ(activity, channelConfig, new SimpleCallback<Integer>() {

            @Override
            public void callback(Integer code) {
                switch (code) {
                    case 0:
                        queryProductThenPay(activity, finalCPPayConfig, listener);
                        break;
                    case 1:
                        if (SDKConfigs.load(activity).isEnablePreCZCallback()) {
                            callbackPayCancel(activity, listener);
                        }
                        break;
                    default:
                        callbackPayCancel(activity, listener);
                        break;
                }
            }
        });
    }

    /**
     * 查询商品信息并支付
     */
    private void queryProductThenPay(final Activity activity, final PayConfig config,
            final PayListener listener) {
        // Looks up the one product through the same cache-first query as doQueryProductList, so a
        // product already merged costs no network call.
        if (SDKConfigs.load(activity).isShowPayLoading()) {
            GlobalLoadingDialog.getInstance().show(activity);
        }
        List<String> productIdList = new ArrayList<>();
        productIdList.add(config.getProductId());
        final PayConfig finalCPPayConfig = config;
        doQueryProductList(activity, productIdList, new ProductQueringListener() {

            @Override
            public void onQueryFinished(List<ProductInfo> productList) {
                // findProduct matches the game-side id that mergePrices put in place of the
                // channel id. A missing product clears the guard, hides the dialog if configured,
                // and fails with the wrong-parameter text, after the tips dialog is dismissed when
                // one is shown.
                ProductInfo productInfo = findProduct(config.getProductId(), productList);
                if (productList == null || productList.isEmpty() || productInfo == null) {
                    // 防止获取商品信息失败
                    payInProgress = false;
                    if (SDKConfigs.load(activity).isShowPayLoading()) {
                        GlobalLoadingDialog.getInstance().hide();
                    }
                    String errorMsg = ResUtils.getString(activity, "super_error_param_wrong");
                    if (SDKConfigs.load(activity).isShowPayTipsDialog()) {
                        SDKDialog.showMessage(activity, TextUtils.isEmpty(errorMsg) ? ResUtils.getString(
                                activity, "super_pay_failed") : errorMsg,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        callbackPayFailed(activity, listener, errorMsg);
                                    }
                                });
                    } else {
                        callbackPayFailed(activity, listener, errorMsg);
                    }
                    return;
                }
                // A new PayConfig built from the game's config receives the product's local price
                // and currency, and it is this object that goes on to the order request and to the
                // final PayResult.
                PayConfig superPayConfig = new PayConfig(finalCPPayConfig);
                superPayConfig.setLocalPrice(productInfo.getLocalPrice());
                superPayConfig.setLocalCurrency(productInfo.getLocalCurrency());
                createPayOrder(activity, superPayConfig, listener);
            }
        });
    }

    private ProductInfo findProduct(String productId, List<ProductInfo> productList) {
        // Linear scan returning the first product whose id equals productId; a null list, an empty
        // list or an empty id gives null.
        if (productList == null || productList.isEmpty() || TextUtils.isEmpty(productId)) {
            return null;
        }
        for (ProductInfo p : productList) {
            if (TextUtils.equals(p.getProductId(), productId)) {
                return p;
            }
        }
        return null;
    }

    private void createPayOrder(final Activity activity, final PayConfig payConfig,
            final PayListener listener) {
        PayHelper.pay(activity, payConfig, new ApiCallback<OrderData>() {

            @Override
            public void onSuccess(OrderData data) {
                if (SDKConfigs.load(activity).isShowPayLoading()) {
                    GlobalLoadingDialog.getInstance().hide();
                }

                // The server order decides what the channel charges: price, order number, channel
                // product id and currency come from OrderData, while name, extra, mark and game
                // info still come from the game's config.
                ChannelPayConfig channelPayConfig = new ChannelPayConfig();

                channelPayConfig.setPrice(data.getPrice());
                channelPayConfig.setOrder(data.getOrder());
                channelPayConfig.setProductId(data.getChannelProductId());
                channelPayConfig.setCurrency(data.getCurrency());
                channelPayConfig.setProductName(payConfig.getProductName());
                channelPayConfig.setExtra(payConfig.getExtra());
                channelPayConfig.setMark(payConfig.getMark());
                channelPayConfig.setGameInfo(payConfig.getGameInfo());

                doChannelPay(activity, payConfig, channelPayConfig, listener);
            }

            @Override
            public void onError(int code, final String errorMsg) {
                // A failed order clears the guard and hides the loading dialog first. With tips
                // dialogs enabled the listener hears only after dismissal; an empty server message
                // is replaced by the generic failure text in the dialog, but the listener still
                // gets the original message.
                payInProgress = false;
                if (SDKConfigs.load(activity).isShowPayLoading()) {
                    GlobalLoadingDialog.getInstance().hide();
                }
                if (SDKConfigs.load(activity).isShowPayTipsDialog()) {
                    SDKDialog.showMessage(activity, TextUtils.isEmpty(errorMsg) ? ResUtils.getString(activity,
                            "super_pay_failed") : errorMsg, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            callbackPayFailed(activity, listener, errorMsg);
                        }
                    });
                } else {
                    callbackPayFailed(activity, listener, errorMsg);
                }
            }
        });
    }

    /**
     * 执行渠道支付
     */
    private void doChannelPay(Activity activity, final PayConfig cpConfig,
            ChannelPayConfig channelConfig, final PayListener listener) {
        Logger.d(TAG, "doChannelPay() called with: activity = [" + activity + "], cpConfig = ["
                + cpConfig + "], channelConfig = [" + channelConfig + "], listener = [" + listener
                + "]");
        // Every channel outcome clears the pay guard before notifying the game.
        getChannel().doPay(activity, channelConfig, new ChannelPayListener() {

            @Override
            public void onSuccess(ChannelPayResult result) {
                payInProgress = false;

                // The success result echoes the config passed in here (price, order, product id,
                // currency, mark), not the server OrderData, so the game sees the values it sent.
                PayResult payResult = buildPayResult(cpConfig);
                callbackPaySuccess(activity, listener, payResult);
            }

            @Override
            public void onCancel() {
                payInProgress = false;
                callbackPayCancel(activity, listener);
            }

            @Override
            public void onFail(String msg) {
                payInProgress = false;
                // The failure text is the generic pay-failed string with the channel message
                // appended after a colon when present; for example a channel message "timeout"
                // gives the pay-failed text followed by ": timeout".
                String errorMsg = ResUtils.getString(activity, "super_pay_failed")
                        + (TextUtils.isEmpty(msg) ? "" : ": " + msg);
                callbackPayFailed(activity, listener, errorMsg);
            }
        });
    }

    private PayResult buildPayResult(PayConfig cpConfig) {
        PayResult result = new PayResult();
        result.setPrice(cpConfig.getPrice());
        result.setCpOrder(cpConfig.getCpOrder());
        result.setProductId(cpConfig.getProductId());
        result.setCurrency(cpConfig.getCurrency());
        result.setMark(cpConfig.getMark());
        return result;
    }

    /**
     * 收集用户信息
     */
    public void doCollectInfo(Activity activity, CollectInfo info) {
        // Does nothing unless initialized, logged in and given info; the info goes to the server
        // first, with its result ignored, and then to the channel.
        if (!isInitialized()) {
            return;
        }
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            return;
        }
        if (info == null) {
            return;
        }
        UserCallbackHelper.collectInfo(activity, info, null);

        getChannel().doCollectInfo(activity, info);
    }

    /**
     * 进入用户中心
     */
    public void doEnterUserCenter(Activity activity, GameInfo info) {
        Logger.d(TAG, "doEnterUserCenter");

        // Does nothing before init; the GameInfo is passed on unchecked.
        if (!isInitialized()) {
            return;
        }
        getChannel().doEnterUserCenter(activity, info);
    }

    /**
     * 客服中心
     */
    public void doGetCustomService(Activity activity, GameInfo info) {
        Logger.d(TAG, "doGetCustomService");
        if (!isInitialized()) {
            return;
        }
        getChannel().doGetCustomService(activity, info);
    }

    /**
     * 跳转评分
     */
    public void gotoReview(Activity activity, ReviewListener listener) {
        Logger.d(TAG, "gotoReview");

        // Before init the listener receives onClickNextTime at once, on the calling thread.
        if (!isInitialized()) {
            if (listener != null) {
                listener.onClickNextTime();
            }
            return;
        }
        getChannel().gotoReview(activity, listener);
    }

    /**
     * 打开社区
     */
    public void openCommunity(Activity activity, CommunityInfo info) {
        Logger.d(TAG, "openCommunity");

        if (!isInitialized()) {
            return;
        }
        getChannel().openCommunity(activity, info);
    }

    /**
     * 打开官网
     */
    public void openOfficial(Activity activity, GameInfo info) {
        Logger.d(TAG, "openOfficial");

        // Unlike most entry points here, no init or login check is made.
        getChannel().openOfficial(activity, info);
    }

    /**
     * 切换账号
     */
    public void doSwitchAccount(Activity activity) {
        Logger.d(TAG, "doSwitchAccount activity: " + activity);
        // Silently ignored before init or when no user is logged in.
        if (!isInitialized()) {
            return;
        }
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            return;
        }
        getChannel().doSwitchAccount(activity);
    }

    /**
     * 获取绑定信息
     */
    public void getUserBindInfo(Activity activity, SuperCallback<UserBindInfo> callback) {
        Logger.d(TAG, "getUserBindInfo");

        // Checks only the login state, not init; the failure is reported on the calling thread.
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            if (callback != null) {
                callback.onFail(ResUtils.getString(activity, "super_error_param_wrong"));
            }
            return;
        }
        getChannel().getCurrentUserBindInfo(activity, callback);
    }

    public void doExit(Activity activity, final ExitListener listener) {
        Logger.d(TAG, "doExit");
        // The ExitListener hears only onExit, posted to the UI thread, and only when the channel
        // calls it.
        getChannel().doExit(activity, new ChannelExitListener() {

            @Override
            public void onExit() {
                callbackExit(listener);
            }
        });
    }

    /**
     * 分享
     */
    public void doShare(final Activity activity, final ShareConfig shareConfig,
            final ShareListener listener) {
        Logger.d(TAG, "doShare config: " + shareConfig);
        // Both precondition failures go through callbackShareFailed, so they reach the listener on
        // the UI thread.
        if (!isInitialized()) {
            callbackShareFailed(listener, ResUtils.getString(activity, "super_error_not_init"));
            return;
        }
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            callbackShareFailed(listener, ResUtils.getString(activity, "super_error_param_wrong"));
            return;
        }
        ChannelShareListener channelListener = new ChannelShareListener() {

            @Override
            public void onSuccess() {
                callbackShareSuccess(listener);
            }

            @Override
            public void onCancel() {
                callbackShareCancel(listener);
            }

            @Override
            public void onFail(String msg) {
                callbackShareFailed(listener, msg);
            }
        };
        // When the channel enables super share, the server builds the share content and only the
        // caller's bitmap is copied onto it. Otherwise a config is made from the caller's type and
        // platform, so only those and the bitmap reach the channel.
        if (getChannel().enableSuperShare()) {
            ShareHelper.share(activity, shareConfig, new ApiCallback<ShareData>() {

                @Override
                public void onSuccess(ShareData data) {
                    ShareConfig channelShareConfig = ShareConfig.create(data);
                    // A server answer that ShareConfig.create cannot turn into a config fails the
                    // share with the wrong-parameter text.
                    if (channelShareConfig == null) {
                        callbackShareFailed(listener, ResUtils.getString(activity,
                                "super_error_param_wrong"));
                        return;
                    }
                    channelShareConfig.setBitmap(shareConfig.getBitmap());
                    getChannel().doShare(activity, channelShareConfig, channelListener);
                }

                @Override
                public void onError(int code, String msg) {
                    callbackShareFailed(listener, TextUtils.isEmpty(msg) ? ResUtils.getString(activity,
                            "super_error_param_wrong") : msg);
                }
            });
        } else {
            ShareConfig channelShareConfig = ShareConfig.create(shareConfig.getType(),
                    shareConfig.getPlatform());
            channelShareConfig.setBitmap(shareConfig.getBitmap());
            getChannel().doShare(activity, channelShareConfig, channelListener);
        }
    }

    public void loadAdVideo(Activity activity) {
        loadAdVideo(activity, null);
    }

    public void loadAdVideo(Activity activity, String placementId) {
        Logger.d(TAG, "loadAdVideo activity: " + activity + ", param: " + placementId);
        // The one-argument overloads pass a null placement id, which reaches the channel as is.
        getChannel().loadAdVideo(activity, placementId);
    }

    public void playAdVideo(Activity activity, PlayAdVideoListener listener) {
        playAdVideo(activity, null, listener);
    }

    public void playAdVideo(Activity activity, String placementId, PlayAdVideoListener listener) {
        Logger.d(TAG, "playAdVideo activity: " + activity + ", param: " + placementId);
        getChannel().playAdVideo(activity, placementId, listener);
    }

    public boolean hasSwitchAccount(Context context) {
        return getChannel().hasSwitchAccount(context);
    }

    public boolean hasUserCenter(Context context) {
        return getChannel().hasUserCenter(context);
    }

    public void requestPermission(Context context, PermissionOps permissionOps,
            final PermissionListener permissionListener) {
        // The result is forwarded unchanged on the thread it arrives on, and a null listener drops
        // it; onRequestPermissionsResult below feeds system results to the same PermissionHelper.
        PermissionHelper.getInstance().requestPermission(context, permissionOps,
                new IPermissionRequestCallback() {

                    @Override
                    public void onFinished(String permission, boolean success) {
                        if (permissionListener != null) {
                            permissionListener.onFinished(permission, success);
                        }
                    }
                });
    }

    public void requestPermissions(Context context, List<PermissionOps> permissionOpsList,
            final MultiplePermissionsListener multiplePermissionsListener) {
        PermissionHelper.getInstance().requestPermissions(context, permissionOpsList,
                new IMultiplePermissionsRequestCallback() {

                    @Override
                    public void onFinished(List<PermissionResult> resultList) {
                        if (multiplePermissionsListener != null) {
                            multiplePermissionsListener.onFinished(resultList);
                        }
                    }
                });
    }

    public boolean changeLanguage(Context context, int language) {
        // Returns false and changes nothing when the channel lacks multi-language support.
        // Otherwise the choice is saved, applied to the given context, and passed to the channel
        // only when the context is an Activity; the return is true either way.
        if (!getChannel().supportMultiLanguage(context)) {
            return false;
        }
        SDKUtils.saveLanguage(context, language);
        // 更新Context语言
        LanguageUtils.changeLanguage(context, language, false);
        if (context instanceof Activity) {
            // 渠道SDK语言
            getChannel().changeLanguage((Activity) context, language);
        }
        return true;
    }

    public boolean isFirstOpen(Context context) {
        return SDKUtils.isFirstOpen(context);
    }

    public void doBind(Activity activity, BindConfig config, BindListener listener) {
        Logger.d(TAG, "doBind activity: " + activity + ", config: " + config + ", listener: "
                + listener);
        getChannel().doBind(activity, config, listener);
    }

    public void bindTwitter(Activity activity, final Callback<Void> callback) {
        // Channel results are posted to the UI thread through the helpers below; a null callback
        // drops them.
        getChannel().bindTwitter(activity, new Callback<Void>() {

            @Override
            public void onSuccess(Void t) {
                callbackBindTwitterSuccess(callback, t);
            }

            @Override
            public void onFail(int code, String msg) {
                callbackBindTwitterFailed(callback, code, msg);
            }
        });
    }

    public void openUrl(Context context, String url, boolean isEmbedWebview) {
        // A null context falls back to the stored application context and an empty url is ignored;
        // the flag chooses the SDK's web activity or the external browser.
        if (context == null) {
            context = SDKUtils.getContext();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isEmbedWebview) {
            CommonWebActivity.launch(context, null, url);
        } else {
            AppUtils.openUrlByBrowser(context, url);
        }
    }

    public void translate(Activity activity, TranslationConfig config,
            SimpleCallback<TranslationResult> listener) {
        getChannel().translate(activity, config, listener);
    }

    /**
     * 设置问卷回调
     */
    public void setQuestionnaireCallback(SimpleCallback<String> callback) {
        getChannel().setQuestionnaireCallback(callback);
    }

    /**
     * 获取国家代码
     */
    public String getCountryCode(Context context) {
        // The context argument is not read; the country comes from LanguageUtils.getLocalCountry.
        return LanguageUtils.getLocalCountry();
    }

    /**
     * 获取AdId
     */
    public String getAdId() {
        return SDKUtils.getAdId(SDKUtils.getContext());
    }

    /**
     * The SDK version code and name are those of AppConstants.VersionInfo.
     */
    public AppInfo getAppInfo(Context context) {
        // Builds a new AppInfo on every call from the device, network, app, system, language and
        // country readers.
        AppInfo info = new AppInfo();
        info.setDeviceId(DeviceInfo.getDeviceId(context));
        info.setDeviceModel(DeviceInfo.getModel());
        info.setNetworkType(NetworkUtils.getNetworkType(context));
        info.setMacAddress(DeviceInfo.getMacAddress(context));
        info.setResolution(DeviceInfo.getResolution(context));
        info.setSdkVersionCode(AppConstants.VersionInfo.versionCode);
        info.setSdkVersionName(AppConstants.VersionInfo.versionName);
        info.setAppVersionName(DeviceInfo.getAppVersionName(context));
        info.setAppVersionCode(DeviceInfo.getAppVersionCode(context));
        info.setSysVersionName(DeviceInfo.getSysVersionName());
        info.setSysVersionCode(DeviceInfo.getSysVersionCode());
        info.setLanguage(SDKUtils.getLanguage(context));
        info.setCountryCode(getCountryCode(context));
        return info;
    }

    /**
     * 装载数据
     */
    private void initData(final Activity activity, String appId, String signKey, String packetId,
            boolean isDebug, final SimpleCallback<Void> callback) {
        // The sign key is masked in this log line while the other values are logged in full.
        Logger.d(TAG, "initData() called with: activity = [" + activity + "], appId = [" + appId
                + "], signKey = [***], packetId = [" + packetId + "], debug = ["
                + isDebug + "]");
        // A new init drops any login or pay guard left from before and clears DataManager before
        // the new app id, key, packet id, orientation and language are written.
        loginInProgress = false;
        payInProgress = false;
        DataManager.getInstance().clear(activity);
        GlobalData globalData = DataManager.getInstance().getGlobalData(activity);
        globalData.setAppId(appId);
        globalData.setSignKey(signKey);
        globalData.setPacketId(resolvePacketId(activity, packetId));
        globalData.setDebug(isDebug);
        globalData.setScreenOrientation(SDKUtils.getScreenOrientation(activity));
        globalData.setLanguage(SDKUtils.getLanguage(activity));
        // The cache is saved before the ad id is fetched, so the stored identity does not depend
        // on the OAID fetch returning.
        DataManager.getInstance().saveCache(activity);

        // 默认保存语言
        SDKUtils.saveLanguage(activity, SDKUtils.getLanguage(activity));

        if (isDebug) {
            ToastUtils.show(activity, "EwWarning: Debug Mode!");
        }
        // The callback fires exactly once on either branch, which is what lets doInit go on to
        // activation. With OAID enabled the ad id is set only when a non-empty OAID arrives and is
        // left unchanged otherwise; without it the AdIdHelper value is stored as it is.
        SDKConfigs configs = SDKConfigs.load(SDKUtils.getContext());
        if (configs.isUseOAID()) {
            new OaidFetcher().fetch(SDKUtils.getContext(), new SimpleCallback<DeviceId>() {

                @Override
                public void callback(DeviceId deviceId) {
                    if (deviceId != null && !TextUtils.isEmpty(deviceId.getOaId())) {
                        // 优先使用OAID
                        String oaId = deviceId.getOaId();
                        Logger.d(TAG, "OaId: " + oaId);
                        SDKUtils.setAdId(activity, oaId);
                    }
                    callback.callback(null);
                }
            });
        } else {
            String adId = AdIdHelper.getAdId(activity);
            Logger.d(TAG, "AdId: " + adId);
            SDKUtils.setAdId(activity, adId);
            callback.callback(null);
        }
    }

    public void onAppCreate(Context ctx) {
        Log.w(TAG, "onApplicationCreate() called with: ctx = [" + ctx + "]");
        // Stores the application context, installs the crash handler and registers this object for
        // activity lifecycle callbacks, then lets the channel set up and clears image caches.
        SDKUtils.setContext(ctx.getApplicationContext());
        CrashHandler.getInstance().init(ctx);
        if (ctx.getApplicationContext() instanceof Application) {
            ((Application) ctx.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        }
        // The channel receives the application context, not the context passed in.
        getChannel().onAppCreate(ctx.getApplicationContext());
        SDKUtils.clearImageCaches(ctx);
        // 当API Level < 24时, 依赖渠道SDK是否支持多语言
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                && getChannel().supportMultiLanguage(ctx)) {
            LanguageUtils.changeLanguage(ctx, SDKUtils.getLanguage(ctx), true);
        }
    }

    public Context onAttachBaseContext(Context base) {
        return wrapBaseContext(base, true);
    }

    public Context wrapBaseContext(Context base, boolean attachBaseContext) {
        Log.w(TAG, "onAttachBaseContext() called with: ctx = [" + base + "]");
        // Only the attach path records the base context in SDKUtils; passing false lets other
        // contexts be wrapped without that step.
        if (attachBaseContext) {
            SDKUtils.attachBaseContext(base);
        }
        // 当API Level >=24时, 依赖渠道SDK是否支持多语言
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && getChannel().supportMultiLanguage(base)) {
            // changeLanguageOnAppCreate: true
            if (getChannel().changeLanguageOnAppCreate(base)) {
                // 更新语言
                return LanguageUtils.changeLanguage(base,
                        SDKUtils.getLanguage(base), false);
            }
        }
        // Below API 24, or when the channel does not support or want it, the base context is
        // returned unwrapped; below 24 the language is applied in onAppCreate instead.
        return base;
    }

    public void onCreate(Activity activity) {
        Logger.d(TAG, "onCreate() called with: activity = [" + activity + "]");
        // Any created activity becomes the current one, while onResume updates it only for the
        // main activity.
        this.currentActivity = activity;
        getChannel().onCreate(activity);
    }

    public void onResume(Activity activity) {
        Logger.d(TAG, "onResume() called with: activity = [" + activity + "]");
        if (SDKUtils.isMainActivity(activity)) {
            this.currentActivity = activity;
        }
        getChannel().onResume(activity);
    }

    public void onStart(Activity activity) {
        Logger.d(TAG, "onStart() called with: activity = [" + activity + "]");
        getChannel().onStart(activity);
    }

    public void onRestart(Activity activity) {
        Logger.d(TAG, "onRestart() called with: activity = [" + activity + "]");
        getChannel().onRestart(activity);
    }

    public void onPause(Activity activity) {
        Logger.d(TAG, "onPause() called with: activity = [" + activity + "]");
        getChannel().onPause(activity);
    }

    public void onStop(Activity activity) {
        Logger.d(TAG, "onStop() called with: activity = [" + activity + "]");
        getChannel().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        Logger.d(TAG, "onDestroy() called with: activity = [" + activity + "]");
        getChannel().onDestroy(activity);
    }

    public void onBackPressed(Activity activity) {
        Logger.d(TAG, "onBackPressed() called with: activity = [" + activity + "]");
        getChannel().onBackPressed(activity);
    }

    public void onNewIntent(Activity activity, Intent data) {
        Logger.d(TAG, "onNewIntent() called with: activity = [" + activity + "]");
        getChannel().onNewIntent(activity, data);
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.d(TAG,
                "onActivityResult() called with: activity = [" + activity + "], requestCode = ["
                        + requestCode + "], resultCode = [" + resultCode + "], data = [" + data
                        + "]");
        return getChannel().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode,
            String[] permissions, int[] grantResults) {
        Logger.d(TAG, "onRequestPermissionsResult() called with: activity = [" + activity
                + "], requestCode = [" + requestCode + "], permissions = ["
                + Arrays.toString(permissions) + "], grantResults = ["
                + Arrays.toString(grantResults) + "]");
        // PermissionHelper is fed the result before the channel, so requests made through
        // requestPermission complete even if the channel handles the same request code.
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        getChannel().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    private String resolvePacketId(Context context, String defaultPacketId) {
        // The value from readPacketId wins when non-empty, else the config value is used: "p2"
        // read with "p1" in the config gives "p2", and an empty read value gives "p1".
        String packetIdFromFile = SDKUtils.readPacketId(context);
        if (!StringUtils.isEmpty(packetIdFromFile)) {
            return packetIdFromFile;
        } else {
            return defaultPacketId;
        }
    }

    private void callbackInitSuccess(final InitListener listener, final InitResult result) {
        Logger.d(TAG, "callbackInitSuccess() called with: listener = [" + listener + "], result = ["
                + result + "]");
        // State is updated before the null-listener check, so init counts as done even for a
        // caller that passed no listener.
        initInProgress = false;
        initSuccess = true;
        if (listener == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }

    private void callbackInitFailed(final Activity activity, final InitListener listener,
            final String msg) {
        Logger.w(TAG, "callbackInitFailed() called with: activity = [" + activity
                + "], listener = [" + listener + "], errorMsg = [" + msg + "]");
        // The guard is released whichever way the failure is shown. With the fail dialog enabled
        // the listener's onFailed is never called; the dialog either exits the app or restarts
        // from initSdk.
        initInProgress = false;
        SDKConfigs configs = SDKConfigs.load(null);
        if (configs.isShowInitFailDialog()) {
            showInitErrorDialog(activity, listener, msg);
        } else {
            if (listener == null) {
                return;
            }
            SDKUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    listener.onFailed(msg);
                }
            });
        }
    }

    private void showInitErrorDialog(final Activity activity, final InitListener listener,
            final String msg) {
        // Retry and the dialog's third listener both rerun initSdk only, so stored data and
        // activation are not redone and initInProgress stays cleared while the retry runs.
        SDKDialog.showFullSdkDialog(activity, msg, ResUtils.getString(activity, "super_exit"),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppUtils.exitApp(activity);
                    }
                }, ResUtils.getString(activity, "super_retry"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        initSdk(activity, listener);
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        initSdk(activity, listener);
                    }
                });
    }

    private void callbackLoginSuccess(final LoginListener listener, final UserInfo user) {
        Logger.d(TAG,
                "callbackLoginSuccess() called with: listener = [" + listener + "], user = ["
                        + user + "]");
        if (listener == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                listener.onSuccess(user);
            }
        });
    }

    /**
     * A dialog is shown only for SDK-side errors and only when the config enables it. Retry
     * restarts the whole login, channel login included. Every other path ends in
     * callbackLoginFailed.
     */
    private void handleLoginError(final Activity activity, final LoginListener listener,
            final String msg, boolean isSdkLogin) {
        if (!isSdkLogin || !SDKConfigs.load(activity).isShowLoginFailDialog()) {
            callbackLoginFailed(listener, msg);
            return;
        }
        SDKConfigs configs = SDKConfigs.load(activity);
        // In the retry dialog, cancel and the third listener report failure while retry calls
        // login again; without the retry option a one-button message reports failure once
        // dismissed.
        if (configs.isShowLoginRetryDialog()) {
            SDKDialog.showFullSdkDialog(activity, msg, ResUtils.getString(activity, "super_cancel"),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            callbackLoginFailed(listener, msg);
                        }
                    }, ResUtils.getString(activity, "super_retry"), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            login(activity, listener);
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            callbackLoginFailed(listener, msg);
                        }
                    });
        } else {
            SDKDialog.showMessage(activity, msg, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    callbackLoginFailed(listener, msg);

                }
            });
        }
    }

    private void callbackLoginFailed(final LoginListener listener, final String errorMsg) {
        // Like the other callback helpers below, a null listener is ignored and the call is posted
        // to the UI thread, so results never reach the game on a worker or network thread.
        Logger.w(TAG, "callbackLoginFailed() called with: listener = [" + listener
                + "], errorMsg = [" + errorMsg + "]");
        if (listener == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                listener.onFailed(errorMsg);
            }
        });
    }

    private void callbackLoginCancel(final LoginListener listener) {
        Logger.w(TAG, "callbackLoginCancel() called with: listener = [" + listener + "]");
        if (listener == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    private void callbackSwitchAccount(final LoginListener listener) {
        Logger.d(TAG, "callbackSwitchAccount() called with: listener = [" + listener + "]");
        // 清除UserData
        DataManager.getInstance().clearUserData(SDKUtils.getContext());
        // User data is cleared before the null check, so it is cleared even when no listener was
        // given.
        if (listener == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                listener.onSwitchAccount();
            }
        });
    }

    private void callbackSwitchAccountSuccess(final LoginListener listener, final UserInfo user) {
        Logger.d(TAG,
                "callbackSwitchAccountSuccess() called with: listener = [" + listener + "], user = ["
                        + user + "]");
        if (listener == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                listener.onSwitchAccountSuccess(user);
            }
        });
    }

    private void callbackProductQueryFinished(final ProductQueringListener listener,
            final List<ProductInfo> productList) {
        Logger.d(TAG, "callbackProductQueryFinished() called with: listener = [" + listener
                + "], productList = [" + productList + "]");
        if (listener == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                listener.onQueryFinished(productList);
            }
        });
    }

    private void callbackPaySuccess(final Activity activity, final PayListener listener,
            final PayResult result) {
        Logger.d(TAG,
                "callbackPaySuccess() called with: activity = [" + activity + "], listener = ["
                        + listener + "], result = [" + result + "]");

        if (listener == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }

    private void callbackPayFailed(Activity activity, final PayListener listener,
            final String msg) {
        Logger.w(TAG, "callbackPayFailed() called with: listener = [" + listener + "], errorMsg = ["
                + msg + "]");
        if (listener == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                listener.onFail(msg);
            }
        });
    }

    private void callbackPayCancel(Activity activity, final PayListener listener) {
        Logger.w(TAG, "callbackPayCancel() called with: listener = [" + listener + "]");
        if (listener == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    private void callbackExit(final ExitListener listener) {
        Logger.d(TAG, "callbackExit() called with: listener = [" + listener + "]");
        if (listener == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                listener.onExit();
            }
        });
    }

    private void callbackShareSuccess(final ShareListener listener) {
        Logger.d(TAG, "callbackShareSuccess() called with: listener = [" + listener + "]");
        if (listener == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    private void callbackShareCancel(final ShareListener listener) {
        Logger.w(TAG, "callbackShareCancel() called with: listener = [" + listener + "]");
        if (listener == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    private void callbackShareFailed(final ShareListener listener, final String msg) {
        Logger.w(TAG, "callbackShareFailed() called with: listener = [" + listener
                + "], errorMsg = [" + msg + "]");
        if (listener == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                listener.onFail(msg);
            }
        });
    }

    private void callbackBindTwitterSuccess(final Callback<Void> callback, final Void result) {
        Logger.d(TAG, "callbackBindTwitterSuccess() called with: callback = [" + callback + "]");
        if (callback == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private void callbackBindTwitterFailed(final Callback<Void> callback, final int code,
            final String msg) {
        Logger.d(TAG, "callbackBindTwitterFailed() called with: callback = [" + callback
                + "], code = [" + code + "], errorMsg = [" + msg + "]");
        if (callback == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Gates login, pay, product query, share and the other checked calls; initSuccess restored
     * from saved state is not enough without init data in DataManager.
     */
    public boolean isInitialized() {
        // 初始化成功 && 已获取初始化数据
        return initSuccess
                && DataManager.getInstance().getInitData(SDKUtils.getContext()) != null;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Acts only for the main activity recreated with saved state holding the flag. The flag is
        // written only when it was true, so a restore can only turn initSuccess on, never off.
        if (!SDKUtils.isMainActivity(activity) || savedInstanceState == null
                || !savedInstanceState.containsKey("SUPER_IS_INIT_SUCCESS")) {
            return;
        }
        // MainActivity
        Logger.w(TAG, "MainActivity onActivityCreated restore: isInitSuccess: " + this.initSuccess);
        this.initSuccess = savedInstanceState.getBoolean("SUPER_IS_INIT_SUCCESS");
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Saved only while init has succeeded and only for the main activity, so the key is
        // present only when init succeeded.
        if (!this.initSuccess || !SDKUtils.isMainActivity(activity)) {
            return;
        }
        // MainActivity
        Logger.w(TAG, "MainActivity onActivitySaveInstanceState: isInitSuccess: " + this.initSuccess);
        outState.putBoolean("SUPER_IS_INIT_SUCCESS", this.initSuccess);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
