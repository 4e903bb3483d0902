// Stand-in for the AppsFlyer SDK AFLogger.
package com.appsflyer;

public class AFLogger {
    public enum LogLevel {
        NONE, DEBUG
    }
}
