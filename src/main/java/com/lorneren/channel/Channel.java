/*
 * Adapts the ChannelBaseAdapter contract onto the static EwSDK API. Each operation copies the
 * caller's lorneren-side config into the matching EwSDK bean and calls EwSDK. The SDK's listener
 * events are then turned back into the base class's callback helpers, such as callbackLoginSuccess
 * or callbackPayFailed. Most overrides call super first and only then EwSDK, so base-class
 * bookkeeping runs before the SDK is touched. Channel id, default language and the switch-account
 * flag are read from SDKConfigs rather than held here. Activity lifecycle hooks are forwarded
 * one-to-one to EwSDK, so the host must route its Activity events through this class for the SDK
 * to see them.
 */
package com.lorneren.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.flow.SDKConfigs;
import com.ew.intl.open.BindInfo;
import com.ew.intl.open.EwReviewListener;
import com.ew.intl.open.EwSDK;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.ExitListener;
import com.ew.intl.open.InitConfig;
import com.ew.intl.open.InitListener;
import com.ew.intl.open.InitResult;
import com.ew.intl.open.IyaAdVideoListener;
import com.ew.intl.open.IyaAdVideoResult;
import com.ew.intl.open.LoginListener;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.PayListener;
import com.ew.intl.open.PayResult;
import com.ew.intl.open.ShareListener;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.UserInfo;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.NumberUtils;
import com.lorneren.channel.open.ChannelExitListener;
import com.lorneren.channel.open.ChannelInitConfig;
import com.lorneren.channel.open.ChannelInitListener;
import com.lorneren.channel.open.ChannelLogUtils;
import com.lorneren.channel.open.ChannelLoginListener;
import com.lorneren.channel.open.ChannelPayConfig;
import com.lorneren.channel.open.ChannelPayListener;
import com.lorneren.channel.open.ChannelPayResult;
import com.lorneren.channel.open.ChannelShareListener;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.channel.open.ChannelUtils;
import com.lorneren.interfaces.Callback;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.PlayAdVideoListener;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.SuperCallback;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;
import com.lorneren.open.UserBindInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Channel extends ChannelBaseAdapter {

    /**
     * Log tag used by the per-product logging in queryProductList.
     */
    private static final String TAG = ChannelLogUtils.makeLogTag("Channel");


    ////////////////////  客户端渠道名称和版本号         ////////////////////

    @Override
    public String getChannelName() {
        return "FundoraGame";
    }

    @Override
    public String getChannelVersion() {
        return "3.3.1";
    }

    @Override
    public int getChannelId(Context context) {
        // The channel id comes from SDKConfigs for the given context rather than from a constant,
        // so it follows whatever config that context loads.
        return SDKConfigs.getInstance(context).getChannelId();
    }

    ////////////////////  多语言 ////////////////////

    @Override
    public boolean changeLanguageOnAppCreate(Context context) {
        return SDKConfigs.getInstance(context).isChangeLanguageOnAppCreate();
    }

    @Override
    public boolean supportMultiLanguage(Context context) {
        return ActivityHelper.supportMultiLanguage(context);
    }

    @Override
    public int getDefaultLanguage(Context context) {
        return SDKConfigs.getInstance(context).getDefaultLanguage();
    }

    @Override
    public void changeLanguage(Activity activity, int language) {
        super.changeLanguage(activity, language);
        // The base class switches first, then EwSDK, so both sides end up on the same language
        // code.
        EwSDK.setLanguage(activity, language);
    }

    ////////////////////  初始化         ////////////////////

    @Override
    public void doInit(Activity activity, ChannelInitConfig config, final ChannelInitListener listener) {
        super.doInit(activity, config, listener);

        // The language is pushed into EwSDK before init, so the SDK starts in the language
        // ChannelUtils resolves for this activity.
        EwSDK.setLanguage(activity, ChannelUtils.getLanguage(activity));

        InitConfig initConfig = new InitConfig();
        initConfig.setAppId(config.getAppId());
        // The caller's app key is what EwSDK receives as its sign key.
        initConfig.setSignKey(config.getAppKey());
        initConfig.setPacketId(config.getPacketId());
        initConfig.setDebug(config.isDebug());

        EwSDK.init(activity, initConfig, new InitListener() {
            @Override
            public void onSuccess(InitResult result) {

                // The InitResult is dropped, and callers get a success with null data.
                callbackInitSuccess(listener, null);
            }

            @Override
            public void onFailed(String error) {
                callbackInitFailed(listener, error);
            }
        });
    }


    ////////////////////  登录和切换账号         ////////////////////

    @Override
    public void doLogin(Activity activity, final ChannelLoginListener listener) {
        super.doLogin(activity, listener);

        EwSDK.login(activity, new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // First login and account switch both go through convertUserInfo, so a new
                // UserInfo field only needs mapping there to reach both paths.
                ChannelUserInfo channelUserInfo = convertUserInfo(userInfo);
                callbackLoginSuccess(listener, channelUserInfo);
            }

            @Override
            public void onCancel() {
                callbackLoginCanceled(listener);
            }

            @Override
            public void onFailed(String error) {
                callbackLoginFailed(listener, error);
            }

            @Override
            public void onSwitchAccount() {

                // Unlike the other events, this one does not pass the login listener to the base
                // helper.
                callbackSwitchAccount();
            }

            @Override
            public void onSwitchAccountSuccess(UserInfo userInfo) {
                ChannelUserInfo channelUserInfo = convertUserInfo(userInfo);
                callbackSwitchAccountSuccess(listener, channelUserInfo);
            }
        });
    }

    private ChannelUserInfo convertUserInfo(UserInfo userInfo) {
        // The constructor is positional, so argument order must match ChannelUserInfo's parameter
        // order, including the run of binding flags; swapping two booleans would still compile. A
        // null userInfo throws a NullPointerException here.
        return new ChannelUserInfo(
                userInfo.getOpenId(), userInfo.getUsername(), userInfo.getUsername(), userInfo.getToken(),
                userInfo.getExtra(), userInfo.getAge(), userInfo.getTimestamp(),
                userInfo.isFirstOpen(),
                userInfo.isNewUser(),
                userInfo.isBoundGoogle(),
                userInfo.isBoundFacebook(),
                userInfo.isBoundTwitter(),
                userInfo.isBoundLine(),
                userInfo.isBoundApple(),
                userInfo.isBoundNaver(),
                userInfo.isBoundOneStore()
        );
    }


    ////////////////////  支付         ////////////////////

    @Override
    protected void queryProductList(Activity activity, List<String> productIds, final ProductQueringListener listener) {

        EwSDK.doQueryProductList(activity, productIds, new SimpleCallback<List<EwSkuDetails>>() {
            @Override
            public void callback(List<EwSkuDetails> productList) {
                // A null or empty SDK list reports null to the listener, not an empty list.
                if (null == productList || productList.isEmpty()) {
                    callbackQueryProductListFinished(listener, null);
                } else {
                    List<ProductInfo> list = new ArrayList<>();
                    for (EwSkuDetails details : productList) {

                        ProductInfo info = new ProductInfo();
                        // The SDK gives the price in micros, and it becomes a decimal string by
                        // multiplying by 0.000001; for example, 1990000 micros becomes 1.99. The
                        // same string fills both price and localPrice, and the SDK currency code
                        // fills both currency fields.
                        String price = String.valueOf(details.getPriceAmountMicros());
                        BigDecimal priceBD = NumberUtils.multiply(price, "0.000001", 2);
                        String finalPrice = priceBD.toString();
                        info.setProductId(details.getSku());
                        info.setPrice(finalPrice);
                        info.setCurrency(details.getPriceCurrencyCode());
                        info.setDisplayPrice(details.getDisplayPrice());
                        info.setLocalPrice(finalPrice);
                        info.setLocalCurrency(details.getPriceCurrencyCode());
                        info.setPriceAmountMicros(details.getPriceAmountMicros());
                        info.setDescription(details.getDescription());
                        // Each product is logged once, right after it is converted.
                        LogUtil.d(TAG, "queryProductList: product: " + info);
                        list.add(info);
                    }
                    // Products are reported in the order the SDK returned them.
                    callbackQueryProductListFinished(listener, list);
                }
            }
        });
    }

    @Override
    public void preCZ(Activity activity, ChannelPayConfig payConfig, final com.lorneren.open.SimpleCallback<Integer> listener) {

        // This is the same field mapping as in doPay, so a change to how a pay config is copied
        // has to be made in both places. payConfig.getGameInfo() must be non-null, or the copy
        // throws.
        PayConfig config = new PayConfig();
        config.setPrice(payConfig.getPrice());
        config.setCurrency(payConfig.getCurrency());
        config.setProductId(payConfig.getProductId());
        config.setProductName(payConfig.getProductName());
        config.setServerId(payConfig.getGameInfo().getServerId());
        config.setServerName(payConfig.getGameInfo().getServerName());
        config.setRoleId(payConfig.getGameInfo().getRoleId());
        config.setRoleName(payConfig.getGameInfo().getRoleName());
        config.setOrder(payConfig.getOrder());
        config.setExtra(payConfig.getExtra());
        config.setMark(payConfig.getMark());

        EwSDK.preCZ(activity, config, new SimpleCallback<Integer>() {
            @Override
            public void callback(Integer result) {
                // The SDK's Integer is passed through unchanged; with a null listener it is
                // dropped.
                if (null != listener) {
                    listener.callback(result);
                }
            }
        });
    }

    @Override
    public void doPay(Activity activity, final ChannelPayConfig payConfig, final ChannelPayListener listener) {
        // Unlike preCZ, doPay notifies the base class before building the SDK config.
        super.doPay(activity, payConfig, listener);

        PayConfig config = new PayConfig();
        config.setPrice(payConfig.getPrice());
        config.setCurrency(payConfig.getCurrency());
        config.setProductId(payConfig.getProductId());
        config.setProductName(payConfig.getProductName());
        config.setServerId(payConfig.getGameInfo().getServerId());
        config.setServerName(payConfig.getGameInfo().getServerName());
        config.setRoleId(payConfig.getGameInfo().getRoleId());
        config.setRoleName(payConfig.getGameInfo().getRoleName());
        config.setOrder(payConfig.getOrder());
        config.setExtra(payConfig.getExtra());
        config.setMark(payConfig.getMark());

        EwSDK.pay(activity, config, new PayListener() {
            @Override
            public void onSuccess(PayResult result) {

                // Price, currency, product id and mark are echoed from the request rather than
                // read from the SDK; only the order comes from PayResult's getCpOrder.
                ChannelPayResult channelPayResult = new ChannelPayResult();
                channelPayResult.setPrice(payConfig.getPrice());
                channelPayResult.setCurrency(payConfig.getCurrency());
                channelPayResult.setProductId(payConfig.getProductId());
                channelPayResult.setMark(payConfig.getMark());
                channelPayResult.setOrder(result.getCpOrder());

                callbackPaySuccess(listener, channelPayResult);
            }

            @Override
            public void onCancel() {
                callbackPayCanceled(listener);
            }

            @Override
            public void onFail(String error) {
                callbackPayFailed(listener, error);
            }
        });
    }

    ////////////////////  数据收集         ////////////////////

    @Override
    public void doCollectInfo(Activity activity, CollectInfo info) {
        super.doCollectInfo(activity, info);

        // The name is fully qualified because the lorneren CollectInfo type is already imported
        // under the same simple name.
        com.ew.intl.open.CollectInfo collectInfo = new com.ew.intl.open.CollectInfo();
        collectInfo.setEventType(info.getEventType());

        // EwGameInfo is built inline here rather than through convertGameInfo, so
        // info.getGameInfo() must be non-null; convertGameInfo would instead have returned null.
        EwGameInfo gameInfo = new EwGameInfo();
        gameInfo.setServerId(info.getGameInfo().getServerId());
        gameInfo.setServerName(info.getGameInfo().getServerName());
        gameInfo.setRoleId(info.getGameInfo().getRoleId());
        gameInfo.setRoleName(info.getGameInfo().getRoleName());
        gameInfo.setRoleLevel(info.getGameInfo().getRoleLevel());
        gameInfo.setVipLevel(info.getGameInfo().getVipLevel());
        gameInfo.setProperties(info.getGameInfo().getProperties());
        gameInfo.setCombatValue(info.getGameInfo().getCombatValue());
        gameInfo.setGameVersion(info.getGameInfo().getGameVersion());
        collectInfo.setGameInfo(gameInfo);
        collectInfo.setExtra(info.getExtra());

        EwSDK.collectData(activity, collectInfo);
    }


    @Override
    public void doEnterUserCenter(Activity activity, GameInfo gameInfo) {
        super.doEnterUserCenter(activity, gameInfo);
        EwSDK.go2UserCenter(activity, convertGameInfo(gameInfo));
    }

    @Override
    public void openCommunity(Activity activity, CommunityInfo info) {
        super.openCommunity(activity, info);
        // A null info is ignored after the base call, so nothing opens.
        if (info == null) {
            return;
        }
        // Any platform value not matched by an explicit case, including unknown ones, falls into
        // the default branch.
        switch (info.getPlatform()) {
            case 4: //line
                EwSDK.openLINE(activity);
                break;
            case 2: //twitter
                EwSDK.openTwitter(activity);
                break;
            case 1:
            default: //facebook
                EwSDK.openFacebook(activity);
                break;
        }
    }

    @Override
    public void openOfficial(Activity activity, GameInfo gameInfo) {
        super.openOfficial(activity, gameInfo);

        EwSDK.openOfficial(activity, convertGameInfo(gameInfo));
    }

    @Override
    public void doGetCustomService(Activity activity, GameInfo gameInfo) {
        super.doGetCustomService(activity, gameInfo);
        EwSDK.openCustomService(activity, convertGameInfo(gameInfo));
    }

    /**
     * Returns null for null input, and the callers pass that null straight on to EwSDK.
     */
    private EwGameInfo convertGameInfo(GameInfo info) {
        if (info == null) {
            return null;
        }
        EwGameInfo result = new EwGameInfo();
        result.setServerId(info.getServerId());
        result.setServerName(info.getServerName());
        result.setRoleId(info.getRoleId());
        result.setRoleName(info.getRoleName());
        result.setRoleLevel(info.getRoleLevel());
        result.setVipLevel(info.getVipLevel());
        result.setProperties(info.getProperties());
        result.setCombatValue(info.getCombatValue());
        result.setGameVersion(info.getGameVersion());
        return result;
    }

    @Override
    public void doSwitchAccount(Activity activity) {
        super.doSwitchAccount(activity);
        // Switching is skipped when SDKConfigs disables it; hasSwitchAccount also runs the base
        // implementation again.
        if (!hasSwitchAccount(activity)) {
            return;
        }

        EwSDK.switchAccount(activity);
    }

    @Override
    public void getCurrentUserBindInfo(final Activity activity, SuperCallback<UserBindInfo> callback) {
        // The call is synchronous: it reads whatever binding state EwSDK currently holds and
        // answers the callback before returning.
        BindInfo info = EwSDK.getUserBindInfo();

        if (info == null) {
            // Missing binding info is reported as a failure with an empty message.
            callbackFail(callback, "");
        } else {
            UserBindInfo result = new UserBindInfo();
            result.setBoundFacebook(info.isBoundFacebook());
            result.setBoundGoogle(info.isBoundGoogle());
            result.setBoundTwitter(info.isBoundTwitter());
            result.setBoundLINE(info.isBoundLINE());
            result.setBoundNaver(info.isBoundNaver());
            result.setBoundApple(info.isBoundApple());
            result.setBoundOneStore(info.isBoundOneStore());
            callbackSuccess(callback, result);
        }
    }

    @Override
    public void doShare(Activity activity, ShareConfig shareConfig, final ChannelShareListener listener) {
        super.doShare(activity, shareConfig, listener);
        // A null config is reported as a cancel, not a failure.
        if (null == shareConfig) {
            callbackShareCanceled(listener);
            return;
        }
        // Only platform codes 1 and 2 are handed to EwSDK; every other value ends as a cancel
        // without reaching the SDK.
        switch (shareConfig.getPlatform()) {
            case 1:
            case 2:
                shareInternal(activity, shareConfig, listener);
                break;
            default:
                callbackShareCanceled(listener);
        }
    }

    private void shareInternal(Activity activity, ShareConfig config, final ChannelShareListener listener) {
        // Platform and type are passed through as they are, and each SDK outcome maps to exactly
        // one base callback.
        EwSDK.share(activity, config.getPlatform(), config.getType(), new ShareListener() {
            @Override
            public void onSuccess() {
                callbackShareSuccess(listener);
            }

            @Override
            public void onCancel() {
                callbackShareCanceled(listener);
            }

            @Override
            public void onFail(String msg) {
                callbackShareFailed(listener, msg);
            }
        });
    }


    @Override
    public void bindTwitter(Activity activity, Callback<Void> callback) {
        // Only the base behaviour runs; EwSDK is not called here.
        super.bindTwitter(activity, callback);
    }

    @Override
    public boolean enableSuperShare() {
        // Returns false unconditionally.
        return false;
    }

    @Override
    public void doExit(final Activity activity, final ChannelExitListener listener) {
        super.doExit(activity, listener);

        // callbackExit runs only when EwSDK reports onExit; until then the listener hears nothing.
        EwSDK.exit(activity, new ExitListener() {
            @Override
            public void onExit() {
                callbackExit(listener);
            }
        });
    }


    ////////// 翻译 ///////////////

    @Override
    public void translate(final Activity activity, TranslationConfig config, final com.lorneren.open.SimpleCallback<TranslationResult> callback) {
        // Only the text and the target language are copied into the SDK config.
        com.ew.intl.open.TranslationConfig tc = new com.ew.intl.open.TranslationConfig();
        tc.setText(config.getText());
        tc.setToLanguage(config.getToLanguage());

        EwSDK.translate(activity, tc, new SimpleCallback<com.ew.intl.open.TranslationResult>() {
            @Override
            public void callback(com.ew.intl.open.TranslationResult result) {
                // With a null callback the SDK result is discarded.
                if (callback != null) {
                    TranslationResult r = new TranslationResult();
                    // A null SDK result still yields a result, with empty text and EwSDK's current
                    // language for the activity.
                    r.setText(result == null ? "" : result.getText());
                    r.setToLanguage(result == null ? EwSDK.getCurrentLanguage(activity) : result.getToLanguage());
                    callback.callback(r);
                }
            }
        });
    }


    ////////////////////////////////// 广告 //////////////////////////////////

    @Override
    protected void loadAdVideoImpl(Activity activity, String placement) {
        // The placement argument is not passed to EwSDK, so the same load call is made whatever
        // placement is asked for.
        EwSDK.loadAdVideo(activity);
    }

    @Override
    protected void playAdVideoImpl(Activity activity, String placement, final PlayAdVideoListener adListener) {
        EwSDK.playAdVideo(activity, new IyaAdVideoListener() {
            @Override
            public void onComplete(IyaAdVideoResult result) {
                if (adListener != null) {
                    // The SDK's IyaAdVideoResult is not copied; the listener gets a freshly built
                    // AdVideoPlayResult.
                    adListener.onComplete(new com.lorneren.open.AdVideoPlayResult());
                }
            }

            @Override
            public void onFail() {
                if (adListener != null) {
                    adListener.onFail();
                }
            }
        });
    }

    @Override
    public void setQuestionnaireCallback(com.lorneren.open.SimpleCallback<String> callback) {
        if (callback != null) {
            // Answers at once with null, and nothing is kept for later.
            callback.callback(null);
        }
    }


    //////////////////////////////////// 评论 ////////////////////////////////////

    @Override
    protected void gotoReviewImpl(Activity activity, final ReviewListener listener) {
        EwSDK.gotoReview(activity, new EwReviewListener() {
            @Override
            public void onClickReview() {
                callbackReview(listener);
            }

            @Override
            public void onClickNextTime() {
                callbackReviewNextTime(listener);
            }

            @Override
            public void onClickRefused() {
                callbackReviewRefuse(listener);
            }
        });
    }

    @Override
    public boolean hasSwitchAccount(Context context) {
        // The base result is discarded, and the answer comes from SDKConfigs alone.
        super.hasSwitchAccount(context);

        return SDKConfigs.getInstance(context).isEnableSwitchAccount();
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Each lifecycle hook runs the base class first, then EwSDK, inside the same Activity
        // callback.
        EwSDK.onCreate(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        EwSDK.onNewIntent(activity, intent);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        EwSDK.onResume(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        EwSDK.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        EwSDK.onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        EwSDK.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        EwSDK.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        EwSDK.onDestroy(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        EwSDK.onBackPressed(activity);
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // There is no super call, so the return value is EwSDK's own answer for this activity
        // result.
        return EwSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded to EwSDK only; the base class does not see permission results.
        EwSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

}
