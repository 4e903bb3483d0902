/*
 * Connects a web page running in a WebView to the native SuperSDK. The page calls js2Android with
 * a key and an encrypted parameter. The parameter is decrypted with a key derived from that key
 * string, and dispatch then routes it on the UI thread to a handler that calls SuperSDK. Results
 * go back through callbackJs or android2JS, which encrypt the payload and hand a javascript: URL
 * to the registered SuperH5WebViewCallback to load. The single instance shares activity and
 * callback across all calls, so initSDK must run before the first bridge call, and the lifecycle
 * forwarders keep replacing activity with the Context they receive.
 */
package com.lorneren.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lorneren.core.SDKUtils;
import com.lorneren.h5.jsbridge.JS2AndroidClient;
import com.lorneren.h5.open.SuperH5WebViewCallback;
import com.lorneren.interfaces.Callback;
import com.lorneren.open.AdVideoPlayResult;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.InitConfig;
import com.lorneren.open.InitListener;
import com.lorneren.open.LoginListener;
import com.lorneren.open.MultiplePermissionsListener;
import com.lorneren.open.PayConfig;
import com.lorneren.open.PayListener;
import com.lorneren.open.PayResult;
import com.lorneren.open.PlayAdVideoListener;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.ShareListener;
import com.lorneren.open.SimpleCallback;
import com.lorneren.open.SuperSDK;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;
import com.lorneren.open.UserInfo;
import com.lorneren.util.CryptoUtils;
import com.lorneren.util.DeviceInfo;
import com.lorneren.util.JsonUtils;
import com.lorneren.util.LocationUtils;
import com.lorneren.util.Logger;
import com.lorneren.util.NetworkUtils;
import com.lorneren.util.SignUtils;
import com.lorneren.util.ToastUtils;
import com.lorneren.util.permission.PermissionOps;
import com.lorneren.util.permission.PermissionResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance carries all bridge traffic. Handlers read activity and callback when they
 * run, so a lifecycle forwarder called in between changes which Activity later SDK calls and
 * replies use.
 */
public class SuperH5Core {

    private static final String TAG = Logger.makeLogTag("SuperH5Core");

    /**
     * Created on the first getInstance call and never cleared by this class.
     */
    private static SuperH5Core instance;

    /**
     * Set by initSDK and by each lifecycle forwarder. js2Android and android2JS call runOnUiThread
     * on it, so it must be non-null before the first bridge call or that call throws
     * NullPointerException.
     */
    private Activity activity;

    /**
     * Receives the javascript: URLs to load and the host hooks beforeLogin, onShowExitDialog and
     * onReloadGame. When it is null, android2JS logs and drops the reply and the hooks are
     * skipped.
     */
    private SuperH5WebViewCallback callback;

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check, made
     * under the lock, stops two threads that both saw null from each creating an instance.
     */
    public static SuperH5Core getInstance() {
        if (instance == null) {
            synchronized (SuperH5Core.class) {
                if (instance == null) {
                    instance = new SuperH5Core();
                }
            }
        }
        return instance;
    }

    /**
     * Decryption runs on the calling thread and the handler runs on the UI thread. A failed
     * decryption yields an empty string rather than an exception, so handlers that parse JSON from
     * it end up in their own catch blocks.
     */
    public void js2Android(final String key, String param) {
        Logger.d(TAG, "js2Android called with: key = [" + key + "], param = [" + param + "]");
        // The bridge key doubles as the input to getAesKey, so each key has its own cipher key: a
        // "Pay" request is decrypted with the key derived from the string "Pay".
        final String result = decryptParam(key, param);
        Logger.d(TAG, "[JS2Android]: key = [" + key + "], param = [" + result + "]");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dispatch(key, result);
            }
        });

    }

    /**
     * Keys are compared with String.equals, so matching is case-sensitive: "login" matches no
     * case. An unmatched key does nothing, and the page gets no reply.
     */
    private void dispatch(String key, String param) {
        switch (key) {
            case "Login":
                login();
                break;
            case "Pay":
                pay(param);
                break;
            case "EnterUserCenter":
                enterUserCenter(param);
                break;
            case "ShowUcIcon":
                showUcIcon();
                break;
            case "SaveUGameData":
                collectData(param);
                break;
            case "HasSwitchAccount":
                hasSwitchAccount();
                break;
            case "SwitchAccount":
                switchAccount();
                break;
            case "Exit":
                exit(param);
                break;
            case "GetTpUid":
                getTpUid();
                break;
            case "Toast":
                showToast(param);
                break;
            case "GetSysInfo":
                getSysInfo();
                break;
            case "GetLocation":
                getLocation();
                break;
            case "Share":
                share(param);
                break;
            case "ShowExitDialog":
                showExitDialog();
                break;
            case "ChangeLanguage":
                changeLanguage(param);
                break;
            case "GetCustomService":
                getCustomService(param);
                break;
            case "GotoReview":
                gotoReview(param);
                break;
            case "QueryProductList":
                queryProductList(param);
                break;
            case "OpenCommunity":
                openCommunity(param);
                break;
            case "FirstOpen":
                isFirstOpen(param);
                break;
            case "BindTwitter":
                bindTwitter(param);
                break;
            case "OpenOfficial":
                openOfficial(param);
                break;
            case "Translate":
                translate(param);
                break;
            case "GetCountryCode":
                getCountryCode(param);
                break;
            case "PlayAdVideo":
                playAdVideo();
                break;
        }
    }

    /**
     * Replies under the name the request came in with, because the JS function called is the key
     * itself. For example, callbackJs("Pay", r) loads javascript:Pay('Pay','<r encrypted under the
     * Pay key>').
     */
    private void callbackJs(String key, String result) {
        android2JS(key, key, result);
    }

    /**
     * Being synchronized on the instance, concurrent SDK callbacks build their URLs one at a time
     * before posting them to the UI thread. The payload is encrypted with the key derived from
     * key, not fn. So AND2Web('SwitchAccount', ...) carries data encrypted under the
     * "SwitchAccount" key, and the page must decrypt using the second argument.
     */
    private synchronized void android2JS(final String fn, final String key, String result) {
        Logger.d(TAG, "Thread: " + Thread.currentThread());
        Logger.d(TAG, "android2JS() called with: key = [" + key + "], result = [" + result + "]");
        if (callback == null) {
            Log.e(TAG, "SuperH5WebViewCallback is NULL");
            return;
        }
        // If encryption fails, encryptParam returns "", so the page is still called, with an empty
        // third argument.
        final String url = String.format("javascript:%s('%s','%s')", fn, key, encryptParam(key, result));
        Logger.d(TAG, "[Android2JS]: " + url);
        // onLoadUrl always runs on the UI thread, whichever SDK thread produced the result.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onLoadUrl(url);
            }
        });
    }

    /**
     * Stores the Activity and the WebView callback before starting SDK initialisation. The init
     * outcome goes to initListener, not to the page.
     */
    public void initSDK(Activity activity, InitConfig initConfig, InitListener initListener, SuperH5WebViewCallback webViewCallback) {
        Log.e(TAG, "SuperH5 version = 241");
        this.activity = activity;
        this.callback = webViewCallback;

        SuperSDK.doInit(activity, initConfig, initListener);

    }

    /**
     * Calls the host's beforeLogin hook when a callback is set, then starts the SDK login.
     * Outcomes return as "Login" replies: status 1 with the user JSON, 2 on cancel, and 0 with the
     * failure message.
     */
    public void login() {
        if (callback != null) {
            SDKUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.beforeLogin();
                }
            });
        }
        SuperSDK.doLogin(activity, new LoginListener() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                callbackJs("Login", buildResultJson(1, userInfoToJson(userInfo)));
            }

            @Override
            public void onCancel() {
                callbackJs("Login", buildResultJson(2, ""));
            }

            @Override
            public void onFailed(String msg) {
                callbackJs("Login", buildResultJson(0, msg));
            }

            // Account-switch events go to the fixed AND2Web function under the keys SwitchAccount
            // and SwitchAccountSuccess, not through a "Login" reply.
            @Override
            public void onSwitchAccount() {
                android2JS("AND2Web", "SwitchAccount", buildResultJson(1, ""));
            }

            @Override
            public void onSwitchAccountSuccess(UserInfo userInfo) {
                android2JS("AND2Web", "SwitchAccountSuccess", buildResultJson(1, userInfoToJson(userInfo)));
            }
        });
    }

    /**
     * On the Android JSONObject, put with a null value removes the name. So buildResultJson(0,
     * null) gives {"status":0} with no "msg" key. If put throws, the partly filled object is still
     * returned.
     */
    private String buildResultJson(int result, String data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", result);
            jsonObject.put("msg", data);
        } catch (JSONException e) {
            Logger.w(TAG, "getResultJSONStr: ", e);
        }
        return jsonObject.toString();
    }

    /**
     * Booleans are sent as the strings "1" and "0", not as JSON booleans. Catching Exception also
     * covers a null userInfo: the first getter throws and the reply is {}.
     */
    private String userInfoToJson(UserInfo userInfo) {
        JSONObject result = new JSONObject();
        try {
            result.put("OpenId", userInfo.getOpenId());
            result.put("Username", userInfo.getUsername());
            result.put("AreaId", userInfo.getAreaId());
            result.put("Sign", userInfo.getSign());
            result.put("Token", userInfo.getToken());
            result.put("Age", userInfo.getAge());
            result.put("Timestamp", userInfo.getTimestamp());
            result.put("BoundGoogle", userInfo.isBoundGoogle() ? "1" : "0");
            result.put("BoundFacebook", userInfo.isBoundFacebook() ? "1" : "0");
            result.put("BoundTwitter", userInfo.isBoundTwitter() ? "1" : "0");
            result.put("BoundLINE", userInfo.isBoundLine() ? "1" : "0");
            result.put("BoundNaver", userInfo.isBoundNaver() ? "1" : "0");
            result.put("BoundApple", userInfo.isBoundApple() ? "1" : "0");
            result.put("BoundOneStore", userInfo.isBoundOneStore() ? "1" : "0");
        } catch (Exception e) {
            Logger.w(TAG, "getLoginJSONStr: ", e);
        }
        return result.toString();
    }

    /**
     * The same flat request JSON is read twice: once here for the payment fields and again by
     * parseGameInfo for the role and server fields. Bill gets "0" as its default. Malformed input,
     * including the "" from a failed decryption, reaches the catch block, and the page receives
     * status 0 with "Error occurred".
     */
    public void pay(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            PayConfig payConfig = new PayConfig();
            payConfig.setPrice(JsonUtils.getString(obj, "Bill", "0"));
            payConfig.setCurrency(JsonUtils.getString(obj, "Currency"));
            payConfig.setProductName(JsonUtils.getString(obj, "ProductName"));
            payConfig.setProductId(JsonUtils.getString(obj, "ProductId"));
            payConfig.setCpOrder(JsonUtils.getString(obj, "CustomInfo"));
            payConfig.setExtra(JsonUtils.getString(obj, "Extend"));
            payConfig.setMark(JsonUtils.getString(obj, "Mark"));

            GameInfo gameInfo = parseGameInfo(data);
            payConfig.setGameInfo(gameInfo);

            SuperSDK.doPay(activity, payConfig, new PayListener() {
                @Override
                public void onSuccess(PayResult result) {
                    callbackJs("Pay", buildResultJson(1, payResultToJson(result)));
                }

                @Override
                public void onCancel() {
                    callbackJs("Pay", buildResultJson(2, ""));
                }

                @Override
                public void onFail(String msg) {
                    callbackJs("Pay", buildResultJson(0, msg));
                }
            });
        } catch (Exception e) {
            Logger.w(TAG, "pay: exception: ", e);
            callbackJs("Pay", buildResultJson(0, "Error occurred"));
        }
    }

    /**
     * Bill goes back as a number rounded by toFloatPrice, while the other fields are copied from
     * the result unchanged.
     */
    private String payResultToJson(PayResult result) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("Bill", toFloatPrice(result.getPrice()));
            obj.put("CustomInfo", result.getCpOrder());
            obj.put("ProductId", result.getProductId());
            obj.put("Currency", result.getCurrency());
            obj.put("Mark", result.getMark());
        } catch (JSONException e) {
            Logger.w(TAG, "getPayResultJsonStr: exception: ", e);
        }
        return obj.toString();
    }

    /**
     * Rounds to two decimals half-up before converting, so "4.995" becomes 5.0 and "1.234" becomes
     * 1.23. A null or non-numeric string throws inside the try, and the method returns 0.
     */
    private float toFloatPrice(String price) {
        float f = 0;
        try {
            BigDecimal bigDecimal = new BigDecimal(price);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            f = bigDecimal.floatValue();
        } catch (Exception e) {
            Logger.w(TAG, "getFloatPrice: exception: ", e);
        }
        return f;
    }

    private void enterUserCenter(String param) {
        GameInfo gameInfo = parseGameInfo(param);
        SuperSDK.doEnterUserCenter(activity, gameInfo);
    }

    private void showUcIcon() {
        // Replies with a bare "1" or "0", not a status object.
        callbackJs("ShowUcIcon", SuperSDK.hasUserCenter(activity) ? "1" : "0");
    }

    /**
     * Datatype sets the event type, and the same JSON also supplies the GameInfo. A parse failure
     * skips collection without any reply to the page.
     */
    private void collectData(String param) {
        try {
            JSONObject obj = new JSONObject(param);
            CollectInfo collectInfo = new CollectInfo();
            collectInfo.setEventType(JsonUtils.getInt(obj, "Datatype"));
            collectInfo.setExtra(JsonUtils.getString(obj, "Extend"));
            collectInfo.setGameInfo(parseGameInfo(param));
            SuperSDK.doCollectInfo(activity, collectInfo);
        } catch (Exception e) {
            Logger.w(TAG, "collectData: exception: ", e);
        }
    }

    private void hasSwitchAccount() {
        callbackJs("HasSwitchAccount", SuperSDK.hasSwitchAccount(activity) ? "1" : "0");
    }

    private void switchAccount() {
        SuperSDK.doSwitchAccount(activity);
    }

    private void exit(String param) {
        exitGame();
    }

    public void exitGame() {
        exitApp();
    }

    /**
     * The channel id string is sent as the whole reply, without the status wrapper.
     */
    private void getTpUid() {
        callbackJs("GetTpUid", SuperSDK.getChannelId(activity));
    }

    /**
     * A Delay of exactly 1 selects the long toast, and any other value selects the short one. No
     * reply is sent.
     */
    private void showToast(String param) {
        try {
            JSONObject obj = new JSONObject(param);
            String text = JsonUtils.getString(obj, "Text");
            boolean isLongShow = JsonUtils.getInt(obj, "Delay") == 1;
            ToastUtils.show(activity, text, isLongShow);
        } catch (Exception e) {
            Logger.w(TAG, "showToast: exception: ", e);
        }
    }

    /**
     * Fields are added in order. If one getter throws, the rest are skipped, but the ones already
     * added are still sent, so the page may get a partial object.
     */
    private void getSysInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("DeviceModel", DeviceInfo.getModel());
            obj.put("DeviceId", DeviceInfo.getDeviceId(activity));
            obj.put("NetworkType", NetworkUtils.getNetworkType(activity));
            obj.put("MacAddress", DeviceInfo.getMacAddress(activity));
            obj.put("AppVersionCode", DeviceInfo.getAppVersionCode(activity));
            obj.put("AppVersionName", DeviceInfo.getAppVersionName(activity));
            obj.put("OSVersionCode", DeviceInfo.getSysVersionCode());
            obj.put("OSVersionName", DeviceInfo.getSysVersionName());
            obj.put("Resolution", DeviceInfo.getResolution(activity));
            obj.put("Language", SDKUtils.getLanguage(activity));
            obj.put("Country", SuperSDK.getCountryCode(activity));
            obj.put("AdId", SuperSDK.getAdId());
        } catch (Exception e) {
            Logger.w(TAG, "getSysInfo: exception: ", e);
        }
        callbackJs("GetSysInfo", obj.toString());
    }

    /**
     * When the SDK's location permission request is disabled, the location is read at once without
     * asking. Otherwise ACCESS_FINE_LOCATION is requested first.
     */
    private void getLocation() {
        if (!SDKUtils.isLocationPermissionEnabled()) {
            Logger.w(TAG, "getLocation: Request Location Permission Disabled");
            getLocationInner();
            return;
        }
        List<PermissionOps> requestPermissions = new ArrayList<>();
        requestPermissions.add(new PermissionOps("android.permission.ACCESS_FINE_LOCATION",
                null,
                null,
                null,
                false,
                false));
        SuperSDK.requestPermissions(activity, requestPermissions, new MultiplePermissionsListener() {
            @Override
            public void onFinished(List<PermissionResult> result) {
                Logger.d(TAG, "getLocation onFinished() called with: list = [" + result + "]");
                // the location is reported whether or not the permission was granted
                getLocationInner();
            }
        });
    }

    /**
     * If LocationUtils throws, including on a null result, the reply is {} rather than an error
     * status.
     */
    private void getLocationInner() {
        JSONObject obj = new JSONObject();
        try {
            LocationUtils.LocationInfo location = LocationUtils.getLocation(activity);
            obj.put("Longitude", location.longitude);
            obj.put("Latitude", location.latitude);
        } catch (Exception e) {
            Logger.w(TAG, "getLocationInner: exception: ", e);
        }
        callbackJs("GetLocation", obj.toString());
    }

    /**
     * A parse failure is logged, but the share still goes ahead with the fields set before the
     * failure, and Platform falls back to 1 when absent. Replies carry only "Type" as a string:
     * "1" for success, "2" for cancel and "0" for failure, with no failure message.
     */
    private void share(String param) {
        ShareConfig shareConfig = new ShareConfig();
        try {
            JSONObject obj = new JSONObject(param);
            shareConfig.setType(JsonUtils.getInt(obj, "Type"));
            shareConfig.setPlatform(JsonUtils.getInt(obj, "Platform", 1));
            shareConfig.setTitle(JsonUtils.getString(obj, "Title"));
            shareConfig.setText(JsonUtils.getString(obj, "Text"));
            shareConfig.setTag(JsonUtils.getString(obj, "Tag"));
            shareConfig.setImgUrl(JsonUtils.getString(obj, "ImgUrl"));
            shareConfig.setShareUrl(JsonUtils.getString(obj, "ShareUrl"));
        } catch (Exception e) {
            Logger.w(TAG, "share: exception: ", e);
        }
        SuperSDK.doShare(activity, shareConfig, new ShareListener() {
            @Override
            public void onSuccess() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("Type", "1");
                } catch (Exception e) {
                    Logger.w(TAG, "share onSuccess: exception: ", e);
                }
                callbackJs("Share", obj.toString());
            }

            @Override
            public void onCancel() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("Type", "2");
                } catch (Exception e) {
                    Logger.w(TAG, "share onCancel: exception: ", e);
                }
                callbackJs("Share", obj.toString());
            }

            @Override
            public void onFail(String msg) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("Type", "0");
                } catch (Exception e) {
                    Logger.w(TAG, "share onFail: exception: ", e);
                }
                callbackJs("Share", obj.toString());
            }
        });
    }

    /**
     * Only the host hook runs, and the page gets no reply from this key.
     */
    private void showExitDialog() {
        if (callback != null) {
            SDKUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onShowExitDialog();
                }
            });
        }
    }

    /**
     * Passes the Context through without a cast, unlike the forwarders below.
     */
    public void onAppCreate(Context context) {
        SuperSDK.onAppCreate(context);
    }

    /**
     * Each forwarder from here replaces activity with the Context it receives. That Context must
     * be an Activity, or the cast throws ClassCastException. Later replies and SDK calls then use
     * it.
     */
    public void onCreate(Context context) {
        activity = (Activity) context;
        SuperSDK.onCreate(activity);
    }

    public void onResume(Context context) {
        activity = (Activity) context;
        SuperSDK.onResume(activity);
    }

    public void onStart(Context context) {
        activity = (Activity) context;
        SuperSDK.onStart(activity);
    }

    public void onRestart(Context context) {
        activity = (Activity) context;
        SuperSDK.onRestart(activity);
    }

    public void onPause(Context context) {
        activity = (Activity) context;
        SuperSDK.onPause(activity);
    }

    public void onStop(Context context) {
        activity = (Activity) context;
        SuperSDK.onStop(activity);
    }

    public void onDestroy(Context context) {
        activity = (Activity) context;
        SuperSDK.onDestroy(activity);
    }

    public void onNewIntent(Context context, Intent intent) {
        activity = (Activity) context;
        SuperSDK.onNewIntent(activity, intent);
    }

    /**
     * Returns the SDK's boolean to the host unchanged.
     */
    public boolean onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        activity = (Activity) context;
        return SuperSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        activity = (Activity) context;
        SuperSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * After the SDK sees the back press, the page is told through AND2Web with key BackPress. The
     * empty result is still encrypted under the key derived from "BackPress".
     */
    public void onBackPressed(Context context) {
        activity = (Activity) context;
        SuperSDK.onBackPressed(activity);
        android2JS("AND2Web", "BackPress", "");
    }

    /**
     * Returns a new JS2AndroidClient on each call, typed as Object.
     */
    public Object getJS2AndroidClient() {
        return new JS2AndroidClient();
    }

    /**
     * LanguageType is 1 when the JSON cannot be parsed, and 1 is also the default passed for a
     * missing value. The host is asked to reload only when SuperSDK.changeLanguage returns true.
     * No reply reaches the page in either case.
     */
    private void changeLanguage(String data) {
        int languageType = 1;
        try {
            JSONObject obj = new JSONObject(data);
            languageType = JsonUtils.getInt(obj, "LanguageType", 1);
        } catch (Exception e) {
            Logger.w(TAG, "changeLanguage: exception: ", e);
        }
        if (SuperSDK.changeLanguage(activity, languageType)) {
            if (callback != null) {
                callback.onReloadGame();
            }
        }
    }

    private void getCustomService(String data) {
        GameInfo gameInfo = parseGameInfo(data);
        SuperSDK.doGetCustomService(activity, gameInfo);
    }

    /**
     * Never returns null. On bad JSON it returns a GameInfo holding only the fields set before the
     * failure, possibly none. Every value is read as a string, including RoleLevel and VipLevel.
     */
    private GameInfo parseGameInfo(String data) {
        GameInfo gameInfo = new GameInfo();
        try {
            JSONObject obj = new JSONObject(data);
            gameInfo.setRoleId(JsonUtils.getString(obj, "RoleId"));
            gameInfo.setRoleName(JsonUtils.getString(obj, "RoleName"));
            gameInfo.setRoleLevel(JsonUtils.getString(obj, "RoleLevel"));
            gameInfo.setServerId(JsonUtils.getString(obj, "ServerId"));
            gameInfo.setServerName(JsonUtils.getString(obj, "ServerName"));
            gameInfo.setVipLevel(JsonUtils.getString(obj, "VipLevel"));
            gameInfo.setProperties(JsonUtils.getString(obj, "Properties"));
            gameInfo.setCombatValue(JsonUtils.getString(obj, "CombatValue"));
            gameInfo.setGameVersion(JsonUtils.getString(obj, "GameVersion"));
        } catch (Exception e) {
            Logger.w(TAG, "getGameInfoFromJsonStr: exception: ", e);
        }
        return gameInfo;
    }

    /**
     * The three choices map to status 1 (review), 2 (next time) and 0 (refused), each with an
     * empty msg.
     */
    private void gotoReview(String data) {
        SuperSDK.gotoReview(activity, new ReviewListener() {
            @Override
            public void onClickReview() {
                callbackJs("GotoReview", buildResultJson(1, ""));
            }

            @Override
            public void onClickNextTime() {
                callbackJs("GotoReview", buildResultJson(2, ""));
            }

            @Override
            public void onClickRefused() {
                callbackJs("GotoReview", buildResultJson(0, ""));
            }
        });
    }

    /**
     * Unlike share or pay, a parse failure here returns before any SDK call.
     */
    private void openCommunity(String data) {
        CommunityInfo info = new CommunityInfo();
        try {
            JSONObject obj = new JSONObject(data);
            info.setPlatform(JsonUtils.getInt(obj, "Platform"));
            info.setUrl(JsonUtils.getString(obj, "Url"));
        } catch (Exception e) {
            Logger.w(TAG, "openCommunity: exception: ", e);
            return;
        }
        SuperSDK.openCommunity(activity, info);
    }

    /**
     * ProductIdList is one comma-separated string, so "a,b" becomes ["a","b"] and "" becomes [""].
     * Parts are not trimmed. If parsing fails, productIdList stays null and the SDK is still
     * queried with null.
     */
    private void queryProductList(String data) {
        List<String> productIdList = null;
        try {
            JSONObject obj = new JSONObject(data);
            String productList = JsonUtils.getString(obj, "ProductIdList");
            productIdList = Arrays.asList(productList.split(","));
        } catch (Exception e) {
            Logger.w(TAG, "queryProductList: exception: ", e);
        }
        SuperSDK.doQueryProductList(activity, productIdList, new ProductQueringListener() {
            @Override
            public void onQueryFinished(List<ProductInfo> productList) {
                // Equivalent to callbackJs("QueryProductList", ...), since fn and key are the
                // same.
                android2JS("QueryProductList", "QueryProductList", buildResultJson(1, productListToJson(productList)));
            }
        });
    }

    /**
     * A null or empty list gives "[]", and null entries are skipped. An exception ends the loop,
     * but the objects already added are kept.
     */
    private String productListToJson(List<ProductInfo> productList) {
        JSONArray result = new JSONArray();
        if (productList != null && !productList.isEmpty()) {
            try {
                for (ProductInfo info : productList) {
                    if (info == null) {
                        continue;
                    }
                    JSONObject obj = new JSONObject();
                    obj.put("Bill", info.getPrice());
                    obj.put("Currency", info.getCurrency());
                    obj.put("LocalPrice", info.getLocalPrice());
                    obj.put("LocalCurrency", info.getLocalCurrency());
                    obj.put("DisplayPrice", info.getDisplayPrice());
                    obj.put("ProductId", info.getProductId());
                    obj.put("Description", info.getDescription());
                    obj.put("PriceAmountMicros", info.getPriceAmountMicros());
                    result.put(obj);
                }
            } catch (Exception e) {
                Logger.w(TAG, "getProductListJsonStr: error: " + e);
            }
        }
        return result.toString();
    }

    /**
     * Brings the home screen forward, then ends this process. The page receives no reply for Exit.
     */
    private void exitApp() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        activity.startActivity(i);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Replies with a bare "1" or "0".
     */
    private void isFirstOpen(String data) {
        callbackJs("FirstOpen", SuperSDK.isFirstOpen(activity) ? "1" : "0");
    }

    /**
     * Only errorMsg is forwarded on failure, and errorCode is not sent to the page.
     */
    private void bindTwitter(String data) {
        SuperSDK.bindTwitter(activity, new Callback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                callbackJs("BindTwitter", buildResultJson(1, ""));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                callbackJs("BindTwitter", buildResultJson(0, errorMsg));
            }
        });
    }

    /**
     * Empty or null data is rejected at once with {"status":0}. Otherwise the SDK result must be a
     * TranslationResult or null for the cast below; null replies with status 0.
     */
    private void translate(String data) {
        if (TextUtils.isEmpty(data)) {
            callbackJs("Translate", buildResultJson(0, null));
            return;
        }

        TranslationConfig config = parseTranslationConfig(data);

        SuperSDK.translate(activity, config, new SimpleCallback() {
            @Override
            public void callback(Object data) {
                TranslationResult result = (TranslationResult) data;
                if (result == null) {
                    callbackJs("Translate", buildResultJson(0, null));
                } else {
                    callbackJs("Translate", buildResultJson(1, translationResultToJson(result)));
                }
            }
        });
    }

    /**
     * The target language is set to the current language before parsing, so it survives a parse
     * failure. A ToLanguage value in the JSON overrides it.
     */
    private TranslationConfig parseTranslationConfig(String data) {
        TranslationConfig config = new TranslationConfig();
        config.setToLanguage(SuperSDK.getCurrentLanguage(activity));
        try {
            JSONObject obj = new JSONObject(data);
            config.setText(JsonUtils.getString(obj, "Text"));
            config.setToLanguage(JsonUtils.getInt(obj, "ToLanguage", SuperSDK.getCurrentLanguage(activity)));
        } catch (Exception e) {
            Logger.w(TAG, "getTranslationConfig: ", e);
        }
        return config;
    }

    /**
     * A null result is replaced by empty text in the current language.
     */
    private String translationResultToJson(TranslationResult translationResult) {
        if (translationResult == null) {
            translationResult = new TranslationResult();
            translationResult.setText("");
            translationResult.setToLanguage(SuperSDK.getCurrentLanguage(activity));
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("Text", translationResult.getText());
            obj.put("ToLanguage", translationResult.getToLanguage());
        } catch (Exception e) {
            Logger.w(TAG, "getTranslationResultJSONStr: ", e);
        }
        return obj.toString();
    }

    private void openOfficial(String param) {
        GameInfo gameInfo = parseGameInfo(param);
        SuperSDK.openOfficial(activity, gameInfo);
    }

    /**
     * The country code string is sent as the whole reply, without the status wrapper.
     */
    private void getCountryCode(String data) {
        callbackJs("GetCountryCode", SuperSDK.getCountryCode(activity));
    }

    /**
     * The AdVideoPlayResult is not forwarded. The page sees only status 1 on completion or 0 on
     * failure.
     */
    private void playAdVideo() {
        SuperSDK.playAdVideo(activity, new PlayAdVideoListener() {
            @Override
            public void onComplete(AdVideoPlayResult adVideoPlayResult) {
                callbackJs("PlayAdVideo", buildResultJson(1, ""));
            }

            @Override
            public void onFail() {
                callbackJs("PlayAdVideo", buildResultJson(0, ""));
            }
        });
    }

/***************************************** 加密解密 *********************************************/

    private String encryptParam(String key, String param) {
        // Any failure, including one in key derivation, gives "" instead of an exception, so
        // android2JS always produces a URL.
        try {
            return CryptoUtils.encrypt(param, getAesKey(key));
        } catch (Exception e) {
            Logger.w(TAG, "encryptParam: exception: ", e);
            return "";
        }
    }

    /**
     * A failure gives "", which the JSON-parsing handlers then reject in their own catch blocks.
     */
    private String decryptParam(String key, String param) {
        try {
            return CryptoUtils.decrypt(param, getAesKey(key));
        } catch (Exception e) {
            Logger.w(TAG, "decryptParam: exception: ", e);
            return "";
        }
    }

    // the key is the middle 16 characters of the hashed message key
    private String getAesKey(String key) {
        // The same derivation is used in both directions, so a request and its reply under the
        // same key share one cipher key. The hash string must be at least 24 characters long, or
        // substring throws, and the wrappers above turn that into "".
        return SignUtils.md5(key).substring(8, 24);
    }
}
