/*
 * Holds fixed build constants for this library: debugging off, a release build type, its package
 * name, and its version code and name.
 */
package com.zentezo.component.share.sharesdk.sina;

public final class SinaSdkBuildConfig {
    public final static boolean DEBUG = false;
    public final static String LIBRARY_PACKAGE_NAME = "com.zentezo.component.share.sharesdk.sina";
    public final static String BUILD_TYPE = "release";
    public final static int VERSION_CODE = 20108;
    public final static String VERSION_NAME = "2.1.8";
}
