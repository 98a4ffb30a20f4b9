/*
 * Stand-in for a constant holder of the Cobub Razor UMS SDK (com.wbtech.ums.common.c_2 in the
 * obfuscated vendor jar, not served): jsonStrKey is the value UmsAgent hands to Cobub.onResume
 * (as its jsonStrKey argument) with each resume. Its vendor value is unknown; 0 here.
 */
package com.wbtech.ums.common;

public class ResumeKey {
    public static long jsonStrKey = 0L;
}
