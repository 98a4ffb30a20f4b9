package com.dorvinia.lizhifm.quasafen.util;

public class ITTextUtils {
    public static boolean isNullOrEmpty(String str) {
        // A null string and a zero-length string both count as empty. Whitespace counts as
        // content.
        if (str == null || str.length() <= 0) {
            return true;
        }
        return false;
    }
}
