// Stand-in for Firebase Auth OAuthProvider (provider, scopes and parameters; not used by the stand-in).
package com.google.firebase.auth;

import java.util.List;

public class OAuthProvider {
    public static Builder newBuilder(String providerId) {
        return new Builder();
    }

    public static class Builder {
        public Builder setScopes(List<String> scopes) {
            return this;
        }

        public Builder addCustomParameter(String key, String value) {
            return this;
        }

        public OAuthProvider build() {
            return new OAuthProvider();
        }
    }
}
