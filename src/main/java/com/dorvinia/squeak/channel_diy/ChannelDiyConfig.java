/*
 * Fixed build constants for this module: a non-debug release build of the named flavor, version
 * code 1 and version name "1.0".
 */
package com.dorvinia.squeak.channel_diy;

public final class ChannelDiyConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.dorvinia.squeak.channel_diy";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "zhiya";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";
}
