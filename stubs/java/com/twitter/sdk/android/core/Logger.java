// Stand-in for Twitter Kit 3.x Logger.
package com.twitter.sdk.android.core;

public interface Logger {
}
