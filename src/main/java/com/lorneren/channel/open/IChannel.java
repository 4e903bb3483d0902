/*
 * Declares the contract that channel integrations implement so the SDK can drive them through one
 * type. It covers identity and language queries, init, login, pay, account and zone switching,
 * sharing, ads, binding, translation, product queries and service screens. It also covers
 * forwarding of Activity lifecycle and result events. Most actions take an Activity and report
 * back through a listener or callback instead of a return value, so implementations may finish
 * asynchronously.
 */
package com.lorneren.channel.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorneren.interfaces.Callback;
import com.lorneren.open.AgreementListener;
import com.lorneren.open.BindConfig;
import com.lorneren.open.BindListener;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.PlayAdVideoListener;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ServerInfo;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.SimpleCallback;
import com.lorneren.open.SuperCallback;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;
import com.lorneren.open.UserBindInfo;

import java.util.List;

/**
 * Description: 渠道需要进行实现的接口
 */
public interface IChannel {
    /**
     * Takes only a Context, as do queries such as getChannelId, getDefaultLanguage and
     * hasUserCenter, while the action methods below need an Activity.
     */
    void onAppCreate(Context context);
    boolean changeLanguageOnAppCreate(Context context);
    String getChannelVersion(); // 渠道版本
    String getChannelName();

    int getChannelId(Context context);

    int getDefaultLanguage(Context context);
    boolean supportMultiLanguage(Context context); // 渠道是否支持多语言
    String getCurrentZone(); // 当前区服
    /**
     * The callback is typed Void, so it carries no result value.
     */
    void switchZone(Activity context, String zoneId, SuperCallback<Void> callback); // 切换区服
    void doInit(Activity activity, ChannelInitConfig config, ChannelInitListener listener);
    void doLogin(Activity activity, ChannelLoginListener listener);
    void doSwitchAccount(Activity activity);
    void doEnterUserCenter(Activity activity, GameInfo gameInfo); // 进入渠道的个人中心
    boolean hasSwitchAccount(Context context); // 是否有切换账号功能
    void doExit(Activity activity, ChannelExitListener listener);
    boolean hasUserCenter(Context context);
    void doPay(Activity activity, ChannelPayConfig payConfig, ChannelPayListener payListener);

    /**
     * 渠道需要实现的主要的跟页面相关的生命周期监听
     */
    void onCreate(Activity activity);
    void onStart(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onRestart(Activity activity);
    void onDestroy(Activity activity);
    void onBackPressed(Activity activity);
    void onNewIntent(Activity activity, Intent intent);
    /**
     * This is the only lifecycle hook here with a return value. Implementations hand a boolean
     * back to the caller, unlike the void hooks above.
     */
    boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void bindTwitter(Activity activity, Callback<Void> callBack);

    // 语言切换
    void changeLanguage(Activity activity, int language);
    void gotoReview(Activity activity, ReviewListener callback);
    // 分享
    void doShare(Activity activity, ShareConfig info, final ChannelShareListener shareListener);

    /**
     * There are two overloads each for playing and loading an ad video, with and without a scene
     * string, and an implementation must provide all four.
     */
    void playAdVideo(Activity activity, String scene, PlayAdVideoListener playAdVideoListener);
    void playAdVideo(Activity activity, PlayAdVideoListener playAdVideoListener);
    void loadAdVideo(Activity activity, String scene);
    void loadAdVideo(Activity activity);
    void setQuestionnaireCallback(SimpleCallback<String> callback);
    /**
     * Reports an Integer through SimpleCallback rather than through a dedicated listener type.
     */
    void preCZ(Activity activity, ChannelPayConfig config, SimpleCallback<Integer> callback);
    void doBind(Activity activity, BindConfig bindConfig, BindListener callback);

    void showFirstEnterGameAgreement(Activity activity, AgreementListener agreementListener);
    void openOfficial(Activity activity, GameInfo gameInfo); // 展示渠道的官方主页
    void openCommunity(Activity activity, CommunityInfo communityInfo);

    void getCurrentUserBindInfo(Activity activity, SuperCallback<UserBindInfo> callback);

    void translate(Activity activity, TranslationConfig translationConfig, SimpleCallback<TranslationResult> callback); // 调用渠道的翻译接口

    void doQueryProductList(Activity activity, List<String> productIds, ProductQueringListener callback);
    // 是否启用渠道的super share
    boolean enableSuperShare();

    /**
     * 客服
     */
    void doGetCustomService(Activity activity, GameInfo gameInfo);

    void doCollectInfo(Activity activity, CollectInfo collectInfo);

    /**
     * Like getCurrentUserBindInfo, it delivers its value through a typed SuperCallback instead of
     * returning it.
     */
    void doGetServerInfo(Activity activity, SuperCallback<ServerInfo> callback);
}
