/*
 * Build constants for this share module: a release build, version 2.1.8 with numeric code 20108,
 * and debug switched off.
 */
package com.zentezo.component.share.lzsharesdk;

public final class SdkInfo {
    public static final String PACKAGE_NAME = "com.zentezo.component.share.lzsharesdk";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 20108;
    public static final String VERSION_NAME = "2.1.8";
    public static final boolean DEBUG = false;
}
