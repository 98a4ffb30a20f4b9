/*
 * Compile-time constants describing this library's build; as static final primitives and strings
 * they are inlined into any code that reads them.
 */
package com.dorvinia.lizhi.identify;

/**
 * Build configuration constants.
 */
public final class IdentifyConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.dorvinia.lizhi.identify";
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 1;
}
