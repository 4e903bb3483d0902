package com.ew.intl.open;

import android.app.Activity;
import android.content.Context;

import com.ew.intl.ad.MoPubManager;

/**
 * @Description ew sdk interface class wrapper, for the interface details, see the doc.
 */
public class IyaAdSDK {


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

}
