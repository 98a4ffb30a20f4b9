package com.zentezo.component.push.lzpushbase;

/**
 * 推送 base 配置类
 *
 */
public final class PushBaseBuildConfig {
  // Fields from build type: release
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;

  // Field from default config.
  public static final String PACKAGE_NAME = "com.zentezo.component.push.lzpushbase";
  /**
   * VERSION_CODE 60106 tracks VERSION_NAME 6.1.6 as major, two-digit minor, two-digit patch;
   * change both together.
   */
  public static final int VERSION_CODE = 60106;
  public static final String VERSION_NAME = "6.1.6";
}
