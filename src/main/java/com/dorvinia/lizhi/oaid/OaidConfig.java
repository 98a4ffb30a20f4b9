/*
 * Compile-time build constants for this library, including its version name; static final
 * constants like these are inlined into the code that reads them.
 */
package com.dorvinia.lizhi.oaid;

/**
 * Build configuration constants.
 */
public final class OaidConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.dorvinia.lizhi.oaid";
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.1.0";
}
