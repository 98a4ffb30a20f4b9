package app.audio.util;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.regex.PatternSyntaxException;

/**
 * log
 *
 */
public class LogUtils2 {
    /**
     * log level
     */
    public static final int LEVEL_VERBOSE = 1;
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_WARN = 4;
    public static final int LEVEL_ERROR = 5;
    public static final int LEVEL_ASSERT = 6;

    /**
     * Log print an exception of the wrong format
     */
    private static final String LOG_ERROR_PREFIX = "log message error : ";

    /**
     * constructor
     */
    private LogUtils2() {
    }

    /**
     * Print debug logs
     *
     * @param tag     An identifier used to classify log information by text
     * @param message the message format will print
     */
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Print formatted Java format debug logs
     *
     * @param tag     An identifier used to classify log information by text
     * @param format  message format
     * @param objects Contains one or more T
     * @param <T>     The object type of the element
     */
    public static <T> void debugFormat(String tag, String format, T... objects) {
        // A null format logs nothing instead of failing inside format(); tag and arguments are
        // passed on as given.
        if (format != null) {
            Log.d(tag, format(format, objects));
        }
    }

    /**
     * Print error logs
     *
     * @param tag     An identifier used to classify log information by text
     * @param message the message will print
     */
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Print formatted Java format error logs
     *
     * @param tag     An identifier used to classify log information by text
     * @param format  message format
     * @param objects Contains one or more T
     * @param <T>     The object type of the element
     */
    public static <T> void errorFormat(String tag, String format, T... objects) {
        if (format != null) {
            Log.e(tag, format(format, objects));
        }
    }

    /**
     * Replace special characters
     *
     * @param format  message format
     * @param objects Contains one or more T
     * @param <T>     The object type of the element
     * @return Formatted message
     */
    private static <T> String format(String format, T[] objects) {
        String formatValue;
        try {
            // Each "{}" becomes "%s" first, so format("a={} b={}", 1, "x") gives "a=1 b=x".
            // Locale.ENGLISH keeps number formatting independent of the device locale. A literal
            // "%" in the format is still read as a conversion.
            formatValue = String.format(Locale.ENGLISH, format.replaceAll("\\{\\}", "%s"), objects);
        } catch (PatternSyntaxException | IllegalFormatException e) {
            // A logging call never throws for a bad pattern or too few arguments. Instead it logs
            // "log message error : " followed by the exception message. Extra arguments are
            // ignored by String.format and do not reach this branch.
            formatValue = LOG_ERROR_PREFIX + e.getMessage();
        }

        return formatValue;
    }

    /**
     * Print information logs
     *
     * @param tag     An identifier used to classify log information by text
     * @param message the message format will print
     */
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    /**
     * Replace special characters, print formatted Java format information logs
     *
     * @param objects Contains one or more T
     * @param <T>     The object type of the element
     * @param tag     An identifier used to classify log information by text
     * @param format  message format
     */
    public static <T> void infoFormat(String tag, String format, T... objects) {
        if (format != null) {
            Log.i(tag, format(format, objects));
        }
    }

    /**
     * Print verbose logs
     *
     * @param tag     An identifier used to classify log information by text
     * @param message the message format will print
     */
    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    /**
     * Print warning logs
     *
     * @param tag     An identifier used to classify log information by text
     * @param message the message format will print
     */
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
