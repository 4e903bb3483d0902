// Stand-in for Firebase Auth FirebaseAuth: a provider sign-in finishes with the account a test set, else a cancel.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static volatile AuthResult account;

    /** Test hook: the account a provider sign-in returns (profile "sub", display name, id token); a null sub means the user cancels. */
    public static void setSignInAccount(String sub, String displayName, String idToken) {
        if (sub == null) {
            account = null;
            return;
        }
        Map<String, Object> profile = Collections.singletonMap("sub", sub);
        OAuthCredential credential = new OAuthCredential(idToken);
        account = new AuthResult() {
            public AdditionalUserInfo getAdditionalUserInfo() {
                return () -> profile;
            }

            public FirebaseUser getUser() {
                return () -> displayName;
            }

            public AuthCredential getCredential() {
                return credential;
            }
        };
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        AuthResult a = account;
        return a != null ? new Task<>(a, null) : new Task<>(null, new Exception("The user canceled the sign-in flow."));
    }
}
