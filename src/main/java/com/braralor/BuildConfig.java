package com.braralor;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zaixianwuxiao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ali";
  public static final int VERSION_CODE = 45;
  public static final String VERSION_NAME = "3.3.8";
}
