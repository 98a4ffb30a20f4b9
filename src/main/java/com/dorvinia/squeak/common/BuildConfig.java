package com.dorvinia.squeak.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.dorvinia.squeak.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zhiya";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final boolean ENABLED  = true;
  public static final String BRANCH  = "master";
  public static final String COMMIT_HASH  = "6ef757c";
  public static final boolean IS_TEST_BUILD  = false;
}
