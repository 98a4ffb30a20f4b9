/*
 * Compile-time build constants for the dispatch center module: debug off, application id, release
 * build type and version name.
 */
package com.zentezo.quasafen.dispatchcenter;

public final class DispatchCenterBuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.zentezo.quasafen.dispatchcenter";
  public static final String buildType = "release";
  public static final String versionName = "4.6.1";
}
