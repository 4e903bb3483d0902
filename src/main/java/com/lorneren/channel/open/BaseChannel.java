/*
 * Holds the state shared by every channel: the application context saved in onAppCreate and the
 * login listener saved in doLogin. It also offers null-checked helpers that report results to
 * listeners. The init, login, switch-account, product, pay, share, review, exit and agreement
 * helpers call the listener directly on the current thread. The bind, finished, success and fail
 * helpers post the call through SDKUtils.runOnUiThread. onAppCreate must run before getContext or
 * getChannelExtra, because both read the saved context.
 */
package com.lorneren.channel.open;

import android.app.Activity;
import android.content.Context;

import com.lorneren.core.DataManager;
import com.lorneren.core.SDKUtils;
import com.lorneren.open.AgreementListener;
import com.lorneren.open.BindListener;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.SimpleCallback;
import com.lorneren.open.SuperCallback;

import java.util.List;

public abstract class BaseChannel implements IChannel {

	/**
	 * Null until onAppCreate runs.
	 */
	private Context mCtx;
	/**
	 * Last listener passed to doLogin. It is the only listener callbackSwitchAccount notifies.
	 */
	protected ChannelLoginListener mLoginListener;

	protected Context getContext() {
		return mCtx;
	}

	@Override
	public void onAppCreate(Context ctx) {
		// Keeps the application context rather than the given one, so an Activity passed here is
		// not retained. A null ctx throws NullPointerException.
		mCtx = ctx.getApplicationContext();
	}
	@Override
	public void doLogin(Activity activity, ChannelLoginListener channelLoginListener) {
		this.mLoginListener = channelLoginListener;
	}
	protected String getChannelExtra() {
		// Reads the channel extra from DataManager's init data using the saved context, so it
		// depends on onAppCreate having run first.
		return DataManager.getInstance().getInitData(mCtx).getChannelExtra();
	}
	/**
	 * Each helper from here on ignores a null listener and calls it synchronously on the current
	 * thread.
	 */
	protected void callbackInitSuccess(ChannelInitListener listener, ChannelInitResult result) {
		if (listener != null) {
			listener.onSuccess(result);
		}
	}
	protected void callbackInitFailed(ChannelInitListener listener, String errMsg) {
		if (listener != null) {
			listener.onFailed(errMsg);
		}
	}
	protected void callbackLoginSuccess(ChannelLoginListener listener, ChannelUserInfo channelUserInfo) {
		if (listener != null) {
			listener.onSuccess(channelUserInfo);
		}
	}
	protected void callbackLoginCanceled(ChannelLoginListener listener) {
		if (listener != null) {
			listener.onCancel();
		}
	}
	protected void callbackLoginFailed(ChannelLoginListener listener, String errMsg) {
		if (listener != null) {
			listener.onFailed(errMsg);
		}
	}
	/**
	 * Unlike its neighbours, this helper takes no listener and uses the one saved by doLogin.
	 * Before any login it does nothing.
	 */
	protected void callbackSwitchAccount() {
		if (mLoginListener != null) {
			mLoginListener.onSwitchAccount();
		}
	}
	protected void callbackSwitchAccountSuccess(ChannelLoginListener listener, ChannelUserInfo channelUserInfo) {
		if (listener != null) {
			listener.onSwitchAccountSuccess(channelUserInfo);
		}
	}
	/**
	 * The list is passed through unchanged, null included.
	 */
	protected void callbackQueryProductListFinished(ProductQueringListener productQueringListener, List<ProductInfo> productInfoList) {
		if (productQueringListener != null) {
			productQueringListener.onQueryFinished(productInfoList);
		}
	}
	protected void callbackPaySuccess(ChannelPayListener listener, ChannelPayResult channelPayResult) {
		if (listener != null) {
			listener.onSuccess(channelPayResult);
		}
	}
	protected void callbackPayCanceled(ChannelPayListener listener) {
		if (listener != null) {
			listener.onCancel();
		}
	}
	protected void callbackPayFailed(ChannelPayListener listener, String errMsg) {
		if (listener != null) {
			listener.onFail(errMsg);
		}
	}
	protected void callbackShareSuccess(ChannelShareListener listener) {
		if (listener != null) {
			listener.onSuccess();
		}
	}
	protected void callbackShareCanceled(ChannelShareListener listener) {
		if (listener != null) {
			listener.onCancel();
		}
	}
	protected void callbackShareFailed(ChannelShareListener listener, String failureMsg) {
		if (listener != null) {
			listener.onFail(failureMsg);
		}
	}
	protected void callbackReview(ReviewListener listener) {
		if (listener != null) {
			listener.onClickReview();
		}
	}
	protected void callbackReviewNextTime(ReviewListener listener) {
		if (listener != null) {
			listener.onClickNextTime();
		}
	}
	protected void callbackReviewRefuse(ReviewListener listener) {
		if (listener != null) {
			listener.onClickRefused();
		}
	}
	protected void callbackExit(ChannelExitListener listener) {
		if (listener != null) {
			listener.onExit();
		}
	}
	protected void callbackAgreementAgreed(AgreementListener listener) {
		if (listener != null) {
			listener.onAgree();
		}
	}
	protected void callbackAgreementDisagreed(AgreementListener listener) {
		if (listener != null) {
			listener.onDisagree();
		}
	}

	/**
	 * From here on the helpers post to the UI thread through SDKUtils, so the listener runs on the
	 * UI thread rather than inside this call.
	 */
	protected void callbackBindSuccess(final BindListener listener) {
		if (listener != null) {
			SDKUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listener.onSuccess();
				}
			});
		}
	}

	protected void callbackBindFail(final BindListener listener) {
		if (listener != null) {
			SDKUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listener.onFail();
				}
			});
		}
	}

	/**
	 * Generic form for SimpleCallback. result is captured as final and delivered later through
	 * callback on the UI thread.
	 */
	protected <T> void callbackFinished(final SimpleCallback<T> callback, final T result) {
		if (callback != null) {
			SDKUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callback.callback(result);
				}
			});
		}
	}

	protected <T> void callbackSuccess(final SuperCallback<T> superCallback, final T data) {
		if(superCallback != null) {
			SDKUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					superCallback.onSuccess(data);
				}
			});
		}
	}

	/**
	 * Only a message is carried. SuperCallback failures have no code, unlike the notifyFail helper
	 * in ChannelBaseAdapter.
	 */
	protected <T> void callbackFail(final SuperCallback<T> superCallback, final String msg) {
		if(superCallback != null) {
			SDKUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					superCallback.onFail(msg);
				}
			});
		}
	}
}
