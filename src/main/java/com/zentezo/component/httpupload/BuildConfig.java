package com.zentezo.component.httpupload;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zentezo.component.httpupload";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.3.1";
}
