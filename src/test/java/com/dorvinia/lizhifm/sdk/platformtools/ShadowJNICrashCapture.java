package com.dorvinia.lizhifm.sdk.platformtools;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native crash capture (libcrashcapture, built for Android devices; the JVM under Robolectric can't
 * load it): it captures nothing. Registered for every test run in robolectric.properties.
 */
@Implements(JNICrashCapture.class)
public class ShadowJNICrashCapture {

    @Implementation
    protected static void initial(String pathDir) {
    }
}
