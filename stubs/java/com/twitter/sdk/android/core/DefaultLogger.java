// Stand-in for Twitter Kit 3.x DefaultLogger.
package com.twitter.sdk.android.core;

public class DefaultLogger implements Logger {
    public DefaultLogger(int logLevel) {
    }
}
