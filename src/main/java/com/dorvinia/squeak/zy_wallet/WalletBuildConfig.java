/*
 * Compile-time constants for the release build of the wallet library module, zhiya flavor, version
 * name 1.0.0 and version code 1.
 */
package com.dorvinia.squeak.zy_wallet;

public final class WalletBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dorvinia.squeak.zy_wallet";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zhiya";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
