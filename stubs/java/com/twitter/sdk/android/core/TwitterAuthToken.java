// Stand-in for Twitter Kit 3.x TwitterAuthToken.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    public boolean isExpired() {
        return false;
    }

    @Override
    public String toString() {
        // Masks the secret, whereas Twitter Kit prints it.
        return "token=" + token + ",secret=***";
    }
}
