package com.quanenia.dcn;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quanenia.dcn";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "8.3.1";
  public static final int VERSION_CODE = 1152;
}
