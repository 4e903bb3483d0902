// Stand-in for Google Sign-In GoogleSignIn: the sign-in screen's result is the account a test set, else a cancel.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    private static volatile GoogleSignInAccount account;

    /** Test hook: the account the sign-in screen returns; a null id means the user cancels. */
    public static void setSignInAccount(String id, String email, String idToken, String serverAuthCode) {
        account = id == null ? null : new GoogleSignInAccount(id, email, idToken, serverAuthCode);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount a = account;
        return a != null ? new Task<>(a, null) : new Task<>(null, new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
    }
}
