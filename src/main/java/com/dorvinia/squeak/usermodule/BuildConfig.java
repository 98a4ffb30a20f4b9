package com.dorvinia.squeak.usermodule;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dorvinia.squeak.usermodule";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "zhiya";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
}
