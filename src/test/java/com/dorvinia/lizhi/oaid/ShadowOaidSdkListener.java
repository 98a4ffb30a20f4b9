package com.dorvinia.lizhi.oaid;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the loading of the MSA OAID SDK's native library (libmsaoaidsec.so, built for Android devices; the JVM
 * under Robolectric can't load it), which OaidSdkListener does when its class loads: nothing is loaded, and the SDK's
 * Java side (stubs/com/bun/miitmdid) answers. Registered for every test run in robolectric.properties.
 */
@Implements(OaidSdkListener.class)
public class ShadowOaidSdkListener {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
