/*
 * Constants for this share module's release build of the zhiya flavor, with debugging turned off.
 */
package com.dorvinia.squeak.share.zhiya;

public final class ZhiyaBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorvinia.squeak.share.zhiya";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zhiya";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
