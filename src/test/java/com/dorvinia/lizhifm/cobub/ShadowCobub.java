package com.dorvinia.lizhifm.cobub;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Cobub analytics library's native part (libcobub.so, built for Android devices;
 * the JVM under Robolectric can't load it): it keeps no statistics, so it gives no payload to post
 * (null) and no property values. Registered for every test run in robolectric.properties.
 */
@Implements(Cobub.class)
public class ShadowCobub {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void initCobub(String key, String debugMode) {
    }

    @Implementation
    protected static String getCobubString(Context context, int size, String prefix, String[] paramSet, int cKey, String appKey, String cUrl, String meid, String jsonArray, int duration) {
        return null;
    }

    @Implementation
    protected static String getEventString(Context context, String jsonStrKey, String jsonStrVal, String key, int type, int size) {
        return null;
    }

    @Implementation
    protected static String getClientDataString(Context context, String type, int size) {
        return null;
    }

    @Implementation
    protected static String getPkgDataString(Context context) {
        return null;
    }

    @Implementation
    protected static String getJSONObject(Context context, int jsonStrKey) {
        return null;
    }

    @Implementation
    protected static void onResume(Context appContext, long jsonStrKey) {
    }

    @Implementation
    protected static String onPause(Context appContext, String jsonStrKey, String jsonStrVal, long value) {
        return null;
    }

    @Implementation
    protected static void destroy() {
    }

    @Implementation
    protected static String getProp(String key) {
        return null;
    }
}
