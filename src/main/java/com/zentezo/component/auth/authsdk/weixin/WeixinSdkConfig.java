/*
 * Compile-time release-build constants for the Weixin auth package: debug off, build type, version
 * code and version name.
 */
package com.zentezo.component.auth.authsdk.weixin;

public final class WeixinSdkConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.zentezo.component.auth.authsdk.weixin";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20116;
  public static final String VERSION_NAME = "2.1.16";
}
