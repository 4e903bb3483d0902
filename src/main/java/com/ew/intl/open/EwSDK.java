package com.ew.intl.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.flow.SdkCore;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.ad.MoPubManager;

import java.util.List;

/**
 * @Description ew sdk interface class wrapper, for the interface details, see the doc.
 */
public class EwSDK {

    /**
     * @Param activity activity instance
     * @Param config init param
     * @Param listener listener handler
     * @Description initialize ew sdk.
     */
    public static void init(Activity activity, InitConfig config, InitListener listener) {
        SdkCore.getInstance().init(activity, config, listener);
    }

    public static void login(Activity activity, LoginListener listener) {
        SdkCore.getInstance().login(activity, listener);
    }

    public static void doQueryProductList(Activity activity, List<String> productList, SimpleCallback<List<EwSkuDetails>> callback) {
        SdkCore.getInstance().doQueryProductList(activity, productList, callback);
    }

    public static void pay(Activity activity, PayConfig payConfig, PayListener listener) {
        SdkCore.getInstance().pay(activity, payConfig, listener);
    }

    /**
     * @Desc jump to the web page
     * @Param context context instance
     * @Param gameInfo game info
     */
    public static void go2UserCenter(Context context, EwGameInfo gameInfo) {
        SdkCore.getInstance().go2UserCenter(context, gameInfo);
    }

    public static void openFacebook(Activity activity) {
        SdkCore.getInstance().openFacebook(activity);
    }

    public static void openTwitter(Activity activity) {
        SdkCore.getInstance().openTwitter(activity);
    }

    public static void openLINE(Activity activity) {
        SdkCore.getInstance().openLINE(activity);
    }


    /**
     * @Desc jump to the web page
     * @Param context context instance
     * @Param gameInfo game info
     */
    public static void openOfficial(Context context, EwGameInfo gameInfo) {
        SdkCore.getInstance().openOfficial(context, gameInfo);
    }

    /**
     * @Desc jump to the web page
     * @Param context context instance
     * @Param gameInfo game info
     */
    public static void openCustomService(Context context, EwGameInfo gameInfo) {
        SdkCore.getInstance().openCustomService(context, gameInfo);
    }

    public static void collectData(Context context, CollectInfo collectInfo) {
        SdkCore.getInstance().collectData(context, collectInfo);
    }

    public static void switchAccount(Activity activity) {
        SdkCore.getInstance().switchAccount(activity);
    }

    public static void share(Activity activity,
                             int type, int scene,
                             ShareListener listener) {
        SdkCore.getInstance().share(activity, type, scene, listener);
    }

    public static void setLanguage(Activity activity, int languageType) {
        SdkCore.getInstance().setLanguage(activity, languageType);
    }

    /**
     * Read straight from ActivityHelper, without going through SdkCore.
     */
    public static int getCurrentLanguage(Context context) {
        return ActivityHelper.getLanguage(context);
    }

    public static void translate(Context context, TranslationConfig config, SimpleCallback<TranslationResult> callback) {
        SdkCore.getInstance().translate(context, config, callback);
    }

    public static void exit(Activity activity, ExitListener exitListener) {
        SdkCore.getInstance().exit(activity, exitListener);
    }

    /**
     * @return Users Bind Information
     * @Desc Users Bind Information
     */
    public static BindInfo getUserBindInfo() {
        return SdkCore.getInstance().getUserBindInfo();
    }

    /**
     * Goto Customer Review
     *
     * @param activity
     * @param reviewListener
     */
    public static void gotoReview(Activity activity, EwReviewListener reviewListener) {
        SdkCore.getInstance().gotoReview(activity, reviewListener);
    }

    public static void onCreate(Activity activity) {
        SdkCore.getInstance().onCreate(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        SdkCore.getInstance().onNewIntent(activity, intent);
    }

    public static void onResume(Activity activity) {
        SdkCore.getInstance().onResume(activity);
    }

    public static void onStart(Activity activity) {
        SdkCore.getInstance().onStart(activity);
    }

    public static void onRestart(Activity activity) {
        SdkCore.getInstance().onRestart(activity);
    }

    public static void onPause(Activity activity) {
        SdkCore.getInstance().onPause(activity);
    }

    public static void onStop(Activity activity) {
        SdkCore.getInstance().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        SdkCore.getInstance().onDestroy(activity);
    }

    public static void onBackPressed(Activity activity) {
        SdkCore.getInstance().onBackPressed(activity);
    }

    /**
     * @return weather is intercepted event.
     */
    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return SdkCore.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        SdkCore.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * @Param activity activity instance
     * @Param listener listener handler
     * @Description paly ad video.
     */
    public static void playAdVideo(Activity activity, IyaAdVideoListener listener) {
        MoPubManager.getInstance().showRewardedVideo(activity, listener);
    }

    /**
     * @Param context activity instance
     * @Description loading ad video.
     */
    public static void loadAdVideo(Context context) {
        MoPubManager.getInstance().loadRewardedVideo(context);
    }

    /**
     * Takes the same PayConfig as pay. The Integer result comes back through the callback.
     */
    public static void preCZ(Activity activity, PayConfig payConfig, SimpleCallback<Integer> callback) {
        SdkCore.getInstance().preCZ(activity, payConfig, callback);
    }
}
