// Stand-in for Google Sign-In GoogleSignInAccount.
package com.google.android.gms.auth.api.signin;

/**
 * Only id, email, id token and server auth code are kept in this stub; the Google Sign-In account
 * also gives names, photo URL and granted scopes.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String idToken;
    private final String serverAuthCode;

    GoogleSignInAccount(String id, String email, String idToken, String serverAuthCode) {
        this.id = id;
        this.email = email;
        this.idToken = idToken;
        this.serverAuthCode = serverAuthCode;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
