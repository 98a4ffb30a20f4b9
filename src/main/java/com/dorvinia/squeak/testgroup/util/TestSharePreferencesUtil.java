package com.dorvinia.squeak.testgroup.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

/**
 * The test group's two switches, kept across launches: whether the instrumentation is hooked and
 * whether Jacoco coverage is written. Both are off until set.
 */
public class TestSharePreferencesUtil {

    private static final String PREFS = "zy_test_group";
    private static final String KEY_HOOK_INSTRUMENTATION = "hook_instrumentation";
    private static final String KEY_OPEN_JACOCO_COVERAGE = "open_jacoco_coverage";

    private static SharedPreferences prefs() {
        Context context = ApplicationContext.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getHookInstrumentation() {
        SharedPreferences sp = prefs();
        return sp != null && sp.getBoolean(KEY_HOOK_INSTRUMENTATION, false);
    }

    public static void setHookInstrumentation(boolean hook) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean(KEY_HOOK_INSTRUMENTATION, hook).apply();
        }
    }

    public static boolean getIsOpenJacocoCoverage() {
        SharedPreferences sp = prefs();
        return sp != null && sp.getBoolean(KEY_OPEN_JACOCO_COVERAGE, false);
    }

    public static void setOpenJacocoCoverage(boolean open) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean(KEY_OPEN_JACOCO_COVERAGE, open).apply();
        }
    }
}
