/*
 * Static helpers that print diagnostics to standard error and read a system property, giving null
 * when a security manager refuses access.
 */
package com.dorvinia.lizhifm.rds.helper;

public class Util {
    public static final void report(String message, Throwable throwable) {
        System.err.println(message);
        System.err.println("Reported exception:");
        throwable.printStackTrace();
    }

    /**
     * A null key throws IllegalArgumentException; a SecurityException from the lookup is swallowed
     * and null is returned.
     */
    public static String safeGetSystemProperty(String key) {
        String value = null;
        if (key != null) {
            try {
                return System.getProperty(key);
            } catch (SecurityException ignored) {
                return value;
            }
        }
        throw new IllegalArgumentException("null input");
    }

    public static final void report(String message) {
        System.err.println("RDS: " + message);
    }
}
