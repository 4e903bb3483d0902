/*
 * Stand-in for the AppsFlyer attribution SDK's AppsFlyerLib (not to be had here): only the members the code calls;
 * it keeps the customer user id it is given.
 */
package com.appsflyer;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }
}
