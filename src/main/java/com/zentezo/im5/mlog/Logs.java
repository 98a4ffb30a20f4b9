/*
 * Static wrappers route log calls at verbose, debug, info, warn and error levels to the shared
 * Logger, which is obtained fresh on every call. Each wrapper optionally formats its message with
 * String.format, replaces a null message with an empty string, and prefixes the caller's tag with
 * TAG. Each public method except getSysInfo brackets its work in BlockTracer2.begin and end calls
 * with one matching id. A device description is also built once, at class load, and kept for
 * getSysInfo.
 */
package com.zentezo.im5.mlog;

import android.os.Build;
import android.util.Log;

import com.zentezo.component.basetool.common.Logger;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class Logs {

    /**
     * Prepended to every caller tag, so tag "Net" is logged as "VoderX.Logs:Net".
     */
    private static final String TAG = "VoderX.Logs:";
    private static final String SYS_INFO;

    // Device and build description, collected once
    static {
        StringBuilder sb = new StringBuilder();
        try {
            // Each append opens a bracket that the next append's leading "]" closes, and the last
            // append closes its own, giving "VERSION.RELEASE:[x] VERSION.CODENAME:[y] ...
            // USER:[z]".
            sb.append("VERSION.RELEASE:[" + Build.VERSION.RELEASE);
            sb.append("] VERSION.CODENAME:[" + Build.VERSION.CODENAME);
            sb.append("] VERSION.INCREMENTAL:[" + Build.VERSION.INCREMENTAL);
            sb.append("] BOARD:[" + Build.BOARD);
            sb.append("] DEVICE:[" + Build.DEVICE);
            sb.append("] DISPLAY:[" + Build.DISPLAY);
            sb.append("] FINGERPRINT:[" + Build.FINGERPRINT);
            sb.append("] HOST:[" + Build.HOST);
            sb.append("] MANUFACTURER:[" + Build.MANUFACTURER);
            sb.append("] MODEL:[" + Build.MODEL);
            sb.append("] PRODUCT:[" + Build.PRODUCT);
            sb.append("] TAGS:[" + Build.TAGS);
            sb.append("] TYPE:[" + Build.TYPE);
            sb.append("] USER:[" + Build.USER + "]");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        SYS_INFO = sb.toString();
    }

    /**
     * The two-argument overloads pass a literal null as the whole varargs array, so args is null
     * and the message is never run through String.format; a stray "%" in it is logged as is.
     */
    public static void v(String tag, String msg) {
        BlockTracer2.begin(48571);
        v(tag, msg, null);
        BlockTracer2.end(48571);
    }

    public static void d(String tag, String msg) {
        BlockTracer2.begin(48570);
        d(tag, msg, null);
        BlockTracer2.end(48570);
    }

    public static void i(String tag, String msg) {
        BlockTracer2.begin(48568);
        i(tag, msg, null);
        BlockTracer2.end(48568);
    }

    public static void w(String tag, String msg) {
        BlockTracer2.begin(48565);
        w(tag, msg, null);
        BlockTracer2.end(48565);
    }

    public static void e(String tag, String msg) {
        BlockTracer2.begin(48562);
        e(tag, msg, null);
        BlockTracer2.end(48562);
    }

    /**
     * The stack trace goes in as the message with null args, so "%" characters in exception text
     * are not treated as format specifiers.
     */
    public static void error(String tag, Throwable e) {
        BlockTracer2.begin(48582);
        e(tag, "Exception:" + Log.getStackTraceString(e), null);
        BlockTracer2.end(48582);
    }

    public static String getSysInfo() {
        return SYS_INFO;
    }

    public static void printErrStackTrace(String tag, Throwable e, String msg, Object... args) {
        BlockTracer2.begin(48581);
        String localMsg;

        // Any non-null args array, even an empty one, sends msg through String.format, which
        // throws if msg is null or its specifiers do not match the arguments.
        if (args != null) {
            msg = String.format(msg, args);
        }

        if (msg == null) {
            localMsg = "";
        } else {
            localMsg = msg;
        }

        // Two spaces separate the caller's message from the trace, so a null msg yields a line
        // that starts with those spaces.
        localMsg = localMsg + "  " + Log.getStackTraceString(e);

        Logger.Companion.getLogger().log(Log.ERROR, TAG + tag, localMsg);
        BlockTracer2.end(48581);
    }

    /**
     * Same pipeline as printErrStackTrace without the trace; only the level passed to the logger
     * differs among the five formatting overloads.
     */
    public static void d(String tag, String msg, Object... args) {
        BlockTracer2.begin(48579);
        String localMsg;

        if (args != null) {
            msg = String.format(msg, args);
        }

        if (msg == null) {
            localMsg = "";
        } else {
            localMsg = msg;
        }

        Logger.Companion.getLogger().log(Log.DEBUG, TAG + tag, localMsg);
        BlockTracer2.end(48579);
    }

    public static void e(String tag, String msg, Object... args) {
        BlockTracer2.begin(48573);
        String localMsg;

        if (args != null) {
            msg = String.format(msg, args);
        }

        if (msg == null) {
            localMsg = "";
        } else {
            localMsg = msg;
        }

        Logger.Companion.getLogger().log(Log.ERROR, TAG + tag, localMsg);
        BlockTracer2.end(48573);
    }

    public static void i(String tag, String msg, Object... args) {
        BlockTracer2.begin(48578);
        String localMsg;

        if (args != null) {
            msg = String.format(msg, args);
        }

        if (msg == null) {
            localMsg = "";
        } else {
            localMsg = msg;
        }

        Logger.Companion.getLogger().log(Log.INFO, TAG + tag, localMsg);
        BlockTracer2.end(48578);
    }

    public static void v(String tag, String msg, Object... args) {
        BlockTracer2.begin(48580);
        String localMsg;

        if (args != null) {
            msg = String.format(msg, args);
        }

        if (msg == null) {
            localMsg = "";
        } else {
            localMsg = msg;
        }

        Logger.Companion.getLogger().log(Log.VERBOSE, TAG + tag, localMsg);
        BlockTracer2.end(48580);
    }

    public static void w(String tag, String msg, Object... args) {
        BlockTracer2.begin(48576);
        String localMsg;

        if (args != null) {
            msg = String.format(msg, args);
        }

        if (msg == null) {
            localMsg = "";
        } else {
            localMsg = msg;
        }

        Logger.Companion.getLogger().log(Log.WARN, TAG + tag, localMsg);
        BlockTracer2.end(48576);
    }

}
