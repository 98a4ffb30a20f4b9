package com.zentezo.component.externalscoped;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zentezo.component.externalscoped";
  public static final String BUILD_TYPE = "release";
}
