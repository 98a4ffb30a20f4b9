/*
 * Holds a compile-time constant that keeps FPS statistics switched off.
 */
package com.dorvinia.squeak.base.base.utils;

public class FPSUtils {
    public static final boolean ENABLED_FPS_STAT = false;
}
