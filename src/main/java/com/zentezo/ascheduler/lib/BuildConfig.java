package com.zentezo.ascheduler.lib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.zentezo.ascheduler.lib";
  public static final String BUILD_TYPE = "release";
}
