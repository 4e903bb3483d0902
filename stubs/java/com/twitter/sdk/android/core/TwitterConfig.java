// Stand-in for Twitter Kit 3.x TwitterConfig.
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            return this;
        }

        public Builder logger(Logger logger) {
            return this;
        }

        /**
         * Returns an empty config, whereas Twitter Kit's config keeps both settings.
         */
        public TwitterConfig build() {
            return new TwitterConfig();
        }
    }
}
