/*
 * Compile-time build constants for the lthrift module: debug off, application id and release build
 * type.
 */
package com.zentezo.quasafen.lthrift;

public final class LthriftBuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.zentezo.quasafen.lthrift";
  public static final String buildType = "release";
}
