package com.dorvinia.quasafen.check;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dorvinia.quasafen.check";
  public static final String BUILD_TYPE = "release";
}
