/*
 * Forwards share-module log messages to Logz at debug, error, info and warn levels, prefixing
 * every tag with "LzShare:". The untagged methods log under the bare prefix, the tagged ones
 * append the caller's tag, and the format and throwable variants hand their arguments to Logz
 * unchanged. A block of older method names at the end delegates to these methods, so both naming
 * styles end up in the same log stream.
 */
package com.zentezo.component.share.lzsharebase.utils;

import com.dorvinia.lizhifm.lzlogan.Logz;

public class ShareLogger {
    private static final String TAG = "LzShare:";
    /**
     * The private constructor keeps this a holder of static methods only.
     */
    private ShareLogger(){}
    public static void debug(Object message) {
        Logz.tag("LzShare:").d(message);
    }
    public static void debugTagged(String tag, Object message) {
        // The tag is joined by string concatenation, so "QQ" logs under "LzShare:QQ" and a null
        // tag logs under "LzShare:null".
        Logz.tag("LzShare:"+tag).d(message);
    }
    public static void debugFormat(String tag, String format,Object... args) {
        Logz.tag("LzShare:"+tag).d(format, args);
    }
    public static void debugThrowable(String tag, Throwable t) {
        Logz.tag("LzShare:"+tag).d(t);
    }
    public static void debugThrowableFormat(String tag, Throwable throwable, String format, Object... args) {
        Logz.tag("LzShare:"+tag).d(throwable, format, args);
    }

    /**
     * Takes only a String, unlike the Object-taking debug, info and warn; a call with two strings
     * resolves to the tagged overload error(tag, message) further down.
     */
    public static void error(String message) {
        Logz.tag("LzShare:").e(message);
    }
    public static void errorTagged(String tag, Object message) {
        Logz.tag("LzShare:"+tag).e(message);
    }
    public static void errorFormat(String tag, String format,Object... args) {
        Logz.tag("LzShare:"+tag).e(format, args);
    }
    public static void errorThrowable(String tag, Throwable t) {
        Logz.tag("LzShare:"+tag).e(t);
    }
    public static void errorThrowableFormat(String tag, Throwable throwable, String format, Object... args) {
        Logz.tag("LzShare:"+tag).e(throwable, format, args);
    }
    /**
     * Logs the throwable at error level under the bare prefix; ReflectUtils sends missing methods
     * and failed invocations here.
     */
    public static void errorCause(Throwable t) {
        Logz.tag("LzShare:").e(t);
    }

    public static void info(Object message) {
        Logz.tag("LzShare:").i(message);
    }
    public static void infoTagged(String tag, Object message) {
        Logz.tag("LzShare:"+tag).i(message);
    }
    public static void infoFormat(String tag, String format, Object... args) {
        Logz.tag("LzShare:"+tag).i(format, args);
    }
    public static void infoThrowable(String tag, Throwable throwable) {
        Logz.tag("LzShare:"+tag).i(throwable);
    }
    public static void infoThrowableFormat(String tag, Throwable throwable, String format, Object... args) {
        Logz.tag("LzShare:"+tag).i(throwable, format, args);
    }

    public static void warn(Object message) {
        Logz.tag("LzShare:").w(message);
    }
    public static void warnTagged(String tag, Object message) {
        Logz.tag("LzShare:"+tag).w( message);
    }
    public static void warnFormat(String tag, String format, Object... args) {
        Logz.tag("LzShare:"+tag).w(format, args);
    }
    public static void warnThrowable(String tag, Throwable throwable) {
        Logz.tag("LzShare:"+tag).w(throwable);
    }
    public static void warnThrowableFormat(String tag, Throwable throwable, String format, Object... args) {
        Logz.tag("LzShare:"+tag).w(throwable, format, args);
    }
    public static void warnCause(Throwable t) {
        Logz.tag("LzShare:").w(t);
    }

    /*
     * The names the older share proxies (QQ, QZone, Weibo) log with; each goes to its counterpart above.
     */
    public static void error(String tag, String message) {
        errorTagged(tag, message);
    }
    /**
     * A call such as info(tag, message) picks this overload over info(Object), so its first
     * argument becomes part of the tag.
     */
    public static void info(String tag, Object message) {
        infoTagged(tag, message);
    }
    public static void logErrorFormat(String tag, String format, Object... args) {
        errorFormat(tag, format, args);
    }
    public static void logDebugFormat(String tag, String format, Object... args) {
        debugFormat(tag, format, args);
    }
    public static void logException(String tag, Throwable t) {
        errorThrowable(tag, t);
    }
    /**
     * Both log and printMessage write at info level, not debug.
     */
    public static void log(Object message) {
        info(message);
    }
    public static void printMessage(Object message) {
        info(message);
    }
    /**
     * Neither printThrowable nor printStackTrace writes to standard error; both go through
     * errorCause at error level under the bare prefix.
     */
    public static void printThrowable(Throwable t) {
        errorCause(t);
    }
    public static void printStackTrace(Throwable t) {
        errorCause(t);
    }
}
