/*
 * Static helpers over the app's private SharedPreferences, fetched from ApplicationContext on
 * every call, that store typed values and three on/off switches for debug tools. Reads fall back
 * to null for strings, false for booleans and -1 for ints when a key is absent, unless the caller
 * passes its own default. Writes go through apply(), so the in-memory value changes at once and
 * the disk write happens later. Each method brackets its body with BlockTracer2 enter and exit
 * calls using one id, and calls exit before returning.
 */
package com.dorvinia.squeak.debug;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

public class DebugPrefs {
    /**
     * Keys for the three debug-tool switches; only the code coverage key is public, so other code
     * can also read it through getBoolean.
     */
    private static final String keyBlockMonitor = "open_delect_block_monitor";
    public static final String keyCodeCoverage = "open_code_coverage";
    private static final String keyMemoryLeakMonitor = "open_memory_leak_monitor";

    /**
     * Used when a switch key has never been written; all start false and nothing in this class
     * changes them, so an unset switch reads as off.
     */
    private static boolean codeCoverageDefault = false;
    private static boolean memoryLeakDefault = false;
    private static boolean blockMonitorDefault = false;

    /**
     * Passes null as the default, so a missing key returns null rather than an empty string.
     */
    public static String getString(String key) {
        BlockTracer2.enter(256);
        String stringOrDefault = getStringOrDefault(key, null);
        BlockTracer2.exit(256);
        return stringOrDefault;
    }

    private static String getStringOrDefault(String key, String defaultValue) {
        BlockTracer2.enter(257);
        String string = getPreferences().getString(key, defaultValue);
        BlockTracer2.exit(257);
        return string;
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(String key) {
        BlockTracer2.enter(336);
        boolean booleanOrDefault = getBooleanOrDefault(key, false);
        BlockTracer2.exit(336);
        return booleanOrDefault;
    }

    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        BlockTracer2.enter(340);
        boolean value = getPreferences().getBoolean(key, defaultValue);
        BlockTracer2.exit(340);
        return value;
    }

    /**
     * Returns -1 for a missing key, so a stored -1 and an absent key give the same result;
     * getIntOrDefault lets the caller pick another fallback.
     */
    public static int getInt(String key) {
        BlockTracer2.enter(345);
        int intOrDefault = getPreferences().getInt(key, -1);
        BlockTracer2.exit(345);
        return intOrDefault;
    }

    public static int getIntOrDefault(String key, int defaultValue) {
        BlockTracer2.enter(348);
        int value = getPreferences().getInt(key, defaultValue);
        BlockTracer2.exit(348);
        return value;
    }

    /**
     * Not cached: every read and write asks ApplicationContext again, and MODE_PRIVATE keeps the
     * file readable only by this app.
     */
    private static SharedPreferences getPreferences() {
        BlockTracer2.enter(252);
        SharedPreferences sharedPreferences = ApplicationContext.getSharedPreferences(Context.MODE_PRIVATE);
        BlockTracer2.exit(252);
        return sharedPreferences;
    }

    /**
     * Reads the switch that setCodeCoverageOpen writes; with nothing stored it returns
     * codeCoverageDefault, which is false.
     */
    public static boolean isCodeCoverageOpen() {
        BlockTracer2.enter(241);
        boolean booleanOrDefault = getBooleanOrDefault(keyCodeCoverage, codeCoverageDefault);
        BlockTracer2.exit(241);
        return booleanOrDefault;
    }

    public static boolean isBlockMonitorOpen() {
        BlockTracer2.enter(250);
        boolean booleanOrDefault = getBooleanOrDefault(keyBlockMonitor, blockMonitorDefault);
        BlockTracer2.exit(250);
        return booleanOrDefault;
    }

    public static boolean isMemoryLeakMonitorOpen() {
        BlockTracer2.enter(246);
        boolean booleanOrDefault = getBooleanOrDefault(keyMemoryLeakMonitor, memoryLeakDefault);
        BlockTracer2.exit(246);
        return booleanOrDefault;
    }

    /**
     * apply() does not report failure, and a read made right after the call already sees the new
     * value.
     */
    public static void putString(String key, String value) {
        BlockTracer2.enter(333);
        getPreferences().edit().putString(key, value).apply();
        BlockTracer2.exit(333);
    }

    public static void putBoolean(String key, boolean value) {
        BlockTracer2.enter(343);
        getPreferences().edit().putBoolean(key, value).apply();
        BlockTracer2.exit(343);
    }

    public static void putInt(String key, int value) {
        BlockTracer2.enter(349);
        getPreferences().edit().putInt(key, value).apply();
        BlockTracer2.exit(349);
    }

    /**
     * Writes the same key that isCodeCoverageOpen reads, so the two stay paired.
     */
    public static void setCodeCoverageOpen(boolean open) {
        BlockTracer2.enter(238);
        putBoolean(keyCodeCoverage, open);
        BlockTracer2.exit(238);
    }

    public static void setBlockMonitorOpen(boolean open) {
        BlockTracer2.enter(248);
        putBoolean(keyBlockMonitor, open);
        BlockTracer2.exit(248);
    }

    public static void setMemoryLeakMonitorOpen(boolean open) {
        BlockTracer2.enter(244);
        putBoolean(keyMemoryLeakMonitor, open);
        BlockTracer2.exit(244);
    }
}
