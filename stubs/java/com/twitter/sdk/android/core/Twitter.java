// Stand-in for Twitter Kit 3.x Twitter (initialization; nothing to set up).
package com.twitter.sdk.android.core;

public class Twitter {
    public static void initialize(TwitterConfig config) {
    }
}
