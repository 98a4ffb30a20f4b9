package com.zentezo.component.share.sharesdk.qq;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zentezo.component.share.sharesdk.qq";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20108;
  public static final String VERSION_NAME = "2.1.8";
}
