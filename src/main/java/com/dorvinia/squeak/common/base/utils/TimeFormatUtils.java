package com.dorvinia.squeak.common.base.utils;

import java.util.Locale;

/**
 * Formats the seconds left of a countdown for the countdown text views.
 */
public class TimeFormatUtils {

    /**
     * Seconds left as mm:ss, or H:mm:ss from one hour up; 75 gives "01:15", 3725 gives "1:02:05".
     * A negative value counts as 0.
     */
    public static String formatCountDown(int seconds) {
        int left = Math.max(seconds, 0);
        int hours = left / 3600;
        int minutes = left % 3600 / 60;
        int secs = left % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
