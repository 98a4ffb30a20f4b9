package com.dorvinia.squeak.base;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorvinia.squeak.base";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zhiya";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final boolean ENABLE_LOG = false;
}
