/*
 * Singleton behind the public SDK calls. init saves the app credentials, waits for the storage
 * permission answer and fetches the init data; login, pay and switchAccount refuse to run until
 * GlobalData's success flag is set. The account and pay screens started here report back later
 * through onLoginSuccess/onLoginCancel/onLoginFailed, onAccountSwitched and
 * handlePayResult/onPayFailed/onPayCancel, which read the listener fields. The pay listener is
 * cleared by its first result, while the login listener stays set for later switches. The other
 * methods hand off to web pages, trackers, SdkGateway, confirm dialogs and the ad wrapper's
 * lifecycle calls.
 */
package com.ew.intl.flow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ew.intl.ad.MoPubWrapper;
import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.UserData;
import com.ew.intl.config.SdkGateway;
import com.ew.intl.config.AppConstants;
import com.ew.intl.config.AppConstants.CacheKey;
import com.ew.intl.config.DataManager;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.google.GoogleLoginManager;
import com.ew.intl.google.GooglePayManager;
import com.ew.intl.line.LineManager;
import com.ew.intl.open.BindInfo;
import com.ew.intl.open.Callback;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.open.EwReviewListener;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.ExitListener;
import com.ew.intl.open.IWPFactory;
import com.ew.intl.open.InitConfig;
import com.ew.intl.open.InitListener;
import com.ew.intl.open.InitResult;
import com.ew.intl.open.LoginListener;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.PayListener;
import com.ew.intl.open.PayResult;
import com.ew.intl.open.ShareListener;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.TranslationConfig;
import com.ew.intl.open.TranslationResult;
import com.ew.intl.open.UserInfo;
import com.ew.intl.open.WPData;
import com.ew.intl.twitter.TwitterManager;
import com.ew.intl.ui.activity.AutoLoginActivity;
import com.ew.intl.ui.activity.CommonWebActivity;
import com.ew.intl.ui.activity.PayActivity;
import com.ew.intl.ui.activity.SwitchAccountActivity;
import com.ew.intl.ui.activity.UserCenterActivity;
import com.ew.intl.ui.view.GlobalLoadingDialog;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.CacheManager;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ResUtils;
import com.ew.intl.util.StringUtil;
import com.ew.intl.util.ToastUtil;
import com.ew.intl.util.permission.PermissionChecker;
import com.ew.intl.util.permission.PermissionResult;
import com.ew.intl.util.reflect.ReflectUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Singleton that every EwSDK call is handed to. It keeps the game's login and pay listeners,
 * because the results of the account screens and of the pay screen arrive later with only their
 * data. Listener calls are made on the UI thread.
 */
public class SdkCore {
    private static final String TAG = LogUtil.makeLogTag("SdkCore");

    /**
     * Created lazily by getInstance and never reset in this class, so the listener fields live as
     * long as the class does.
     */
    private static SdkCore instance;

    /**
     * Guards the check and the set of initInProgress as one step, so two init calls that overlap
     * cannot both get past the check.
     */
    private static final byte[] initLock = new byte[0];
    /**
     * Set by an accepted init call and cleared in initSdk's callback on success or failure; the
     * retry button sets it again. It is volatile because it is written from callbacks and read by
     * later init calls, which may run on different threads.
     */
    private volatile boolean initInProgress = false;

    /**
     * Set by login and not cleared by any result, so account switches after the first login still
     * reach the game; only release clears it.
     */
    private LoginListener loginListener;
    /**
     * Set by pay and cleared by the first pay result, so each purchase gets a single answer.
     */
    private PayListener payListener;

    private SdkCore() {
    }

    /**
     * Double-checked creation: once the instance exists, the outer check skips the lock.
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
     * Reads the init success flag kept in GlobalData; login, pay and switchAccount check it before
     * doing anything.
     */
    private boolean isInitialized(Context context) {
        return DataManager.getInstance().getGlobalData(context).isInitSuc();
    }

    // ------------------------------------------------------------------
    // Init
    // ------------------------------------------------------------------

    /**
     * Wipes the stored data, keeps the app credentials, asks for the storage permission, then
     * activates the device (no result awaited) and fetches the init data. A second call while one
     * runs is dropped.
     */
    public void init(final Activity activity, InitConfig config, final InitListener listener) {
        LogUtil.d(TAG, "init() called with: activity = [" + activity + "], config = [" + config + "]");
        // Set only when EwAppHelper has not already set it.
        if (ActivityHelper.getContext() == null) {
            ActivityHelper.init(activity.getApplication());
        }
        // A null config fails before the in-progress flag is set, so a later call with a valid
        // config can still run.
        if (config == null) {
            callbackInitFailed(listener, ResUtils.getString(activity, "ew_error_param_wrong"));
            return;
        }
        synchronized (initLock) {
            if (initInProgress) {
                LogUtil.w(TAG, "init: 正在初始化,请勿重复");
                return;
            }
            // A rejected duplicate call returns without telling its listener; only the first
            // caller's listener hears the outcome.
            initInProgress = true;
        }
        // DataManager.init runs before the credentials are written, so they go into the GlobalData
        // it now provides; saveData then persists them for later reads.
        DataManager.getInstance().init(activity);
        GlobalData globalData = DataManager.getInstance().getGlobalData(activity);
        globalData.setAppId(config.getAppId());
        globalData.setSignKey(config.getSignKey());
        globalData.setPacketId(config.getPacketId());
        globalData.setDebug(config.isDebug());
        DataManager.getInstance().saveData(activity);

        // The stored accounts need storage; init goes on whatever the user answers.
        PermissionFlow.requestStoragePermission(activity, new SimpleCallback<List<PermissionResult>>() {
            @Override
            public void callback(List<PermissionResult> result) {
                // 激活设备
                SdkInitializer.loadActivationData(activity, null);
                // The init data request starts right after activation is started, not after it
                // ends: activation gets a null callback, so nothing waits for it.
                initSdk(activity, listener);
            }
        });
    }

    private void initSdk(final Activity activity, final InitListener listener) {
        // Whether the loading dialog is shown depends on SDKConfigs, but both outcomes call hide,
        // whether it was shown or not.
        if (SDKConfigs.getInstance(activity).isShowInitLoading()) {
            GlobalLoadingDialog.getInstance().show(activity);
        }
        SdkInitializer.loadInitData(activity, new Callback<InitData>() {
            @Override
            public void onSuccess(InitData data) {
                GlobalLoadingDialog.getInstance().hide();
                // Cleared before anything else is done with the result, so init can be called
                // again after this point.
                initInProgress = false;
                // The ad wrapper is set up only after a successful init.
                MoPubWrapper.getInstance().init(activity);
                if (listener != null) {
                    // The game receives an InitResult built with null.
                    listener.onSuccess(new InitResult(null));
                }
            }

            @Override
            public void onError(int code, String msg) {
                GlobalLoadingDialog.getInstance().hide();
                initInProgress = false;
                // With the fail dialog enabled, the listener hears of the failure only when the
                // user cancels; retry sends a new request and reports nothing yet.
                if (SDKConfigs.getInstance(activity).isShowInitFailDialog()) {
                    showInitErrorDialog(activity, listener, msg);
                } else {
                    callbackInitFailed(listener, msg);
                }
            }
        });
    }

    /**
     * Retry runs the init request again; cancel reports the failure.
     */
    private void showInitErrorDialog(final Activity activity, final InitListener listener, final String msg) {
        // The same listener goes to showConfirm for the cancel button and for its last listener
        // argument, so both paths report the same message.
        DialogInterface.OnClickListener fail = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callbackInitFailed(listener, msg);
            }
        };
        SDKDialog.showConfirm(activity, null, msg, ResUtils.getString(activity, "ew_retry"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The failed request cleared the flag, so it is set again before the
                        // retry; an init call made during the retry is then dropped.
                        initInProgress = true;
                        initSdk(activity, listener);
                    }
                }, ResUtils.getString(activity, "ew_cancel"), fail, fail);
    }

    /**
     * Every failure is logged, even when there is no listener to tell.
     */
    private void callbackInitFailed(final InitListener listener, final String msg) {
        LogUtil.w(TAG, "callbackInitFailed: " + msg);
        if (listener == null) {
            return;
        }
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(msg);
            }
        });
    }

    // ------------------------------------------------------------------
    // Login and account switch
    // ------------------------------------------------------------------

    /**
     * Opens the login screen, which logs in with the stored account or registers a guest. The
     * listener also receives the later account switches.
     */
    public void login(Activity activity, LoginListener listener) {
        LogUtil.d(TAG, "login() called with: activity = [" + activity + "]");
        // Stored before the init check, so the not-initialised failure reaches this listener as
        // well.
        this.loginListener = listener;
        if (!isInitialized(activity)) {
            onLoginFailed(ResUtils.getString(activity, "ew_error_not_init"));
            return;
        }
        // The switch-account setting from SDKConfigs is handed to the login screen.
        AutoLoginActivity.relaunch(activity, SDKConfigs.getInstance(activity).isEnableSwitchAccount());
    }

    /**
     * From the login screen: the stored account or a new guest is logged in.
     */
    public void onLoginSuccess(Context context, UserData userData, int loginType) {
        // afterLogin runs before the listener is read, so the account is saved, the sign-up is
        // reported and pending purchases are retried even when no listener is set.
        afterLogin(context, userData, loginType);
        // toUserInfo also writes the first-open flag, so it must run once per login: a second call
        // for the same login would report firstOpen false.
        final UserInfo userInfo = toUserInfo(context, userData);
        // Copied to a local, so the Runnable calls the listener held now even if login or release
        // changes the field before it runs.
        final LoginListener listener = loginListener;
        if (listener == null) {
            return;
        }
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(userInfo);
            }
        });
    }

    public void onLoginCancel() {
        final LoginListener listener = loginListener;
        if (listener == null) {
            return;
        }
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    /**
     * Called both here, for an uninitialised SDK, and from outside for failures on the login
     * screen.
     */
    public void onLoginFailed(final String msg) {
        LogUtil.w(TAG, "onLoginFailed: " + msg);
        final LoginListener listener = loginListener;
        if (listener == null) {
            return;
        }
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(msg);
            }
        });
    }

    /**
     * The game still waits for its first login, which the switch screen opened from the login
     * screen has now done.
     */
    public void handleAutoLoginSwitch(UserData userData) {
        // No login type comes with this call, so UNKNOWN is saved as the last login method and is
        // used for any sign-up report.
        onLoginSuccess(ActivityHelper.getContext(), userData, AppConstants.LoginType.UNKNOWN);
    }

    /**
     * The switch screen opened by switchAccount has logged in another account.
     */
    public void handleBindSwitch(UserData userData) {
        // Sent as a switch, not as a first login, because the game already holds a logged-in user.
        onAccountSwitched(userData);
    }

    /**
     * Another account is logged in (UserApi has already stored it): the game gets it as a switch.
     */
    public void onAccountSwitched(UserData userData) {
        // The application context is used because switch results come with no activity.
        Context context = ActivityHelper.getContext();
        afterLogin(context, userData, AppConstants.LoginType.UNKNOWN);
        final UserInfo userInfo = toUserInfo(context, userData);
        final LoginListener listener = loginListener;
        if (listener == null) {
            return;
        }
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSwitchAccountSuccess(userInfo);
            }
        });
    }

    /**
     * After every login: the account is kept on the device, a new user is reported as a sign-up
     * and purchases left unvalidated are retried.
     */
    private void afterLogin(Context context, UserData userData, int loginType) {
        // The record saved to AccountDatabase holds the credentials, the inheritance code and the
        // method used, which becomes the account's last login method.
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setOpenId(userData.getOpenId());
        accountInfo.setUsername(userData.getUsername());
        accountInfo.setPassword(userData.getPsw());
        accountInfo.setInheritanceCode(userData.getInheritanceCode());
        accountInfo.setLastLoginMethod(loginType);
        new AccountDatabase(context).saveAccount(accountInfo);
        // Only a user the server marks as new is reported as a sign-up; a returning user gets
        // none.
        if (userData.isNewUser()) {
            // The trackers' labels have no guest (their 5 is another platform): a guest is "Unknown".
            AnalyticsManager.reportSignUp(context, loginType == AppConstants.LoginType.GUEST
                    ? AppConstants.LoginType.UNKNOWN : loginType);
        }
        // Runs on each login with that user's data, so purchases left unvalidated get another try
        // for the user who is now logged in.
        GooglePayManager.validatePendingRecords(context, userData);
    }

    private UserInfo toUserInfo(Context context, UserData data) {
        UserInfo info = new UserInfo();
        info.setOpenId(data.getOpenId());
        info.setUsername(data.getUsername());
        info.setToken(data.getToken());
        info.setSign(data.getSign());
        info.setExtra(data.getExtra());
        info.setAge(data.getAge());
        info.setNewUser(data.isNewUser());
        info.setTimestamp(data.getTimeStamp());
        info.setBoundGoogle(data.isBoundGoogle());
        info.setBoundFacebook(data.isBoundFacebook());
        info.setBoundTwitter(data.isBoundTwitter());
        info.setBoundLine(data.isBoundLine());
        info.setBoundApple(data.isBoundApple());
        info.setBoundNaver(data.isBoundNaver());
        info.setBoundOneStore(data.isBoundOneStore());
        // The first login on this install counts as the first open.
        CacheManager cache = CacheManager.getInstance(context);
        // FIRST_OPEN is empty only before the first call. For example, the first login gives
        // firstOpen true and stores "1", and every later login or switch then gives false.
        info.setFirstOpen(StringUtil.isEmpty(cache.getString(CacheKey.FIRST_OPEN)));
        cache.putString(CacheKey.FIRST_OPEN, "1");
        return info;
    }

    /**
     * Opens the switch screen; the account it logs in reaches the login listener as a switch.
     */
    public void switchAccount(Activity activity) {
        LogUtil.d(TAG, "switchAccount() called with: activity = [" + activity + "]");
        // Without init or a logged-in user the call does nothing and reports nothing.
        if (!isInitialized(activity) || !DataManager.getInstance().isLoggedIn(activity)) {
            return;
        }
        // SOURCE_BIND tells the screen it was opened from here and not from the login screen.
        SwitchAccountActivity.start(activity, SwitchAccountActivity.SOURCE_BIND);
    }

    /**
     * @return null when no user is logged in
     */
    public BindInfo getUserBindInfo() {
        Context context = ActivityHelper.getContext();
        // The bound flags come from the stored user, so the method returns null, not an all-false
        // BindInfo, when no user is logged in.
        if (!DataManager.getInstance().isLoggedIn(context)) {
            return null;
        }
        UserData data = DataManager.getInstance().getUserData(context);
        BindInfo info = new BindInfo();
        info.setBoundGoogle(data.isBoundGoogle());
        info.setBoundFacebook(data.isBoundFacebook());
        info.setBoundTwitter(data.isBoundTwitter());
        info.setBoundLINE(data.isBoundLine());
        info.setBoundApple(data.isBoundApple());
        info.setBoundNaver(data.isBoundNaver());
        info.setBoundOneStore(data.isBoundOneStore());
        return info;
    }

    // ------------------------------------------------------------------
    // Pay
    // ------------------------------------------------------------------

    public void doQueryProductList(Activity activity, List<String> productList, SimpleCallback<List<EwSkuDetails>> callback) {
        GooglePayManager.queryProductList(activity, productList, callback);
    }

    /**
     * The Google Play purchase runs in PayActivity, which hosts the billing client and reports
     * back through handlePayResult / onPayFailed / onPayCancel.
     */
    public void pay(Activity activity, PayConfig payConfig, final PayListener listener) {
        LogUtil.d(TAG, "pay() called with: activity = [" + activity + "], payConfig = [" + payConfig + "]");
        // Stored before the checks, so their failures reach this listener and clear it again.
        this.payListener = listener;
        if (!isInitialized(activity)) {
            onPayFailed(ResUtils.getString(activity, "ew_error_not_init"));
            return;
        }
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            onPayFailed(ResUtils.getString(activity, "ew_error_not_login"));
            return;
        }
        // The purchase start is reported before the pay screen opens, so it is counted even when
        // the user then cancels or the purchase fails.
        AnalyticsManager.reportPurchaseStart(activity, payConfig.getPrice(), payConfig.getCurrency(),
                payConfig.getProductId(), payConfig.getProductName());
        PayActivity.start(activity, payConfig);
    }

    /**
     * 0: go on with pay, 1: paid on the web page, 2: cancelled. Without WP (server flag off or no
     * WP module) the answer is 0, as it is when the WP data can't be had.
     */
    public void preCZ(final Activity activity, final PayConfig payConfig, final SimpleCallback<Integer> callback) {
        InitData initData = DataManager.getInstance().getInitData(activity);
        // The WP client factory is made by reflection from a class name; a null factory, like a
        // disabled server flag or missing init data, answers 0 so pay goes on as usual.
        final IWPFactory factory = ReflectUtils.newInstance(AppConstants.SdkConfig.WP_FACTORY_CLASS, IWPFactory.class);
        if (initData == null || !initData.isEnableWP() || factory == null) {
            callback.callback(0);
            return;
        }
        SdkGateway.loadWpData(activity, payConfig, new Callback<WPData>() {
            @Override
            public void onSuccess(WPData data) {
                // On success the WP client gives the answer by calling the callback itself.
                factory.createWPClient().doWP(activity, payConfig, data, callback);
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.w(TAG, "preCZ: " + code + ", " + msg);
                // A failed WP data request does not block pay: it is logged and the answer is 0.
                callback.callback(0);
            }
        });
    }

    public void handlePayResult(final PayResult result) {
        final PayListener listener = payListener;
        // Cleared before the call is queued, so a second result for the same purchase finds no
        // listener and is dropped.
        payListener = null;
        if (listener == null) {
            return;
        }
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }

    public void onPayFailed(final String msg) {
        final PayListener listener = payListener;
        // Cleared first here as well; a failure after a result, or after release, reaches nobody.
        payListener = null;
        if (listener == null) {
            return;
        }
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onFail(msg);
            }
        });
    }

    public void onPayCancel() {
        final PayListener listener = payListener;
        // A cancel after any other result, or after release, reaches nobody.
        payListener = null;
        if (listener == null) {
            return;
        }
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    /**
     * Consumes a purchase by its token through a short-lived billing connection.
     */
    public void consumeProduct(final String skusToken) {
        // A new client per call, built on the application context. The builder requires a purchase
        // listener, but this connection only consumes, so its updates are ignored.
        final BillingClient client = BillingClient.newBuilder(ActivityHelper.getContext())
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        // not used for consuming
                    }
                })
                .build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // If setup fails the connection is closed and nothing is consumed; nothing is
                // retried and no caller is told.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    LogUtil.w(TAG, "consumeProduct: 初始化失败: " + result.getResponseCode());
                    client.endConnection();
                    return;
                }
                // The consume request goes out only after setup has reported OK.
                client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(skusToken).build(),
                        new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(BillingResult result, String purchaseToken) {
                                LogUtil.d(TAG, "consumeProduct: " + purchaseToken + ", response=" + result.getResponseCode());
                                // The connection is closed after the consume answer, whatever its
                                // response code, so each client serves a single consume.
                                client.endConnection();
                            }
                        });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged; the client is not ended or reconnected here.
                LogUtil.w(TAG, "consumeProduct: disconnected");
            }
        });
    }

    /**
     * Drops the kept listeners.
     */
    public void release() {
        // Results that arrive after this reach nobody, and a new login or pay call must set the
        // listeners again.
        loginListener = null;
        payListener = null;
    }

    // ------------------------------------------------------------------
    // Pages
    // ------------------------------------------------------------------

    public void go2UserCenter(Context context, EwGameInfo gameInfo) {
        // When not logged in, the page is not opened and only a warning is logged.
        if (!DataManager.getInstance().isLoggedIn(context)) {
            LogUtil.w(TAG, "go2UserCenter: 未登录");
            return;
        }
        UserCenterActivity.start(context, gameInfo);
    }

    public void openFacebook(Activity activity) {
        openUrl(activity, DataManager.getInstance().getInitData(activity).getFacebookUrl());
    }

    public void openTwitter(Activity activity) {
        openUrl(activity, DataManager.getInstance().getInitData(activity).getTwitterUrl());
    }

    public void openLINE(Activity activity) {
        openUrl(activity, DataManager.getInstance().getInitData(activity).getLineUrl());
    }

    public void openOfficial(Context context, EwGameInfo gameInfo) {
        // gameInfo is not used for the official page.
        openUrl(context, DataManager.getInstance().getInitData(context).getOfficialUrl());
    }

    /**
     * Same rule as the user center's button: the switch and a CS URL are both needed.
     */
    public void openCustomService(Context context, EwGameInfo gameInfo) {
        if (!SDKConfigs.getInstance(context).isEnableCustomService()
                || StringUtil.isEmpty(DataManager.getInstance().getInitData(context).getCsUrl())) {
            LogUtil.w(TAG, "openCustomService: 客服未开启");
            return;
        }
        // The URL is built by CustomerServiceHelper with the user's and, if given, the role's
        // params.
        CommonWebActivity.start(context, null, CustomerServiceHelper.getUrl(context, gameInfo), true);
    }

    private void openUrl(Context context, String url) {
        // The page URLs come from the init data; an empty one opens nothing and only logs a
        // warning.
        if (StringUtil.isEmpty(url)) {
            LogUtil.w(TAG, "openUrl: url is empty");
            return;
        }
        CommonWebActivity.start(context, null, url, true);
    }

    // ------------------------------------------------------------------
    // Other jobs
    // ------------------------------------------------------------------

    /**
     * The event goes to the trackers, and for a logged-in user to the ew server.
     */
    public void collectData(Context context, CollectInfo info) {
        if (info == null) {
            return;
        }
        // Login and tutorial events have their own tracker reports; any other type goes through
        // the generic one.
        switch (info.getEventType()) {
            case CollectInfo.EVENT_TYPE_LOGIN:
                AnalyticsManager.reportLogin(context, info);
                break;
            case CollectInfo.EVENT_TYPE_TUTORIAL_FINISHED:
                AnalyticsManager.reportTutorialComplete(context, info);
                break;
            default:
                AnalyticsManager.reportEvent(context, info);
                break;
        }
        // Trackers get every event, but only a logged-in user's events are sent to the server,
        // with no callback.
        if (DataManager.getInstance().isLoggedIn(context)) {
            SdkGateway.reportEvent(context, info, null);
        }
    }

    /**
     * type 1: Facebook, 2: Twitter.
     */
    public void share(Activity activity, int type, int scene, ShareListener listener) {
        // Any type other than these two fails at once with the param-wrong text; with no listener
        // it is dropped.
        if (type == AppConstants.ThirdPartyType.FACEBOOK) {
            FacebookManager.getInstance().share(activity, scene, listener);
        } else if (type == AppConstants.ThirdPartyType.TWITTER) {
            TwitterManager.getInstance().share(activity, scene, listener);
        } else if (listener != null) {
            listener.onFail(ResUtils.getString(activity, "ew_error_param_wrong"));
        }
    }

    /**
     * Kept outside GlobalData, which init wipes; ActivityHelper.getLanguage reads it back.
     */
    public void setLanguage(Activity activity, int languageType) {
        // Stored as a string: getLanguage parses it back and uses the default language when
        // multi-language is off or the value is not a number. Nothing is refreshed here, so the
        // change shows on the next read.
        CacheManager.getInstance(activity).putString(CacheKey.LANGUAGE, String.valueOf(languageType));
    }

    /**
     * The server gives the text only; the languages and extra come from the config. Null on error.
     */
    public void translate(Context context, final TranslationConfig config, final SimpleCallback<TranslationResult> callback) {
        SdkGateway.translate(context, config, new Callback<TranslationResult>() {
            @Override
            public void onSuccess(TranslationResult data) {
                // The server result has only the translated text, so the languages and extra are
                // copied onto it from the request config.
                data.setFromLanguage(config.getFromLanguage());
                data.setToLanguage(config.getToLanguage());
                data.setExtra(config.getExtra());
                callback.callback(data);
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.w(TAG, "translate: " + code + ", " + msg);
                // An error reaches the callback as null; the code and message are only logged.
                callback.callback(null);
            }
        });
    }

    /**
     * Asks to confirm; only the exit button reaches the listener.
     */
    public void exit(Activity activity, final ExitListener exitListener) {
        // The continue-playing button and the last listener argument get null, so only the exit
        // button reaches exitListener.
        SDKDialog.showConfirm(activity, ResUtils.getString(activity, "ew_exit_game_title"),
                ResUtils.getString(activity, "ew_exit_game_content"),
                ResUtils.getString(activity, "ew_exit_game"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The app close is reported before the game's onExit runs.
                        AnalyticsManager.onAppClose(ActivityHelper.getContext());
                        if (exitListener != null) {
                            exitListener.onExit();
                        }
                    }
                }, ResUtils.getString(activity, "ew_go_on_playing"), null, null);
    }

    /**
     * Review opens the app's Play store page; refuse and back (next time) only close.
     */
    public void gotoReview(final Activity activity, final EwReviewListener reviewListener) {
        SDKDialog.showConfirm(activity, ResUtils.getString(activity, "ew_review_title"),
                ResUtils.getString(activity, "ew_review_content"),
                ResUtils.getString(activity, "ew_review_submit"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        gotoGooglePlay(activity);
                        // onClickReview is called after the store page is asked for, even when
                        // opening it failed and a toast was shown.
                        reviewListener.onClickReview();
                    }
                }, ResUtils.getString(activity, "ew_review_refuse"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        reviewListener.onClickRefused();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        reviewListener.onClickNextTime();
                    }
                });
    }

    private void gotoGooglePlay(Activity activity) {
        // Opens the store's details page for this app's package name; NEW_TASK is added to the
        // intent.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(activity, ResUtils.getString(activity, "ew_error_jump_2_google_play_fail"));
        }
    }

    // ------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------

    public void onCreate(Activity activity) {
        // The lifecycle calls forward only to the ad wrapper, and onNewIntent only logs.
        MoPubWrapper.getInstance().onCreate(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.d(TAG, "onNewIntent() called with: activity = [" + activity + "]");
    }

    public void onResume(Activity activity) {
        MoPubWrapper.getInstance().onResume(activity);
    }

    public void onStart(Activity activity) {
        MoPubWrapper.getInstance().onStart(activity);
    }

    public void onRestart(Activity activity) {
        MoPubWrapper.getInstance().onRestart(activity);
    }

    public void onPause(Activity activity) {
        MoPubWrapper.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        MoPubWrapper.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        MoPubWrapper.getInstance().onDestroy(activity);
    }

    public void onBackPressed(Activity activity) {
        MoPubWrapper.getInstance().onBackPressed(activity);
    }

    /**
     * @return true when a sign-in manager took the result
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");
        // The sign-in managers are asked in this order, and || stops at the first one that takes
        // the result, so the later ones are not asked about a handled request.
        return FacebookManager.getInstance().onActivityResult(activity, requestCode, resultCode, data)
                || TwitterManager.getInstance().onActivityResult(activity, requestCode, resultCode, data)
                || LineManager.getInstance().onActivityResult(activity, requestCode, resultCode, data)
                || GoogleLoginManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.d(TAG, "onRequestPermissionsResult: " + requestCode + ", " + Arrays.toString(permissions));
        // The answer is handed on with its request code to the PermissionChecker singleton.
        PermissionChecker.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
