package com.obrano;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.lorneren";
  @Deprecated
  public static final String LEGACY_PACKAGE_NAME = "com.lorneren";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean IS_TEST = false;
  public static final int SDK_VERSION_CODE = 241;
  public static final String SDK_VERSION_NAME = "2.4.1";
  public static final boolean IS_ENABLED = true;
  public static final int CORE_VERSION_CODE = 253;
  public static final String CORE_VERSION_NAME = "2.5.3";
  public static final boolean IS_OFFLINE = false;
}
