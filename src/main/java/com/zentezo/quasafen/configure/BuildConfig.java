package com.zentezo.quasafen.configure;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zentezo.quasafen.configure";
  public static final String BUILD_TYPE = "release";
}
