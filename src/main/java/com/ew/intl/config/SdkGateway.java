/*
 * Turns SDK operations into signed server requests. Each public method starts from buildParams,
 * which combines the GlobalData ids held by DataManager, cached device values and the action id.
 * Calls made for a signed-in user add the current session through addUserParams, and each method
 * then adds its own fields. The finished map is captured before posting, so later changes to
 * DataManager or the cache do not reach a request already queued. Results come back only through
 * the Callback given to each Api. The device code and the activation flag are kept in CacheManager
 * between runs.
 */
package com.ew.intl.config;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.ew.intl.api.ActivateApi;
import com.ew.intl.api.AdApi;
import com.ew.intl.api.BindApi;
import com.ew.intl.api.CommonApi;
import com.ew.intl.api.GooglePayValidateApi;
import com.ew.intl.api.GoogleProductListApi;
import com.ew.intl.api.InheritanceApi;
import com.ew.intl.api.InitApi;
import com.ew.intl.api.LoginApi;
import com.ew.intl.api.LogoutApi;
import com.ew.intl.api.PayApi;
import com.ew.intl.api.RegisterApi;
import com.ew.intl.api.ShareApi;
import com.ew.intl.api.TranslationApi;
import com.ew.intl.api.WpApi;
import com.ew.intl.bean.ActivationData;
import com.ew.intl.bean.BindData;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.GooglePayInfo;
import com.ew.intl.bean.GoogleProductInfo;
import com.ew.intl.bean.InheritanceData;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.PayData;
import com.ew.intl.bean.ShareData;
import com.ew.intl.bean.UserData;
import com.ew.intl.config.AppConstants.CacheKey;
import com.ew.intl.config.AppConstants.SdkVersion;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.flow.SDKConfigs;
import com.ew.intl.open.Callback;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.TranslationConfig;
import com.ew.intl.open.TranslationResult;
import com.ew.intl.open.WPData;
import com.ew.intl.util.CacheManager;
import com.ew.intl.util.CryptoUtil;
import com.ew.intl.util.AppUtils;
import com.ew.intl.util.ExecutorHelper;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Static entry points for the ew server calls. Each one builds its request parameters on the
 * calling thread (the common ones, "protocol", and the signed-in user's for calls made on a
 * user's behalf), then runs the Api on the shared executor, since Api.execute does its network
 * I/O on the calling thread. The protocol id is also the Api's request id, from which ServerUrls
 * picks the URL; the two must match. Every call but activation and init needs the init data.
 */
public class SdkGateway {
    private static final String TAG = LogUtil.makeLogTag("SdkGateway");

    /**
     * These aliases are package-private, so other classes in com.ew.intl.config can use the same
     * ids. Renaming a ServerUrls constant means updating the alias here.
     */
    static final int ACTION_ACTIVATE = ServerUrls.ACTION_100001;
    static final int ACTION_INIT = ServerUrls.ACTION_100002;
    static final int ACTION_LOGIN = ServerUrls.ACTION_100003;
    static final int ACTION_EVENT = ServerUrls.ACTION_100005;
    static final int ACTION_PRODUCT_LIST = ServerUrls.ACTION_100007;
    static final int ACTION_AD = ServerUrls.ACTION_100016;
    static final int ACTION_REGISTER = ServerUrls.ACTION_100022;
    static final int ACTION_THIRD_PARTY_LOGIN = ServerUrls.ACTION_100023;
    static final int ACTION_BIND = ServerUrls.ACTION_100027;
    static final int ACTION_SET_INHERITANCE = ServerUrls.ACTION_100028;
    static final int ACTION_INHERITANCE_LOGIN = ServerUrls.ACTION_100029;
    static final int ACTION_LOGOUT = ServerUrls.ACTION_100030;
    static final int ACTION_PAY = ServerUrls.ACTION_100031;
    static final int ACTION_VALIDATE = ServerUrls.ACTION_100032;
    static final int ACTION_SHARE = ServerUrls.ACTION_100033;
    static final int ACTION_TRANSLATE = ServerUrls.ACTION_100034;
    static final int ACTION_WP = ServerUrls.ACTION_500001;

    /** Ad report events (the "adevent" parameter). */
    static final int AD_REQUESTED = 1;
    /**
     * Like AD_REQUESTED, these go out as decimal strings through String.valueOf in reportAd, for
     * example AD_SHOW as "3".
     */
    static final int AD_RECEIVED = 2;
    static final int AD_SHOW = 3;

    private static final String PROTOCOL = "protocol";

    /**
     * Only static members exist, so the class is never instantiated.
     */
    private SdkGateway() {
    }

    /**
     * 设备激活. Once a device is activated (cache key "activation" set), this returns at once and
     * the callback is not called.
     */
    public static void loadActivationData(final Context ctx, final Callback<ActivationData> callback) {
        // Any non-empty string under the key counts as activated. This class only reads the key
        // and never writes it.
        if (!StringUtil.isEmpty(CacheManager.getInstance(ctx).getString(CacheKey.ACTIVATION))) {
            LogUtil.w(TAG, "loadActivationData: 设备已激活,无需再次激活");
            return;
        }
        final Map<String, String> params = buildParams(ctx, ACTION_ACTIVATE);
        // The device description is sent only with activation. Resolution follows the current
        // orientation, so a portrait 1080-by-2340 screen is sent as "1080x2340".
        params.put("model", Build.MODEL);
        params.put("sysversion", Build.VERSION.RELEASE);
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        params.put("resolution", dm.widthPixels + "x" + dm.heightPixels);
        // params is built in full before posting, so the worker thread only reads it.
        post(new Runnable() {
            @Override
            public void run() {
                new ActivateApi(ctx, ACTION_ACTIVATE, callback).execute(params);
            }
        });
    }

    public static void loadInitData(final Context ctx, final Callback<InitData> callback) {
        // Init sends only the common parameters, with no session fields.
        final Map<String, String> params = buildParams(ctx, ACTION_INIT);
        post(new Runnable() {
            @Override
            public void run() {
                new InitApi(ctx, ACTION_INIT, callback).execute(params);
            }
        });
    }

    /**
     * 账号密码登录 (e.g. an account saved on this device). With clearDataWhenFail a failed login
     * also clears the stored user.
     */
    public static void login(final Context ctx, String username, String password, final boolean clearDataWhenFail,
                             final Callback<UserData> callback) {
        final Map<String, String> params = buildParams(ctx, ACTION_LOGIN);
        // Username and password are added exactly as given. No hashing happens here.
        params.put("username", username);
        params.put("password", password);
        post(new Runnable() {
            @Override
            public void run() {
                // The four-argument LoginApi carries clearDataWhenFail. thirdPartyLogin uses the
                // three-argument form.
                new LoginApi(ctx, ACTION_LOGIN, clearDataWhenFail, callback).execute(params);
            }
        });
    }

    /**
     * 游客注册: a new guest account.
     */
    public static void register(final Context ctx, final Callback<UserData> callback) {
        // Registration carries only the common parameters, including the per-install devicecode.
        final Map<String, String> params = buildParams(ctx, ACTION_REGISTER);
        post(new Runnable() {
            @Override
            public void run() {
                new RegisterApi(ctx, ACTION_REGISTER, callback).execute(params);
            }
        });
    }

    /**
     * 第三方账号登录. accountType is an AppConstants.LoginType value.
     */
    public static void thirdPartyLogin(final Context ctx, String username, String uid, String token, String secret,
                                       int accountType, final Callback<UserData> callback) {
        final Map<String, String> params = buildParams(ctx, ACTION_THIRD_PARTY_LOGIN);
        putThirdParty(params, username, uid, token, secret, accountType);
        post(new Runnable() {
            @Override
            public void run() {
                // This is the same LoginApi class as the password login, but without
                // clearDataWhenFail, so no clear-on-failure choice is passed.
                new LoginApi(ctx, ACTION_THIRD_PARTY_LOGIN, callback).execute(params);
            }
        });
    }

    /**
     * 当前账号绑定第三方账号.
     */
    public static void bindAccount(final Context ctx, String username, String uid, String token, String secret,
                                   int accountType, final Callback<BindData> callback) {
        // A bind sends both the current user's session and the third-party fields. With no
        // signed-in user, the session fields are empty strings.
        final Map<String, String> params = addUserParams(ctx, buildParams(ctx, ACTION_BIND));
        putThirdParty(params, username, uid, token, secret, accountType);
        post(new Runnable() {
            @Override
            public void run() {
                new BindApi(ctx, ACTION_BIND, callback).execute(params);
            }
        });
    }

    /**
     * 设置当前账号的引继码.
     */
    public static void setInheritanceCode(final Context ctx, String code, final Callback<InheritanceData> callback) {
        final Map<String, String> params = addUserParams(ctx, buildParams(ctx, ACTION_SET_INHERITANCE));
        params.put("inheritancecode", code);
        post(new Runnable() {
            @Override
            public void run() {
                new InheritanceApi(ctx, ACTION_SET_INHERITANCE, callback).execute(params);
            }
        });
    }

    /**
     * 引继码登录: id is the account's ID (its username).
     */
    public static void inheritanceLogin(final Context ctx, String id, String code, final boolean clearDataWhenFail,
                                        final Callback<UserData> callback) {
        // No user params are added. The account is named by username plus its inheritance code.
        final Map<String, String> params = buildParams(ctx, ACTION_INHERITANCE_LOGIN);
        params.put("username", id);
        params.put("inheritancecode", code);
        post(new Runnable() {
            @Override
            public void run() {
                new LoginApi(ctx, ACTION_INHERITANCE_LOGIN, clearDataWhenFail, callback).execute(params);
            }
        });
    }

    public static void logout(final Context ctx, final Callback<Void> callback) {
        // This names the session being ended. With no user, it still posts with empty user fields.
        final Map<String, String> params = addUserParams(ctx, buildParams(ctx, ACTION_LOGOUT));
        post(new Runnable() {
            @Override
            public void run() {
                new LogoutApi(ctx, ACTION_LOGOUT, callback).execute(params);
            }
        });
    }

    public static void loadProductList(final Context ctx, final Callback<List<GoogleProductInfo>> callback) {
        final Map<String, String> params = buildParams(ctx, ACTION_PRODUCT_LIST);
        post(new Runnable() {
            @Override
            public void run() {
                new GoogleProductListApi(ctx, ACTION_PRODUCT_LIST, callback).execute(params);
            }
        });
    }

    /**
     * 创建服务端订单 before the Google Play purchase.
     */
    public static void pay(final Context ctx, final PayConfig payConfig, String realAmount, String realCurrency,
                           final Callback<PayData> callback) {
        // Two price pairs go out: price and currency from payConfig, and realamount and
        // realcurrency from the caller.
        final Map<String, String> params = addUserParams(ctx, buildParams(ctx, ACTION_PAY));
        params.put("productid", payConfig.getProductId());
        params.put("productname", payConfig.getProductName());
        params.put("price", payConfig.getPrice());
        params.put("currency", payConfig.getCurrency());
        params.put("realamount", realAmount);
        params.put("realcurrency", realCurrency);
        params.put("cporder", payConfig.getOrder());
        params.put("extra", payConfig.getExtra());
        putRole(params, payConfig.getServerId(), payConfig.getServerName(), payConfig.getRoleId(), payConfig.getRoleName());
        post(new Runnable() {
            @Override
            public void run() {
                // The server id is passed to PayApi directly as well as being sent in params
                // through putRole.
                new PayApi(ctx, ACTION_PAY, payConfig.getServerId(), callback).execute(params);
            }
        });
    }

    /**
     * 服务端验证购买. isNewPurchase is false for records read back from file.
     */
    public static void validatePurchase(final Context ctx, GooglePayInfo info, final Callback<Boolean> callback,
                                        boolean isNewPurchase) {
        final Map<String, String> params = addUserParams(ctx, buildParams(ctx, ACTION_VALIDATE));
        params.put("ordernum", info.getOrder());
        params.put("googleorder", info.getGoogleOrder());
        params.put("token", info.getToken());
        params.put("originaljson", info.getOriginalJson());
        params.put("signature", info.getSignature());
        params.put("price", info.getPrice());
        params.put("realprice", info.getRealPrice());
        params.put("realcurrency", info.getRealCurrency());
        params.put("cpproductid", info.getCpProductId());
        params.put("googleproductid", info.getGoogleProductId());
        params.put("serverid", info.getServerId());
        // "1" marks a purchase just completed, and "0" a stored record sent again.
        params.put("newpurchase", isNewPurchase ? "1" : "0");
        post(new Runnable() {
            @Override
            public void run() {
                new GooglePayValidateApi(ctx, ACTION_VALIDATE, callback).execute(params);
            }
        });
    }

    /**
     * 获取分享内容 for the given share type.
     */
    public static void requestShareData(final Activity activity, int shareType, final Callback<ShareData> callback) {
        // The Activity is used as the Context for the common parameters, the user lookup and the
        // Api.
        final Map<String, String> params = addUserParams(activity, buildParams(activity, ACTION_SHARE));
        params.put("sharetype", String.valueOf(shareType));
        post(new Runnable() {
            @Override
            public void run() {
                new ShareApi(activity, ACTION_SHARE, callback).execute(params);
            }
        });
    }

    public static void translate(final Context ctx, TranslationConfig config, final Callback<TranslationResult> callback) {
        // Translation sends no user fields. The two languages go out in their String.valueOf form.
        final Map<String, String> params = buildParams(ctx, ACTION_TRANSLATE);
        params.put("text", config.getText());
        params.put("fromlanguage", String.valueOf(config.getFromLanguage()));
        params.put("tolanguage", String.valueOf(config.getToLanguage()));
        params.put("extra", config.getExtra());
        post(new Runnable() {
            @Override
            public void run() {
                new TranslationApi(ctx, ACTION_TRANSLATE, callback).execute(params);
            }
        });
    }

    /**
     * 获取网页支付 (WP) 对话框数据 for a purchase.
     */
    public static void loadWpData(final Context ctx, PayConfig payConfig, final Callback<WPData> callback) {
        // WP data carries the product, price, currency and role, but not the product name or game
        // order that pay sends.
        final Map<String, String> params = addUserParams(ctx, buildParams(ctx, ACTION_WP));
        params.put("productid", payConfig.getProductId());
        params.put("price", payConfig.getPrice());
        params.put("currency", payConfig.getCurrency());
        putRole(params, payConfig.getServerId(), payConfig.getServerName(), payConfig.getRoleId(), payConfig.getRoleName());
        post(new Runnable() {
            @Override
            public void run() {
                new WpApi(ctx, ACTION_WP, callback).execute(params);
            }
        });
    }

    /**
     * 上报游戏事件 (role created, level up ...).
     */
    public static void reportEvent(final Context ctx, CollectInfo info, final Callback<Void> callback) {
        // dataflag carries the event type as a decimal string.
        final Map<String, String> params = addUserParams(ctx, buildParams(ctx, ACTION_EVENT));
        params.put("dataflag", String.valueOf(info.getEventType()));
        params.put("extra", info.getExtra());
        // Role fields and level are added only when game info is present. Otherwise none of those
        // five keys appear.
        if (info.getGameInfo() != null) {
            putRole(params, info.getGameInfo().getServerId(), info.getGameInfo().getServerName(),
                    info.getGameInfo().getRoleId(), info.getGameInfo().getRoleName());
            params.put("level", info.getGameInfo().getRoleLevel());
        }
        post(new Runnable() {
            @Override
            public void run() {
                new CommonApi(ctx, ACTION_EVENT, callback).execute(params);
            }
        });
    }

    /**
     * Each report wrapper fixes the event code and shares reportAd, so the three differ only in
     * the "adevent" value.
     */
    public static void reportAdRequested(Context ctx, int adType, Callback<Void> callback) {
        reportAd(ctx, adType, AD_REQUESTED, callback);
    }

    public static void reportAdReceived(Context ctx, int adType, Callback<Void> callback) {
        reportAd(ctx, adType, AD_RECEIVED, callback);
    }

    public static void reportAdShow(Context ctx, int adType, Callback<Void> callback) {
        reportAd(ctx, adType, AD_SHOW, callback);
    }

    private static void reportAd(final Context ctx, int adType, int event, final Callback<Void> callback) {
        final Map<String, String> params = addUserParams(ctx, buildParams(ctx, ACTION_AD));
        // adType is sent exactly as the caller gives it, with no check against
        // AppConstants.AdType.
        params.put("adtype", String.valueOf(adType));
        params.put("adevent", String.valueOf(event));
        post(new Runnable() {
            @Override
            public void run() {
                new AdApi(ctx, ACTION_AD, callback).execute(params);
            }
        });
    }

    /**
     * The parameters every request carries: app, packet, channel, device, versions, language and
     * the app sign (md5 of "appId|signKey"). A new mutable map on each call.
     */
    public static Map<String, String> createCommonParams() {
        // The context comes from ActivityHelper, not from a parameter, so this works for callers
        // that have no Context.
        Context ctx = ActivityHelper.getContext();
        GlobalData globalData = DataManager.getInstance().getGlobalData(ctx);
        // A TreeMap keeps the keys in alphabetical order, so iterating over params is
        // deterministic. It accepts null values but throws on a null key.
        Map<String, String> params = new TreeMap<>();
        params.put("appid", globalData.getAppId());
        params.put("packetid", globalData.getPacketId());
        params.put("channelid", String.valueOf(SDKConfigs.getInstance(ctx).getChannelId()));
        params.put("devicecode", getDeviceCode(ctx));
        params.put("gameversion", AppUtils.getAppVersionName(ctx));
        params.put("gameversioncode", String.valueOf(AppUtils.getAppVersionCode(ctx)));
        params.put("sdkversion", SdkVersion.VERSION_NAME);
        params.put("language", String.valueOf(ActivityHelper.getLanguage(ctx)));
        params.put("adid", CacheManager.getInstance(ctx).getString(CacheKey.ADID));
        // The sign is recomputed on every call from the current GlobalData ids.
        params.put("sign", sign(globalData.getAppId(), globalData.getSignKey()));
        return params;
    }

    private static Map<String, String> buildParams(Context ctx, int action) {
        Map<String, String> params = createCommonParams();
        // No common parameter uses the "protocol" key, so this adds a key and never replaces one.
        params.put(PROTOCOL, String.valueOf(action));
        return params;
    }

    /**
     * The signed-in user (empty values when there is none).
     */
    private static Map<String, String> addUserParams(Context ctx, Map<String, String> params) {
        // The user is read fresh from DataManager on every request, so the session sent is the one
        // current when the method is called.
        UserData user = DataManager.getInstance().getUserData(ctx);
        params.put("userid", user == null ? "" : String.valueOf(user.getUserId()));
        params.put("openid", user == null ? "" : user.getOpenId());
        params.put("sessionid", user == null ? "" : user.getSessionId());
        return params;
    }

    private static void putThirdParty(Map<String, String> params, String username, String uid, String token,
                                      String secret, int accountType) {
        // accountType goes out as a decimal string, so LoginType.FACEBOOK becomes "3".
        params.put("accounttype", String.valueOf(accountType));
        params.put("tpusername", username);
        params.put("tpuid", uid);
        params.put("tptoken", token);
        params.put("tpsecret", secret);
    }

    private static void putRole(Map<String, String> params, String serverId, String serverName, String roleId,
                                String roleName) {
        // pay, loadWpData and reportEvent share these four role keys.
        params.put("serverid", serverId);
        params.put("servername", serverName);
        params.put("roleid", roleId);
        params.put("rolename", roleName);
    }

    /**
     * md5 of "appId|signKey".
     */
    static String sign(String appId, String signKey) {
        try {
            // For example, appId "123" and signKey "abc" give the md5 of "123|abc".
            return CryptoUtil.md5(appId + "|" + signKey);
        } catch (Exception e) {
            // Any failure produces an empty sign instead of aborting the request, so the request
            // is still sent.
            return "";
        }
    }

    /**
     * A random id made once per install and kept under CacheKey.UNIQUE_ID.
     */
    private static synchronized String getDeviceCode(Context ctx) {
        // The method is static and synchronized, so two first calls cannot each generate and store
        // a different code.
        CacheManager cache = CacheManager.getInstance(ctx);
        String code = cache.getString(CacheKey.UNIQUE_ID);
        if (StringUtil.isEmpty(code)) {
            // A UUID string is 36 characters. Removing its 4 hyphens leaves 32 hexadecimal
            // characters.
            code = UUID.randomUUID().toString().replace("-", "");
            cache.putString(CacheKey.UNIQUE_ID, code);
        }
        return code;
    }

    private static void post(Runnable task) {
        // This returns at once. Any outcome reaches the caller only through the Api's callback on
        // the executor.
        ExecutorHelper.getExecutor().execute(task);
    }
}
