/*
 * Exposes the SDK to a host game as one set of static calls, none of which keeps state of its own.
 * Nearly every method forwards its arguments unchanged to the SdkCore singleton from
 * getInstance(), so init, login, payment, ads, binding, permissions, language and the Activity
 * lifecycle hooks all share whatever state that one core instance holds. The exceptions are
 * getCurrentLanguage, which reads SDKUtils, and getModel and getAndroidId, which read DeviceInfo.
 * Results come back either as return values or through the listener and callback objects the
 * caller passes in.
 */
package com.lorneren.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorneren.core.SDKUtils;
import com.lorneren.core.SdkCore;
import com.lorneren.interfaces.Callback;
import com.lorneren.util.DeviceInfo;
import com.lorneren.util.permission.PermissionOps;

import java.util.List;

/**
 * 对外接口实现
 */
public class SuperSDK {

	/**
	 * Integer language codes, numbered 1 to 14 with no gaps; none of them is 0, so an int left at
	 * its default value matches no code.
	 */
	public static final class language {
		public static final int ENGLISH = 1;
		public static final int SIMPLIFIED_CHINESE = 2;
		public static final int TRADITIONAL_CHINESE = 3;
		public static final int JAPANESE = 4;
		public static final int KOREAN = 5;
		public static final int GERMAN = 6;
		public static final int FRENCH = 7;
		public static final int THAI = 8;
		public static final int VIETNAMESE = 9;
		public static final int TURKISH = 10;
		public static final int SPANISH = 11;
		public static final int RUSSIAN = 12;
		public static final int PORTUGUESE = 13;
		public static final int INDONESIAN = 14;
	}

	/**
	 * Despite the method's name, the flag goes to the core's setDebugMode; nothing else in this
	 * class reads it.
	 */
	public static void setEnabled(Context context, boolean enabled) {
		SdkCore.getInstance().setDebugMode(context, enabled);
	}

	/**
	 * Hands the config and listener to the core's init; the outcome arrives on the listener, not
	 * as a return value.
	 */
	public static void doInit(Activity activity, InitConfig config, InitListener listener) {
		SdkCore.getInstance().init(activity, config, listener);
	}

	public static void doLogin(Activity activity, LoginListener listener) {
		SdkCore.getInstance().login(activity, listener);
	}

	/**
	 * The ServerInfo comes back through the callback rather than as a return value; switchServer
	 * and getCurrentZone go to the same core instance.
	 */
	public static void getServerInfo(Activity activity, SuperCallback<ServerInfo> callback) {
		SdkCore.getInstance().getServerInfo(activity, callback);
	}

	public static void switchServer(Activity activity, String serverId, SuperCallback<Void> callback) {
		SdkCore.getInstance().switchServer(activity, serverId, callback);
	}

	public static String getCurrentZone() {
		return SdkCore.getInstance().getCurrentZone();
	}

	public static void doQueryProductList(Activity activity, List<String> productIds, ProductQueringListener listener) {
		SdkCore.getInstance().doQueryProductList(activity, productIds, listener);
	}

	/**
	 * Payment goes through the core's pay entry point.
	 */
	public static void doPay(Activity activity, PayConfig config, PayListener listener) {
		SdkCore.getInstance().pay(activity, config, listener);
	}

	public static void doCollectInfo(Activity activity, CollectInfo collectInfo) {
		SdkCore.getInstance().doCollectInfo(activity, collectInfo);
	}

	public static void doEnterUserCenter(Activity activity, GameInfo gameInfo) {
		SdkCore.getInstance().doEnterUserCenter(activity, gameInfo);
	}

	public static void doGetCustomService(Activity activity, GameInfo gameInfo) {
		SdkCore.getInstance().doGetCustomService(activity, gameInfo);
	}

	public static void openCommunity(Activity activity, CommunityInfo communityInfo) {
		SdkCore.getInstance().openCommunity(activity, communityInfo);
	}

	public static void openOfficial(Activity activity, GameInfo gameInfo) {
		SdkCore.getInstance().openOfficial(activity, gameInfo);
	}

	public static void gotoReview(Activity activity, ReviewListener listener) {
		SdkCore.getInstance().gotoReview(activity, listener);
	}

	public static void doSwitchAccount(Activity activity) {
		SdkCore.getInstance().doSwitchAccount(activity);
	}

	/**
	 * The public name differs from the core method it calls, getUserBindInfo; the result arrives
	 * as a UserBindInfo through the callback.
	 */
	public static void getCurrentUserBindInfo(Activity activity, SuperCallback<UserBindInfo> callback) {
		SdkCore.getInstance().getUserBindInfo(activity, callback);
	}

	public static void doShare(Activity activity, ShareConfig config, ShareListener listener) {
		SdkCore.getInstance().doShare(activity, config, listener);
	}

	public static void loadAdVideo(Activity activity) {
		SdkCore.getInstance().loadAdVideo(activity);
	}

	/**
	 * Overload with an ad position; the position-less form above calls a separate core overload,
	 * so no default position is filled in here.
	 */
	public static void loadAdVideo(Activity activity, String position) {
		SdkCore.getInstance().loadAdVideo(activity, position);
	}

	public static void playAdVideo(Activity activity, PlayAdVideoListener listener) {
		SdkCore.getInstance().playAdVideo(activity, listener);
	}

	/**
	 * As with loading, the play calls with and without a position reach different core overloads,
	 * and results reach the PlayAdVideoListener.
	 */
	public static void playAdVideo(Activity activity, String position, PlayAdVideoListener listener) {
		SdkCore.getInstance().playAdVideo(activity, position, listener);
	}

	public static boolean hasSwitchAccount(Context context) {
		return SdkCore.getInstance().hasSwitchAccount(context);
	}

	public static boolean hasUserCenter(Context context) {
		return SdkCore.getInstance().hasUserCenter(context);
	}

	public static void requestPermission(Context context, PermissionOps permission, PermissionListener listener) {
		SdkCore.getInstance().requestPermission(context, permission, listener);
	}

	public static void requestPermissions(Context context, List<PermissionOps> permissions, MultiplePermissionsListener listener) {
		SdkCore.getInstance().requestPermissions(context, permissions, listener);
	}

	public static boolean changeLanguage(Context context, int language) {
		return SdkCore.getInstance().changeLanguage(context, language);
	}

	public static boolean isFirstOpen(Context context) {
		return SdkCore.getInstance().isFirstOpen(context);
	}

	public static void doBind(Activity activity, BindConfig config, BindListener listener) {
		SdkCore.getInstance().doBind(activity, config, listener);
	}

	/**
	 * Uses the Callback type from com.lorneren.interfaces, not the SuperCallback or SimpleCallback
	 * that the other asynchronous calls here take.
	 */
	public static void bindTwitter(Activity activity, Callback<Void> callback) {
		SdkCore.getInstance().bindTwitter(activity, callback);
	}

	public static void doExit(Activity activity, ExitListener listener) {
		SdkCore.getInstance().doExit(activity, listener);
	}

	public static void translate(Activity activity, TranslationConfig config, SimpleCallback<TranslationResult> callback) {
		SdkCore.getInstance().translate(activity, config, callback);
	}

	public static void showFirstEnterGameAgreement(Activity activity, AgreementListener listener) {
		SdkCore.getInstance().showFirstEnterGameAgreement(activity, listener);
	}

	/**
	 * Unlike the other calls, this starts no action here; it just hands a SimpleCallback of String
	 * to the core.
	 */
	public static void setQuestionnaireCallback(SimpleCallback<String> questionnaireCallback) {
		SdkCore.getInstance().setQuestionnaireCallback(questionnaireCallback);
	}

	public static String getCountryCode(Context context) {
		return SdkCore.getInstance().getCountryCode(context);
	}

	/**
	 * The one language query that bypasses SdkCore: it reads SDKUtils.getLanguage directly.
	 */
	public static int getCurrentLanguage(Context context) {
		return SDKUtils.getLanguage(context);
	}

	/**
	 * String.valueOf turns the core's channel id into text whatever its type, so an int id of 42
	 * is returned as "42".
	 */
	public static String getChannelId(Context context) {
		return String.valueOf(SdkCore.getInstance().getChannelId(context));
	}

	public static AppInfo getAppInfo(Context context) {
		return SdkCore.getInstance().getAppInfo(context);
	}

	public static void onAppCreate(Context context) {
		SdkCore.getInstance().onAppCreate(context);
	}

	/**
	 * Returns the context the core produces, which may be a different object from the one passed
	 * in, so the caller has to use the returned value.
	 */
	public static Context onAttachBaseContext(Context context) {
		return SdkCore.getInstance().onAttachBaseContext(context);
	}

	/**
	 * This and the following on* methods each match the Activity callback of the same name and
	 * forward their arguments from the host's callback to the core unchanged.
	 */
	public static void onCreate(Activity activity) {
		SdkCore.getInstance().onCreate(activity);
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

	public static void onNewIntent(Activity activity, Intent intent) {
		SdkCore.getInstance().onNewIntent(activity, intent);
	}

	/**
	 * Returns the core's boolean as is; the arguments are the standard request code, result code
	 * and Intent plus the Activity.
	 */
	public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return SdkCore.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		SdkCore.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

	public static String getAdId() {
		return SdkCore.getInstance().getAdId();
	}

	/**
	 * Bypasses the core: the device model comes straight from DeviceInfo.
	 */
	public static String getModel() {
		return DeviceInfo.getModel();
	}

	/**
	 * Takes no Context from the caller; it uses the one SDKUtils.getContext() returns, so it
	 * depends on that being a usable context at call time.
	 */
	public static String getAndroidId() {
		return DeviceInfo.getAndroidId(SDKUtils.getContext());
	}

	/**
	 * inApp is forwarded as given; this method makes no choice of its own.
	 */
	public static void openUrl(Context context, String url, boolean inApp) {
		SdkCore.getInstance().openUrl(context, url, inApp);
	}

}
