package com.dorvinia.socket;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dorvinia.socket";
    public static final String BUILD_TYPE = "release";
}
