/*
 * Fixed build constants for this module: a release build with debug and alpha both off, plus its
 * version name.
 */
package com.zentezo.component.tekiapm;

public final class TekiApmBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zentezo.component.tekiapm";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_ALPHA = false;
  public static final String VERSION_NAME = "0.5.0";
}
