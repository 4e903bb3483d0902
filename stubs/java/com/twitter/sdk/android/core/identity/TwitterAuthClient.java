// Stand-in for Twitter Kit 3.x TwitterAuthClient: the authorization screen returns the account a test set, else a cancel.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static volatile TwitterSession account;
    private Callback<TwitterSession> callback;

    /** Test hook: the account the authorization screen returns; a null token means the user cancels. */
    public static void setSignInAccount(long userId, String userName, String token, String secret) {
        account = token == null ? null : new TwitterSession(new TwitterAuthToken(token, secret), userId, userName);
    }

    /**
     * Twitter Kit rejects null arguments and overlapping calls; this stub does not.
     */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        activity.startActivityForResult(new Intent("com.twitter.sdk.android.core.identity.AUTHORIZE"), getRequestCode());
    }

    public int getRequestCode() {
        return 140;
    }

    /**
     * Ignores resultCode and data, unlike Twitter Kit; the outcome is whatever setSignInAccount
     * set.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback<TwitterSession> cb = callback;
        if (requestCode != getRequestCode() || cb == null) {
            return;
        }
        callback = null;
        TwitterSession session = account;
        if (session == null) {
            cb.failure(new TwitterException("Authorize failed: the user canceled."));
        } else {
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            cb.success(new Result<>(session));
        }
    }
}
