/*
 * Build constants for a release build; as static final literals, javac inlines them into any code
 * that reads them.
 */
package com.dorvinia.squeak.im;

public final class BuildInfo {
    
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dorvinia.squeak.im";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "zhiya";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
}
