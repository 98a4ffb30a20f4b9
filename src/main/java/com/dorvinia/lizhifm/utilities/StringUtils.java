package com.dorvinia.lizhifm.utilities;

/** String checks of the utilities library. */
public class StringUtils {

    /** True for null and for "". */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
