/*
 * Static helper that returns an empty string on each call and holds no state.
 */
package com.dorvinia.squeak.startup;

/**
 * 提供默认的空字符串
 */
public class DefaultValues {
    public static String getDefaultString() {
        return "";
    }
}
