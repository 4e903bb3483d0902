// Stand-in for the MoPub SDK MoPubLog.
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel {
        DEBUG, NONE
    }
}
