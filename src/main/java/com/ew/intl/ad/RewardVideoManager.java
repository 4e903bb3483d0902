/*
 * Runs MoPub rewarded video for a single ad unit id using three volatile flags: requesting,
 * meaning one load is in flight; pendingShow, meaning a user is waiting for an ad; and
 * rewardEarned, meaning MoPub reported a reward. playRewardedVideo either shows a cached ad or
 * shows a loading dialog, starts a 10-second timer and starts a load. The shared listener then
 * settles the wait when the load succeeds or fails. When an ad closes, the listener reports
 * success or failure from rewardEarned and preloads the next ad. resultDelivered stops the
 * caller's listener from being told more than once per play. init has to be called before MoPub
 * can deliver any events here.
 */
package com.ew.intl.ad;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.ew.intl.ad.open.AdHelper;
import com.ew.intl.open.IyaAdVideoListener;
import com.ew.intl.open.IyaAdVideoResult;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.Set;

public class RewardVideoManager {
    private static final String TAG = AdHelper.makeLogTag("RewardVideoManager");
    private static volatile RewardVideoManager instance;

    private RewardVideoManager() {
    }

    public static RewardVideoManager getInstance() {
        if (instance == null) {
            synchronized (RewardVideoManager.class) {
                if (instance == null) {
                    instance = new RewardVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clears requesting so the first load after setup is not blocked, then registers the one
     * cached listener with MoPub.
     */
    public void init() {
        requesting = false;
        MoPubRewardedVideos.setRewardedVideoListener(getRewardedVideoListener());
    }

    private volatile boolean requesting;
    private volatile boolean pendingShow;
    private volatile boolean rewardEarned;

    /**
     * Built once on first use, so calling init again registers the same object.
     */
    private MoPubRewardedVideoListener rewardedVideoListener;

    private MoPubRewardedVideoListener getRewardedVideoListener() {
        if (rewardedVideoListener == null) {
            rewardedVideoListener = new MoPubRewardedVideoListener() {
                @Override
                public void onRewardedVideoLoadSuccess(String adUnitId) {
                    AdHelper.d(TAG, "onRewardedVideoLoadSuccess() called with: adUnitId = [" + adUnitId + "]");
                    // requesting is cleared and the loading dialog hidden before the ad unit
                    // check, so these two steps also happen for events about other ids.
                    requesting = false;

                    AdHelper.hideLoading();

                    if (!TextUtils.equals(getAdUnitId(), adUnitId)) {
                        return;
                    }

                    reportAdReceived(AdHelper.getContext());

                    // The available rewards are only logged and play no part in the outcome.
                    Set<MoPubReward> availableRewards = MoPubRewardedVideos
                            .getAvailableRewards(getAdUnitId());
                    if (availableRewards != null) {
                        for (MoPubReward reward : availableRewards) {
                            AdHelper.d(TAG, String.format("reward: success=%b, lable=%s, amount=%d",
                                    reward.isSuccessful(), reward.getLabel(), reward.getAmount()));
                        }
                    }

                    // A user is waiting, so the newly loaded ad is shown now. This ends the wait,
                    // which means clearing pendingShow and stopping the timer.
                    if (pendingShow) {
                        showVideo(adUnitId);
                        pendingShow = false;

                        try {
                            timeoutTimer.cancel();
                        } catch (Exception e) {
                            AdHelper.w(TAG, "onRewardedVideoLoadSuccess: cancel timer error: ", e);
                        }
                    }
                }

                @Override
                public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                    AdHelper.w(TAG, "onRewardedVideoLoadFailure() called with: adUnitId = [" + adUnitId + "], errorCode = [" + errorCode + "]");
                    // Clearing requesting lets the next loadRewardedVideo call send a new request.
                    requesting = false;

                    if (!TextUtils.equals(getAdUnitId(), adUnitId)) {
                        return;
                    }

                    // Failure reaches the listener only when a user is waiting; background
                    // preloads fail silently. The wait's timer goes with it, so it cannot fail a
                    // later play.
                    if (pendingShow) {
                        pendingShow = false;
                        timeoutTimer.cancel();
                        onPlayFailed();
                    }
                }

                @Override
                public void onRewardedVideoStarted(String adUnitId) {
                    AdHelper.d(TAG, "onRewardedVideoStarted() called with: adUnitId = [" + adUnitId + "]");

                    if (!TextUtils.equals(getAdUnitId(), adUnitId)) {
                        return;
                    }

                    // The shown event is counted only for this manager's ad unit.
                    reportAdShown(AdHelper.getContext());
                }

                @Override
                public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
                    AdHelper.w(TAG, "onRewardedVideoPlaybackError() called with: adUnitId = [" + adUnitId + "], errorCode = [" + errorCode + "]");

                    if (!TextUtils.equals(getAdUnitId(), adUnitId)) {
                    }
                }

                @Override
                public void onRewardedVideoClicked(String adUnitId) {
                    AdHelper.d(TAG, "onRewardedVideoClicked() called with: adUnitId = [" + adUnitId + "]");

                    if (!TextUtils.equals(getAdUnitId(), adUnitId)) {
                    }
                }

                @Override
                public void onRewardedVideoClosed(String adUnitId) {
                    AdHelper.d(TAG, "onRewardedVideoClosed() called with: adUnitId = [" + adUnitId + "]");

                    if (!TextUtils.equals(getAdUnitId(), adUnitId)) {
                        return;
                    }

                    // Clears pendingShow so that no later load success shows a second ad for this
                    // play.
                    pendingShow = false;

                    // load the next video
                    AdHelper.d(TAG, "Load next video");
                    // Preloads right away, so the next play may find an ad already cached and skip
                    // the loading dialog.
                    loadRewardedVideo(AdHelper.getContext());

                    // rewardEarned is reset in showVideo before each show and set only by a
                    // completion event for this ad unit. Closing before a reward therefore counts
                    // as a failed play.
                    if (rewardEarned) {
                        onPlayCompleted();
                    } else {
                        onPlayFailed();
                    }
                }

                @Override
                public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
                    AdHelper.d(TAG, "onRewardedVideoCompleted() called with: adUnitIds = [" + adUnitIds + "], reward = [" + reward + "]");

                    // A completion event can list several ad units, and only one that includes
                    // this ad unit counts.
                    if (adUnitIds.contains(getAdUnitId())) {
                        rewardEarned = true;
                    }
                }
            };
        }

        return rewardedVideoListener;
    }

    private void showVideo(final String adUnitId) {
        // Reset before each show so that a reward from an earlier play cannot count for this one.
        rewardEarned = false;

        AdHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MoPubRewardedVideos.showRewardedVideo(adUnitId);
            }
        });
    }

    void loadRewardedVideo(Context ctx) {
        AdHelper.d(TAG, "loadRewardedVideo() called with: ctx = [" + ctx + "]");

        if (!hasAdUnitId()) {
            return;
        }

        // While a load is in flight, further calls return without a request. The flag clears only
        // when the load succeeds or fails.
        if (requesting) {
            AdHelper.w(TAG, "loadRewardedVideo: mRequesting is true");
            return;
        }

        MoPubRewardedVideos.loadRewardedVideo(getAdUnitId());
        requesting = true;
        // Reported only when a request was actually sent, not when it was skipped by the checks
        // above.
        reportAdRequested(ctx);
    }

    private CountDownTimer timeoutTimer;
    private IyaAdVideoListener listener;

    void playRewardedVideo(Activity activity, IyaAdVideoListener listener) {
        // Each play starts with resultDelivered cleared and its own listener in place, so results
        // from then on go only to this caller.
        resultDelivered = false;
        this.listener = listener;

        // The failure is delivered through onPlayFailed, so the caller still gets onFail when
        // MoPub is disabled or not yet initialized.
        if (!hasAdUnitId() || !MoPubManager.getInstance().isInitialized()) {
            AdHelper.w(TAG, "showRewardedVideos error: not initialized / disabled");
            onPlayFailed();
            return;
        }

        // When an ad is already cached it is shown at once, with no dialog and no timer.
        if (MoPubRewardedVideos.hasRewardedVideo(getAdUnitId())) {
            showVideo(getAdUnitId());
        } else {
            // Cancelling the loading dialog ends the wait as a failure: it clears pendingShow and
            // stops the timer.
            AdHelper.showLoading(activity, AdHelper.isAdLoadingCancelable(), new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    AdHelper.w(TAG, "playRewardedVideos: onCancel ...");
                    AdHelper.hideLoading();
                    pendingShow = false;
                    timeoutTimer.cancel();
                    onPlayFailed();
                }
            });
            pendingShow = true;

            // One-shot 10-second timeout, cancelled when the wait ends first; the 1-second ticks
            // do nothing. After expiry pendingShow is false, so a late load success caches the ad
            // instead of showing it.
            timeoutTimer = new CountDownTimer(10000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    AdHelper.w(TAG, "loadRewardedVideo: Time Out or Canceled");
                    pendingShow = false;
                    onPlayFailed();
                }
            };
            timeoutTimer.start();

            // If a background preload is already running, the wait uses it and no second request
            // is sent.
            if (!requesting) {
                loadRewardedVideo(activity);
            }
        }
    }

    private boolean resultDelivered;

    /**
     * The loading dialog is hidden every time, but the listener runs at most once per play.
     * resultDelivered is set on the UI thread after the listener call, inside the same runnable.
     */
    private void onPlayCompleted() {
        AdHelper.w(TAG, "onPlayCompleted");
        AdHelper.hideLoading();

        if (resultDelivered) {
            return;
        }

        AdHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(new IyaAdVideoResult(true));
                }
                resultDelivered = true;
            }
        });
    }

    /**
     * Uses the same guard as onPlayCompleted. For example, after the timeout fails a play, a later
     * close that reports failure finds resultDelivered true and does nothing, as long as the first
     * runnable has already run.
     */
    private void onPlayFailed() {
        AdHelper.w(TAG, "onPlayFailed");
        AdHelper.hideLoading();

        if (resultDelivered) {
            return;
        }

        AdHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFail();
                }
                resultDelivered = true;
            }
        });
    }

    /**
     * Each report is tagged with the reward-video ad type and passes no extra data.
     */
    private void reportAdRequested(Context ctx) {
        AdHelper.reportAdRequested(ctx, AdHelper.AD_TYPE_REWARD_VIDEO, null);
    }

    private void reportAdReceived(Context ctx) {
        AdHelper.reportAdReceived(ctx, AdHelper.AD_TYPE_REWARD_VIDEO, null);
    }

    private void reportAdShown(Context ctx) {
        AdHelper.reportAdShow(ctx, AdHelper.AD_TYPE_REWARD_VIDEO, null);
    }

    private String mAdUnitId;

    /**
     * Uses the same lazy cache as MoPubManager. An empty result is looked up again on the next
     * call.
     */
    private String getAdUnitId() {
        if (TextUtils.isEmpty(mAdUnitId)) {
            mAdUnitId = AdHelper.getMoPubAdUnitId();
        }
        return mAdUnitId;
    }

    private boolean hasAdUnitId() {
        return !TextUtils.isEmpty(getAdUnitId());
    }
}
