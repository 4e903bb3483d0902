package com.ew.intl;

public final class BuildConfig {

    public static final boolean DEBUG = false;
    @Deprecated
    public static final String APPLICATION_ID = "com.ew.intl";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String LIBRARY_PACKAGE_NAME = APPLICATION_ID;
    public static final boolean LOG_ENABLED = DEBUG && BuildConfig.DEBUG;
    public static final boolean IS_RELEASE_BUILD = true;
    public static final int LIBRARY_VERSION_CODE = 331;
    public static final String LIBRARY_VERSION_NAME = "3.3.1";

    public static final boolean IS_TEST_BUILD = false;
}
