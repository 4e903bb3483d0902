/*
 * Supplies a default for every channel operation so that a concrete channel only overrides what
 * its platform supports. Most entry points log their arguments through ChannelLogUtils. Several
 * store the caller's listener in a protected field and then return without reporting any outcome.
 * Others answer at once with a fixed result: the agreement is accepted, the review is refused, the
 * product list is null, and bind, Twitter bind, server info, zone switch and ad playback all fail.
 * Products, review and ads route through overridable protected hooks after logging. The Activity
 * lifecycle methods only log, and notifySuccess and notifyFail hand Callback results to the UI
 * thread.
 */
package com.lorneren.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorneren.api.ErrorMessages;
import com.lorneren.channel.open.BaseChannel;
import com.lorneren.channel.open.ChannelExitListener;
import com.lorneren.channel.open.ChannelInitConfig;
import com.lorneren.channel.open.ChannelInitListener;
import com.lorneren.channel.open.ChannelLogUtils;
import com.lorneren.channel.open.ChannelLoginListener;
import com.lorneren.channel.open.ChannelPayConfig;
import com.lorneren.channel.open.ChannelPayListener;
import com.lorneren.channel.open.ChannelShareListener;
import com.lorneren.channel.open.ChannelUtils;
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

import java.util.Arrays;
import java.util.List;

public abstract class ChannelBaseAdapter extends BaseChannel {

	/**
	 * Log tag shared by every debug line below, built by ChannelLogUtils.makeLogTag("Channel").
	 */
	private static final String TAG = ChannelLogUtils.makeLogTag("Channel");
	/**
	 * Filled in by doInit. Nothing in this class reads it, so a subclass must later pass it to
	 * callbackInitSuccess or callbackInitFailed to complete initialization.
	 */
	protected ChannelInitListener initListener;
	/**
	 * Holds the listener from the most recent doQueryProductList call. A later call overwrites it.
	 */
	protected ProductQueringListener productQueryListener;
	/**
	 * Stored by doPay. Only a subclass that reports through callbackPaySuccess,
	 * callbackPayCanceled or callbackPayFailed ever answers it.
	 */
	protected ChannelPayListener payListener;
	/**
	 * Stored by gotoReview before the hook runs, so a subclass can answer it later rather than
	 * inside gotoReviewImpl.
	 */
	protected ReviewListener reviewListener;
	/**
	 * Stored by doExit. Nothing here invokes it, so the exit flow finishes only when a subclass
	 * calls callbackExit with it.
	 */
	protected ChannelExitListener exitListener;
	/**
	 * Stored by doShare and left for a subclass to answer with the callbackShare helpers.
	 */
	protected ChannelShareListener shareListener;

	@Override
	public void onAppCreate(Context ctx) {
		// Must come first, because BaseChannel saves the application context here. getContext and
		// getChannelExtra depend on that context being set.
		super.onAppCreate(ctx);
		ChannelLogUtils.d(TAG, "onAppCreate() called with: ctx = [" + ctx + "]");
	}

	@Override
	public void showFirstEnterGameAgreement(Activity activity, AgreementListener agreementListener) {
		ChannelLogUtils.d(TAG, "showFirstEnterGameAgreement() called with: activity = [" + activity + "], agreementListener = [" + agreementListener + "]");
		// With no agreement UI of its own, the default reports consent straight away on the
		// calling thread.
		callbackAgreementAgreed(agreementListener);
	}

	@Override
	public void changeLanguage(Activity activity, int languageCode) {
		ChannelLogUtils.d(TAG, "changeLanguage() called with: activity = [" + activity + "], language = [" + languageCode + "]");
	}

	@Override
	public void doInit(Activity activity, ChannelInitConfig channelInitConfig, ChannelInitListener channelInitListener) {
		ChannelLogUtils.d(TAG, "doInit() called with: activity = [" + activity + "], channelInitConfig = [" + channelInitConfig + "], channelInitListener = [" + channelInitListener + "]");
		// Only records the listener. Unless a subclass reports a result, the caller's init
		// listener is never called back.
		initListener = channelInitListener;
	}

	@Override
	public void doQueryProductList(Activity activity, List<String> productIdList, ProductQueringListener productQueringListener) {
		ChannelLogUtils.d(TAG, "doQueryProductList() called with: activity = [" + activity + "], list = [" + productIdList + "], productQueringListener = [" + productQueringListener + "]");
		productQueryListener = productQueringListener;
		// Runs after the listener is stored, so an override of queryProductList can answer right
		// away or later through productQueryListener.
		queryProductList(activity, productIdList, productQueringListener);
	}

	protected void queryProductList(Activity activity, List<String> productIdList, ProductQueringListener productQueringListener) {
		// By default the finished callback receives null rather than an empty list, so listeners
		// must handle a null product list.
		callbackQueryProductListFinished(productQueringListener, null);
	}

	@Override
	public void doLogin(Activity activity, ChannelLoginListener channelLoginListener) {
		// The superclass stores the listener into mLoginListener, which callbackSwitchAccount
		// later uses.
		super.doLogin(activity, channelLoginListener);
		ChannelLogUtils.d(TAG, "doLogin() called with: activity = [" + activity + "], listener = [" + channelLoginListener + "]");
		mLoginListener = channelLoginListener;
	}

	@Override
	public void preCZ(Activity activity, ChannelPayConfig channelPayConfig, SimpleCallback<Integer> callback) {
		// A null callback is skipped. Otherwise the value 0 is delivered synchronously on the
		// calling thread, not posted to the UI thread.
		if (callback != null) {
			callback.callback(0);
		}
	}

	@Override
	public void doPay(Activity activity, ChannelPayConfig channelPayConfig, ChannelPayListener channelPayListener) {
		ChannelLogUtils.d(TAG, "doPay() called with: activity = [" + activity + "], channelPayConfig = [" + channelPayConfig + "], channelPayListener = [" + channelPayListener + "]");
		// Records the listener only. No pay result is reported unless a subclass does it.
		payListener = channelPayListener;
	}

	@Override
	public boolean enableSuperShare() {
		// Defaults to true. A channel overrides this to return false.
		return true;
	}

	@Override
	public void doCollectInfo(Activity activity, CollectInfo collectInfo) {
		ChannelLogUtils.d(TAG, "doCollectInfo() called with: activity = [" + activity + "], collectInfo = [" + collectInfo + "]");
	}

	@Override
	public void doEnterUserCenter(Activity activity, GameInfo gameInfo) {
		ChannelLogUtils.d(TAG, "doEnterUserCenter() called with: activity = [" + activity + "], gameInfo = [" + gameInfo + "]");
	}

	@Override
	public void doGetCustomService(Activity activity, GameInfo gameInfo) {
		ChannelLogUtils.d(TAG, "doGetCustomService() called with: activity = [" + activity + "], gameInfo = [" + gameInfo + "]");
	}

	@Override
	public void gotoReview(Activity activity, ReviewListener reviewListener) {
		ChannelLogUtils.d(TAG, "gotoReview() called with: activity = [" + activity + "], reviewListener = [" + reviewListener + "]");
		this.reviewListener = reviewListener;
		// Subclasses override gotoReviewImpl rather than gotoReview, so the logging and the stored
		// reviewListener stay in place.
		gotoReviewImpl(activity, reviewListener);
	}

	protected void gotoReviewImpl(Activity activity, ReviewListener reviewListener) {
		// Default outcome is a refusal, delivered synchronously through onClickRefused.
		callbackReviewRefuse(reviewListener);
	}

	@Override
	public void openOfficial(Activity activity, GameInfo gameInfo) {
		ChannelLogUtils.d(TAG, "openOfficial() called with: activity = [" + activity + "], gameInfo = [" + gameInfo + "]");
	}

	@Override
	public void openCommunity(Activity activity, CommunityInfo communityInfo) {
		ChannelLogUtils.d(TAG, "openCommunity() called with: activity = [" + activity + "], communityInfo = [" + communityInfo + "]");
	}

	@Override
	public void doSwitchAccount(Activity activity) {
		ChannelLogUtils.d(TAG, "doSwitchAccount() called with: activity = [" + activity + "]");
	}

	@Override
	public boolean hasSwitchAccount(Context context) {
		ChannelLogUtils.d(TAG, "hasSwitchAccount() called with: context = [" + context + "]");
		// Both capability checks report true unless overridden, even though doSwitchAccount and
		// doEnterUserCenter here only log.
		return true;
	}

	@Override
	public boolean hasUserCenter(Context context) {
		ChannelLogUtils.d(TAG, "hasUserCenter() called with: context = [" + context + "]");
		return true;
	}

	@Override
	public void doShare(Activity activity, ShareConfig shareConfig, ChannelShareListener channelShareListener) {
		ChannelLogUtils.d(TAG, "doShare() called with: activity = [" + activity + "], shareConfig = [" + shareConfig + "], channelShareListener = [" + channelShareListener + "]");
		// Stores the listener. No share result is reported by default.
		shareListener = channelShareListener;
	}

	@Override
	public void doExit(Activity activity, ChannelExitListener channelExitListener) {
		ChannelLogUtils.d(TAG, "doExit() called with: activity = [" + activity + "], channelExitListener = [" + channelExitListener + "]");
		exitListener = channelExitListener;
	}

	@Override
	public void bindTwitter(Activity activity, Callback<Void> callback) {
		ChannelLogUtils.d(TAG, "bindTwitter() called with: activity = [" + activity + "], callback = [" + callback + "]");
		// Fails with ErrorMessages.FAILURE_CODE and an empty message. Through notifyFail, onFail
		// runs on the UI thread and only when the callback is non-null.
		notifyFail(callback, ErrorMessages.FAILURE_CODE, "");
	}

	@Override
	public void translate(Activity activity, TranslationConfig translationConfig, SimpleCallback<TranslationResult> simpleCallback) {
		ChannelLogUtils.d(TAG, "translate() called with: activity = [" + activity + "], translationConfig = [" + translationConfig + "], simpleCallback = [" + simpleCallback + "]");
	}

	@Override
	public void loadAdVideo(Activity activity) {
		// The single-argument form forwards with a null position, so loadAdVideoImpl must accept
		// null.
		loadAdVideo(activity, null);
	}

	@Override
	public void loadAdVideo(Activity activity, String position) {
		ChannelLogUtils.d(TAG, "loadAdVideo: " + position);
		loadAdVideoImpl(activity, position);
	}

	@Override
	public void playAdVideo(Activity activity, PlayAdVideoListener playAdVideoListener) {
		// Like loadAdVideo, the short form passes a null position on to the three-argument
		// version.
		playAdVideo(activity, null, playAdVideoListener);
	}

	@Override
	public void playAdVideo(Activity activity, String position, PlayAdVideoListener playAdVideoListener) {
		ChannelLogUtils.d(TAG, "playAdVideo activity: " + activity + ", param: " + position + ", listener: "
			+ playAdVideoListener);

		playAdVideoImpl(activity, position, playAdVideoListener);
	}

	/**
	 * Empty by default, so loading an ad does nothing unless a channel overrides it.
	 */
	protected void loadAdVideoImpl(Activity activity, String position) {

	}

	/**
	 * The default reports failure through onFail posted to the UI thread. A null listener results
	 * in nothing being posted.
	 */
	protected void playAdVideoImpl(Activity activity, String position, final PlayAdVideoListener listener) {
		if (listener != null) {
			ChannelUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listener.onFail();
				}
			});
		}
	}

	@Override
	public void doBind(Activity activity, BindConfig config, BindListener listener) {
		// callbackBindFail posts onFail to the UI thread through SDKUtils rather than
		// ChannelUtils.
		callbackBindFail(listener);
	}

	@Override
	public String getCurrentZone() {
		// An empty string, not null, means no zone by default.
		return "";
	}

	@Override
	public void doGetServerInfo(Activity activity, SuperCallback<ServerInfo> superCallback) {
		// Fails with an empty message, posted to the UI thread by callbackFail.
		callbackFail(superCallback, "");
	}

	@Override
	public void switchZone(Activity activity, String zoneId, final SuperCallback<Void> superCallback) {
		// The zoneId is ignored. The callback fails the same way as doGetServerInfo.
		callbackFail(superCallback, "");
	}

	@Override
	public void onCreate(Activity activity) {
		ChannelLogUtils.d(TAG, "onCreate() called with: activity = [" + activity + "]");
	}

	@Override
	public void onResume(Activity activity) {
		ChannelLogUtils.d(TAG, "onResume() called with: activity = [" + activity + "]");
	}

	@Override
	public void onStart(Activity activity) {
		ChannelLogUtils.d(TAG, "onStart() called with: activity = [" + activity + "]");
	}

	@Override
	public void onRestart(Activity activity) {
		ChannelLogUtils.d(TAG, "onRestart() called with: activity = [" + activity + "]");
	}

	@Override
	public void onPause(Activity activity) {
		ChannelLogUtils.d(TAG, "onPause() called with: activity = [" + activity + "]");
	}

	@Override
	public void onStop(Activity activity) {
		ChannelLogUtils.d(TAG, "onStop() called with: activity = [" + activity + "]");
	}

	@Override
	public void onDestroy(Activity activity) {
		ChannelLogUtils.d(TAG, "onDestroy() called with: activity = [" + activity + "]");
	}

	@Override
	public void onBackPressed(Activity activity) {
		ChannelLogUtils.d(TAG, "onBackPressed() called with: activity = [" + activity + "]");
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		// Only the activity is logged. The intent itself is not.
		ChannelLogUtils.d(TAG, "onNewIntent() called with: activity = [" + activity + "]");
	}

	@Override
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		ChannelLogUtils.d(TAG, "onActivityResult() called with: activity = [" + activity + "], requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], intent = [" + data + "]");
		// Returns false unless a subclass overrides this method.
		return false;
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		// Arrays.toString is needed to print the array contents, since the arrays' own toString
		// would print only type and identity.
		ChannelLogUtils.d(TAG, "onRequestPermissionsResult() called with: activity = [" + activity + "], requestCode = [" + requestCode + "], permissions = [" + Arrays.toString(permissions) + "], grantResults = [" + Arrays.toString(grantResults) + "]");
	}

	/**
	 * Returns at once. When the callback is non-null, onSuccess is posted through
	 * ChannelUtils.runOnUiThread, so it runs on the UI thread rather than on the caller's thread.
	 * The parameters are final so the anonymous Runnable can capture them.
	 */
	protected <T> void notifySuccess(final Callback<T> callback, final T result) {
		if (callback != null) {
			ChannelUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callback.onSuccess(result);
				}
			});
		}
	}

	/**
	 * Mirrors notifySuccess. code and msg are captured and delivered to onFail on the UI thread,
	 * and a null callback is ignored.
	 */
	protected <T> void notifyFail(final Callback<T> callback, final int code, final String msg) {
		if (callback != null) {
			ChannelUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callback.onFail(code, msg);
				}
			});
		}
	}
}
