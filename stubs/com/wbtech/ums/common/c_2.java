/*
 * Stand-in for a constant holder of the Cobub Razor UMS SDK (com.wbtech.ums.common.c_2,
 * obfuscated vendor jar, not served): a is the value UmsAgent hands to Cobub.onResume with each
 * resume. Its vendor value is unknown; 0 here.
 */
package com.wbtech.ums.common;

public class c_2 {
    public static long a = 0L;
}
