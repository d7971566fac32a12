package com.lanbevio.baobeiwansha;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanbevio.baobeiwansha";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 2306;
  public static final String VERSION_NAME = "2.3.6";
  public static final boolean IS_DEBUG_LOG = false;
}
