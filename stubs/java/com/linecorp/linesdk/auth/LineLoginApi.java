// Stand-in for LINE SDK LineLoginApi: the login screen's result is the account a test set, else a cancel.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public class LineLoginApi {
    private static volatile LineLoginResult account;

    /** Test hook: the account the login screen returns; a null token means the user cancels. */
    public static void setSignInAccount(String userId, String displayName, String accessToken) {
        account = accessToken == null ? null : new LineLoginResult(LineApiResponseCode.SUCCESS,
                new LineProfile(userId, displayName), new LineCredential(new LineAccessToken(accessToken)));
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent("com.linecorp.linesdk.auth.LOGIN").putExtra("channelId", channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        LineLoginResult result = account;
        return result != null ? result : new LineLoginResult(LineApiResponseCode.CANCEL, null, null);
    }
}
