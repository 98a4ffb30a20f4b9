package com.zentezo.component.push.lzpushsdk;

/**
 * 推送 sdk 配置类
 *
 */
public final class PushSdkBuildConfig {
  // Fields from build type: release
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;

  // Field from default config.
  public static final String PACKAGE_NAME = "com.zentezo.component.push.lzpushsdk";
  /**
   * Must match VERSION_NAME in the same packing as the base module.
   */
  public static final int VERSION_CODE = 60106;
  public static final String VERSION_NAME = "6.1.6";
}
