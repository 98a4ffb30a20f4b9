/*
 * Replaces the Instrumentation held by the running ActivityThread through reflection. It picks
 * ZyInstrumentation when a flag stored in preferences is on, and a plain Instrumentation when it
 * is off. init rereads the flag, installs the test crash handler if the flag is on, installs the
 * instrumentation and then calls its onCreate. setHookInstrumentation only stores the flag, so it
 * takes effect at the next hookInstrumentation or init call.
 */
package com.dorvinia.squeak.testgroup;

import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.util.Log;

import com.dorvinia.squeak.testgroup.common.ZyInstrumentation;
import com.dorvinia.squeak.testgroup.common.ZyTestCrashHandler;
import com.dorvinia.squeak.testgroup.util.TestSharePreferencesUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Hooker {

    private static String TAG = "Hooker";
    private static Instrumentation mInstrumentation;

    /**
     * Loaded once when the class is first used, and refreshed from preferences by init and
     * setHookInstrumentation.
     */
    private static boolean HOOK_INSTRUMENTATION = TestSharePreferencesUtil.getHookInstrumentation();

    public static void init(Application base) {
        HOOK_INSTRUMENTATION = TestSharePreferencesUtil.getHookInstrumentation();
        if (HOOK_INSTRUMENTATION) {
            Thread.setDefaultUncaughtExceptionHandler(ZyTestCrashHandler.getInstance());
        }
        Hooker.hookInstrumentation();
        // mInstrumentation is null until hookInstrumentation has run, so this call must come after
        // it.
        mInstrumentation.onCreate(new Bundle());
    }

    public static void hookInstrumentation() {
        if (HOOK_INSTRUMENTATION) {
            Log.d(TAG, "替换成LZInstrumentation");
            mInstrumentation = new ZyInstrumentation();
        } else {
            Log.d(TAG, "恢复Instrumentation");
            mInstrumentation = new Instrumentation();
        }
        try {
            // currentActivityThread and the private mInstrumentation field of the hidden
            // ActivityThread class are reached by reflection. If any step fails, the stack trace
            // is printed and the old instrumentation stays in place, while mInstrumentation still
            // holds the new object.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            Object currentActivityThreadObj = currentActivityThreadMethod.invoke(null);
            Field mInstrumentationField = activityThreadClass.getDeclaredField("mInstrumentation");
            mInstrumentationField.setAccessible(true);
            mInstrumentationField.set(currentActivityThreadObj, mInstrumentation);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean getHookInstrumentation() {
        return HOOK_INSTRUMENTATION;
    }

    public static void setHookInstrumentation(boolean HOOK_INSTRUMENTATION) {
        TestSharePreferencesUtil.setHookInstrumentation(HOOK_INSTRUMENTATION);
        // The flag is read back from preferences rather than taken from the argument, so the
        // in-memory value always matches what was stored.
        Hooker.HOOK_INSTRUMENTATION = TestSharePreferencesUtil.getHookInstrumentation();
    }
}
