/*
 * Compile-time build constants for this module: release type, debug off, channel, package name and
 * version; the compiler inlines them into the code that reads them.
 */
package com.dorvinia.squeak.message;

public final class MessageBuildConfig {

  public static final boolean isDebug = false;

  public static final String packageName = "com.dorvinia.squeak.message";

  public static final String buildType = "release";

  public static final String channel = "zhiya";

  public static final int versionCode = 1;

  public static final String versionName = "1.0.0";

}
