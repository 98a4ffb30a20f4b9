/*
 * Fixed build constants for this module: a release build with debug off.
 */
package com.zentezo.component.tekiapm.crash;

public final class CrashBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zentezo.component.tekiapm.crash";
  public static final String BUILD_TYPE = "release";
}
