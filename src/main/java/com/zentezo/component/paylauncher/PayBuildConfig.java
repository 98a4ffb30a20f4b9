/*
 * Holds fixed build constants for the pay launcher library: debug off, its package name, release
 * type.
 */
package com.zentezo.component.paylauncher;

public final class PayBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zentezo.component.paylauncher";
  public static final String BUILD_TYPE = "release";
}
