/*
 * Covers device activation, init, channel login, payment orders, event and share reports, product
 * lookups and five timing traces (launch, login, pay, event, exit). Every call starts from
 * addBaseParams, which fills a key-sorted TreeMap with app, SDK, system and device fields read
 * from DataManager's GlobalData, DeviceInfo and SDKUtils. reportEvent, share and reportEventTime
 * then add the current open id through addUserParams, while activate, init, reportLaunchTime and
 * reportExitTime add the value from buildSign. Other calls that send an open id take it from their
 * arguments or from DataManager's user data.
 */
package com.lorneren.api;

import android.content.Context;
import android.text.TextUtils;

import com.lorneren.core.AppConstants;
import com.lorneren.core.DataManager;
import com.lorneren.bean.ActivationData;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InitData;
import com.lorneren.bean.OrderData;
import com.lorneren.bean.ProductInfoData;
import com.lorneren.bean.ShareData;
import com.lorneren.bean.UserData;
import com.lorneren.core.SDKConfigs;
import com.lorneren.core.SDKUtils;
import com.lorneren.core.SdkCore;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.PayConfig;
import com.lorneren.open.ShareConfig;
import com.lorneren.util.DeviceInfo;
import com.lorneren.util.ExecutorHelper;
import com.lorneren.util.LanguageUtils;
import com.lorneren.util.Logger;
import com.lorneren.util.NumberUtils;
import com.lorneren.util.PreferenceStore;
import com.lorneren.util.SignUtils;
import com.lorneren.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Static entry points for the SDK's server calls. Each one builds its request parameters on the
 * calling thread, then hands them to a request object (BaseApi) on the shared executor. Each protocol
 * number is used twice, as the "protocol" parameter and as the request constructor argument, and
 * the two must match.
 */
public class SdkApi {

    /**
     * Wire parameter names. The string is the exact key the server receives, so renaming a
     * constant changes nothing on the wire, but editing its string changes the key sent.
     */
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_TEXT = "text";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TOKEN = "token";
    private static final String ROLE_ID = "roleid";
    private static final String ROLE_NAME = "rolename";
    private static final String PAY_TYPE = "paytype";
    private static final String PAY_BILL = "paybill";
    private static final String CUSTOM_INFO = "custominfo";
    private static final String CP_ORDER_NUM = "cpordernum";
    private static final String ORDER_NUM = "ordernum";
    private static final String CURRENCY = "currency";
    private static final String PRODUCT_ID = "productid";
    private static final String SUBJECT = "subject";
    private static final String PACKAGE_NAME = "packagename";
    private static final String STATUS = "status";
    private static final String TYPE = "type";
    private static final String EXTEND = "extend";
    private static final String EXT_STR = "extstr";
    private static final String OPEN_ID = "openid";
    private static final String TIME = "time";
    private static final String AGE = "age";
    private static final String FIRST_OPEN = "firstopen";
    /**
     * Carries CollectInfo's event type in reportEvent and reportEventTime.
     */
    private static final String DATA_FLAG = "dataflag";
    private static final String SHARE_PLATFORM = "shareplatform";
    private static final String SHARE_TAG = "tag";
    private static final String IMAGE_URL = "imageurl";
    private static final String SHARE_URL = "shareurl";
    private static final String PRODUCT_IDS = "productids";
    private static final String COUNTRY_CODE = "countrycode";
    private static final String PROTOCOL = "protocol";
    private static final String PACKET_ID = "packetid";
    private static final String CP_ID = "cpid";
    private static final String CHANNEL_APP_ID = "channelappid";
    private static final String PLAT = "plat";
    private static final String AD_ID = "adid";
    private static final String DEVICE_CODE = "devicecode";
    private static final String SDK_VERSION_ID = "sdkversionid";
    private static final String SDK_VERSION_NAME = "sdkversionname";
    private static final String MODEL = "model";
    private static final String SYS_VERSION_CODE = "sysversioncode";
    private static final String SYS_VERSION = "sysversion";
    /**
     * Sent on every request, but addBaseParams always puts an empty string here, as it does for
     * IMSI and MAC.
     */
    private static final String IMEI = "imei";
    private static final String IMSI = "imsi";
    private static final String MAC = "mac";
    private static final String RESOLUTION = "resolution";
    /**
     * Only activate, init, reportLaunchTime and reportExitTime put this key.
     */
    private static final String SIGN = "sign";
    private static final String APP_ID = "appid";
    private static final String GAME_VERSION = "gameversion";
    private static final String GAME_VERSION_CODE = "gameversioncode";
    /**
     * Only init sends this key, and always with "0".
     */
    private static final String IOS_FLAG = "iosflag";
    private static final String USER_NAME = "username";
    private static final String NICK_NAME = "nickname";
    private static final String APP_SERVER_ID = "appserverid";
    private static final String SERVER_NAME = "servername";
    private static final String TIME_COST = "timecost";
    private static final String LOCAL_PRICE = "localprice";
    private static final String LOCAL_CURRENCY = "localcurrency";
    /**
     * Used only by the warning in activate.
     */
    private static final String TAG = Logger.makeLogTag("SDKApi");

    /**
     * Runs at most once per stored state. If PreferenceStore already holds a non-empty
     * "activation" value, it logs a warning and returns without posting a request or invoking the
     * callback. This method only reads that key and never writes it, so repeat calls keep posting
     * until something else stores a value.
     */
    public static void activate(final Context context, final ApiCallback<ActivationData> callback) {
        String data = PreferenceStore.getInstance(context).get("activation", "");
        if (!StringUtils.isEmpty(data)) {
            Logger.w(TAG, "activate: 设备已激活,无需再次激活");
            return;
        }
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(UrlProvider.TYPE_ACTIVATE));
        // The sign depends only on app id and sign key, not on any other entry, so where it is put
        // among the other params does not change it.
        params.put(SIGN, buildSign(context));
        postTask(new Runnable() {
            @Override
            public void run() {
                new ActivationApi(context, UrlProvider.TYPE_ACTIVATE, callback).request(params);
            }
        });
    }

    /**
     * Unsigned fields plus iosflag "0" and the sign. No open id is sent, so this can run before
     * any login.
     */
    public static void init(final Context context, final ApiCallback<InitData> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(UrlProvider.TYPE_INIT));
        params.put(IOS_FLAG, "0");
        params.put(SIGN, buildSign(context));
        postTask(new Runnable() {
            @Override
            public void run() {
                new InitApi(context, UrlProvider.TYPE_INIT, callback).request(params);
            }
        });
    }

    /**
     * User fields come from the ChannelUserInfo passed in, not from DataManager. The same userInfo
     * object is also handed to UserApi. No sign is added.
     */
    public static void login(final Context context, final ChannelUserInfo userInfo,
            final ApiCallback<UserData> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(UrlProvider.TYPE_LOGIN));
        params.put(USER_NAME, userInfo.getUsername());
        params.put(NICK_NAME, userInfo.getNickname());
        params.put(OPEN_ID, userInfo.getOpenId());
        params.put(KEY_TOKEN, userInfo.getToken());
        params.put(EXT_STR, userInfo.getExtra());
        // Age goes out as a decimal string, the first-open flag as "1" or "0", and time as the raw
        // timestamp from userInfo.
        params.put(AGE, String.valueOf(userInfo.getAge()));
        params.put(FIRST_OPEN, userInfo.isFirstOpen() ? "1" : "0");
        params.put(TIME, String.valueOf(userInfo.getTimestamp()));
        postTask(new Runnable() {
            @Override
            public void run() {
                new UserApi(context, UrlProvider.TYPE_LOGIN, userInfo, callback).request(params);
            }
        });
    }

    public static void pay(final Context context, final PayConfig payConfig,
            final ApiCallback<OrderData> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(UrlProvider.TYPE_PAY));
        // The open id comes from DataManager's current user data, read at call time on the calling
        // thread.
        params.put(OPEN_ID, DataManager.getInstance().getUserData(context).getOpenId());
        // Price and local price both pass through toCents, so a missing price becomes an empty
        // value rather than an absent key.
        params.put(PAY_BILL, toCents(payConfig.getPrice()));
        params.put(CURRENCY, payConfig.getCurrency());
        params.put(LOCAL_PRICE, toCents(payConfig.getLocalPrice()));
        params.put(LOCAL_CURRENCY, payConfig.getLocalCurrency());
        params.put(PRODUCT_ID, payConfig.getProductId());
        params.put(SUBJECT, payConfig.getProductName());
        params.put(CP_ORDER_NUM, payConfig.getCpOrder());
        // The pay type comes from the loaded SDKConfigs, whereas reportPayTime always sends "0".
        params.put(PAY_TYPE, String.valueOf(SDKConfigs.load(context).getPayType()));
        // getGameInfo() is dereferenced directly, so a PayConfig without game info throws here on
        // the calling thread before anything is posted.
        params.put(APP_SERVER_ID, payConfig.getGameInfo().getServerId());
        params.put(SERVER_NAME, payConfig.getGameInfo().getServerName());
        params.put(ROLE_ID, payConfig.getGameInfo().getRoleId());
        params.put(EXT_STR, payConfig.getExtra());
        postTask(new Runnable() {
            @Override
            public void run() {
                new OrderApi(context, UrlProvider.TYPE_PAY, payConfig, callback)
                        .request(params);
            }
        });
    }

    // Price scaled by 100 as an integer string; empty when no price is given.
    private static String toCents(String price) {
        // TextUtils.isEmpty treats null and "" alike. Either one yields "", so callers still put
        // the key.
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        // The number from parseScaled is cut to an int by intValue(), which drops any fraction.
        // For example, a price of "6.99" reaches the map as "699".
        return String.valueOf(
                NumberUtils.parseScaled(price, String.valueOf(100), 0).intValue());
    }

    public static void reportEvent(final Context context, final CollectInfo collectInfo,
            final ApiCallback<Void> callback) {
        // addUserParams writes into the same TreeMap, so the open id joins the sorted base keys.
        // It is "" when GlobalData holds no user.
        final Map<String, String> params = addUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(UrlProvider.TYPE_REPORT_EVENT));
        params.put(DATA_FLAG, String.valueOf(collectInfo.getEventType()));
        params.put(APP_SERVER_ID, collectInfo.getGameInfo().getServerId());
        params.put(SERVER_NAME, collectInfo.getGameInfo().getServerName());
        params.put(ROLE_ID, collectInfo.getGameInfo().getRoleId());
        params.put(ROLE_NAME, collectInfo.getGameInfo().getRoleName());
        // The role level is sent under the generic "level" key.
        params.put(KEY_LEVEL, collectInfo.getGameInfo().getRoleLevel());
        params.put(EXTEND, collectInfo.getExtra());
        postTask(new Runnable() {
            @Override
            public void run() {
                new CollectApi(context, UrlProvider.TYPE_REPORT_EVENT, collectInfo, callback)
                        .request(params);
            }
        });
    }

    public static void share(final Context context, final ShareConfig config,
            final ApiCallback<ShareData> callback) {
        // The open id comes from GlobalData's user, or "" when there is none. Type and platform
        // are sent as decimal strings.
        final Map<String, String> params = addUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(UrlProvider.TYPE_SHARE));
        params.put(TYPE, String.valueOf(config.getType()));
        params.put(SHARE_PLATFORM, String.valueOf(config.getPlatform()));
        params.put(KEY_TITLE, config.getTitle());
        params.put(SHARE_TAG, config.getTag());
        params.put(KEY_TEXT, config.getText());
        params.put(IMAGE_URL, config.getImgUrl());
        params.put(SHARE_URL, config.getShareUrl());
        postTask(new Runnable() {
            @Override
            public void run() {
                new ShareApi(context, UrlProvider.TYPE_SHARE, callback).request(params);
            }
        });
    }

    /**
     * The productIds string is sent unchanged as one value. The request carries no open id and no
     * sign.
     */
    public static void queryProducts(final Context context, final String productIds,
            final ApiCallback<Map<String, ProductInfoData>> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(UrlProvider.TYPE_QUERY_PRODUCTS));
        params.put(PRODUCT_IDS, productIds);
        postTask(new Runnable() {
            @Override
            public void run() {
                new ProductListApi(context, UrlProvider.TYPE_QUERY_PRODUCTS, callback).request(params);
            }
        });
    }

    /**
     * Signed like init. The cost is sent as a decimal string in whatever unit the caller measured.
     */
    public static void reportLaunchTime(final Context context, final long timeCost,
            final ApiCallback<Void> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(UrlProvider.TYPE_REPORT_LAUNCH_TIME));
        params.put(SIGN, buildSign(context));
        params.put(TIME_COST, String.valueOf(timeCost));
        postTask(new Runnable() {
            @Override
            public void run() {
                new TraceApi(context, UrlProvider.TYPE_REPORT_LAUNCH_TIME, callback).request(params);
            }
        });
    }

    /**
     * The open id comes from the server's UserData result, while username and nickname come from
     * the channel's userInfo.
     */
    public static void reportLoginTime(final Context context, final ChannelUserInfo userInfo,
            final UserData data, final long timeCost,
            final ApiCallback<Void> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(UrlProvider.TYPE_REPORT_LOGIN_TIME));
        params.put(OPEN_ID, data.getOpenId());
        params.put(USER_NAME, userInfo.getUsername());
        params.put(NICK_NAME, userInfo.getNickname());
        params.put(TIME_COST, String.valueOf(timeCost));
        postTask(new Runnable() {
            @Override
            public void run() {
                new TraceApi(context, UrlProvider.TYPE_REPORT_LOGIN_TIME, callback).request(params);
            }
        });
    }

    /**
     * Sends the same order fields as pay, except that local price and local currency are left out
     * and the pay type is fixed at "0". It adds the server order number and the time cost.
     */
    public static void reportPayTime(final Context context, final PayConfig config,
            final String ordernum, final long timeCost,
            final ApiCallback<Void> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(UrlProvider.TYPE_REPORT_PAY_TIME));
        params.put(OPEN_ID, DataManager.getInstance().getUserData(context).getOpenId());
        params.put(PAY_BILL, toCents(config.getPrice()));
        params.put(PRODUCT_ID, config.getProductId());
        params.put(SUBJECT, config.getProductName());
        params.put(CP_ORDER_NUM, config.getCpOrder());
        params.put(CURRENCY, config.getCurrency());
        params.put(PAY_TYPE, "0");
        params.put(APP_SERVER_ID, config.getGameInfo().getServerId());
        params.put(SERVER_NAME, config.getGameInfo().getServerName());
        params.put(ROLE_ID, config.getGameInfo().getRoleId());
        params.put(EXT_STR, config.getExtra());
        params.put(ORDER_NUM, ordernum);
        params.put(TIME_COST, String.valueOf(timeCost));
        postTask(new Runnable() {
            @Override
            public void run() {
                new TraceApi(context, UrlProvider.TYPE_REPORT_PAY_TIME, callback).request(params);
            }
        });
    }

    /**
     * Mirrors reportEvent's parameters plus timecost, so a field added to one usually belongs in
     * the other too.
     */
    public static void reportEventTime(final Context context, final CollectInfo collectInfo,
            final long timeCost,
            final ApiCallback<Void> callback) {
        final Map<String, String> params = addUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(UrlProvider.TYPE_REPORT_EVENT_TIME));
        params.put(DATA_FLAG, String.valueOf(collectInfo.getEventType()));
        params.put(APP_SERVER_ID, collectInfo.getGameInfo().getServerId());
        params.put(SERVER_NAME, collectInfo.getGameInfo().getServerName());
        params.put(ROLE_ID, collectInfo.getGameInfo().getRoleId());
        params.put(ROLE_NAME, collectInfo.getGameInfo().getRoleName());
        params.put(KEY_LEVEL, collectInfo.getGameInfo().getRoleLevel());
        params.put(EXTEND, collectInfo.getExtra());
        params.put(TIME_COST, String.valueOf(timeCost));
        postTask(new Runnable() {
            @Override
            public void run() {
                new TraceApi(context, UrlProvider.TYPE_REPORT_EVENT_TIME, callback).request(params);
            }
        });
    }

    /**
     * Same shape as reportLaunchTime: base fields, sign and cost, with a different protocol.
     */
    public static void reportExitTime(final Context context, final long timeCost,
            final ApiCallback<Void> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(UrlProvider.TYPE_REPORT_EXIT_TIME));
        params.put(SIGN, buildSign(context));
        params.put(TIME_COST, String.valueOf(timeCost));
        postTask(new Runnable() {
            @Override
            public void run() {
                new TraceApi(context, UrlProvider.TYPE_REPORT_EXIT_TIME, callback).request(params);
            }
        });
    }

    /**
     * Produces a fresh HashMap holding only the open id, without any base fields.
     */
    private static Map<String, String> buildUserParams(Context context) {
        return addUserParams(context, null);
    }

    /**
     * When params is null a HashMap is created; otherwise the caller's map, usually the TreeMap
     * from buildBaseParams, is filled in place and returned. A missing user gives an empty open id
     * rather than a null value.
     */
    private static Map<String, String> addUserParams(Context context, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // GlobalData is read on every call, so a login that finishes between two requests changes
        // the open id the second one sends.
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        UserData userData = globalData.getUserData();
        params.put(OPEN_ID, userData == null ? "" : userData.getOpenId());
        return params;
    }


    /**
     * Each call returns a new map, so every request owns its parameters and the posted Runnable is
     * the only code that uses them afterwards.
     */
    private static Map<String, String> buildBaseParams(Context context) {
        return addBaseParams(context, null);
    }

    /**
     * The TreeMap keeps keys in natural string order when iterated. It rejects null keys, but null
     * values from any getter are stored as they are.
     */
    private static Map<String, String> addBaseParams(Context context, Map<String, String> params) {
        if (params == null) {
            params = new TreeMap<>();
        }
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        params.put(APP_ID, globalData.getAppId());
        params.put(PACKET_ID, globalData.getPacketId());
        params.put(GAME_VERSION, DeviceInfo.getAppVersionName(context));
        params.put(GAME_VERSION_CODE, String.valueOf(DeviceInfo.getAppVersionCode(context)));
        params.put(SDK_VERSION_ID, String.valueOf(AppConstants.VersionInfo.versionCode));
        params.put(SDK_VERSION_NAME, AppConstants.VersionInfo.versionName);
        params.put(SYS_VERSION_CODE, String.valueOf(DeviceInfo.getSysVersionCode()));
        params.put(SYS_VERSION, DeviceInfo.getSysVersionName());
        params.put(PLAT, DeviceInfo.getPlatform());
        // SDKUtils.getLanguage's result is sent as its String.valueOf form.
        params.put(KEY_LANGUAGE, String.valueOf(SDKUtils.getLanguage(context)));
        params.put(IMEI, "");
        params.put(IMSI, "");
        params.put(MAC, "");
        params.put(MODEL, DeviceInfo.getModel());
        params.put(RESOLUTION, DeviceInfo.getResolution(context));
        params.put(DEVICE_CODE, DeviceInfo.getDeviceCode(context));
        // The channel id comes from SdkCore at call time and is sent under the "cpid" key.
        params.put(CP_ID, String.valueOf(SdkCore.getInstance().getChannelId(context)));
        params.put(AD_ID, SDKUtils.getAdId(context));
        params.put(COUNTRY_CODE, LanguageUtils.getLocalCountry());
        return params;
    }

    /**
     * The sign is computed over the app id and the sign key joined by "|". For example, app id
     * "a1" and key "k" give the input "a1|k". No other parameter enters it, so every signed
     * request from the same app carries the same sign.
     */
    private static String buildSign(Context context) {
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        return SignUtils.computeSign(globalData.getAppId() + "|"
                + globalData.getSignKey());
    }

    /**
     * Every request in this class goes through here, so all server work leaves the calling thread.
     */
    private static void postTask(Runnable runnable) {
        runTask(runnable, true);
    }

    /**
     * A null runnable is ignored. With post false the runnable runs inline on the caller's thread,
     * and with true it goes to the shared executor.
     */
    private static void runTask(Runnable runnable, boolean post) {
        if (runnable == null) {
            return;
        }
        if (post) {
            // Ordering between requests, including activate and init, depends on the executor
            // ExecutorHelper returns, not on the order of the calls.
            ExecutorHelper.getExecutor().execute(runnable);
        } else {
            runnable.run();
        }
    }

}
