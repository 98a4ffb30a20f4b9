/*
 * Fixed build constants for this module: a release build with debug off.
 */
package com.zentezo.component.tekiapm.cobra;

public final class CobraBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zentezo.component.tekiapm.cobra";
  public static final String BUILD_TYPE = "release";
}
