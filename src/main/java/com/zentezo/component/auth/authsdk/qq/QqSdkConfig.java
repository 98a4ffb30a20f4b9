/*
 * Compile-time release-build constants for the QQ auth package: debug off, build type, version
 * code and version name.
 */
package com.zentezo.component.auth.authsdk.qq;

public final class QqSdkConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.zentezo.component.auth.authsdk.qq";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20116;
  public static final String VERSION_NAME = "2.1.16";
}
