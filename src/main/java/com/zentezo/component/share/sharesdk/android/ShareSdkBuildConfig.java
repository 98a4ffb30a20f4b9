/*
 * Compile-time constants for this library build: a non-debug release build, its package name, and
 * its version code and name.
 */
package com.zentezo.component.share.sharesdk.android;

public final class ShareSdkBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zentezo.component.share.sharesdk.android";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20108;
  public static final String VERSION_NAME = "2.1.8";
}
