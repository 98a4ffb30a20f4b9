package com.zentezo.component.basetool.common;

/** String checks and the shortening of texts put into reports. */
public class StringUtils2 {

    /** Reported texts are cut to this many characters. */
    public static final int MAX_REPORT_LENGTH = 1024;

    /** True for null and for "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** The text for a report: "" for null, the first MAX_REPORT_LENGTH characters of a longer one. */
    public static String formatForReport(String s) {
        if (s == null) {
            return "";
        }
        return s.length() > MAX_REPORT_LENGTH ? s.substring(0, MAX_REPORT_LENGTH) : s;
    }
}
