package com.zentezo.component.share.sharesdk.weixin;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.zentezo.component.share.sharesdk.weixin";
    public static final int VERSION_CODE = 20108;
    public static final String VERSION_NAME = "2.1.8";
}
