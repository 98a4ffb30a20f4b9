/*
 * Debug and error logging through android.util.Log, disabled until setLoggerEnable(true) sets a
 * shared static flag. Each message gets a prefix such as "Foo.java(42) bar: " naming the calling
 * file, line and method.
 */
package com.sina.weibo.sdk.utils;

import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public final class Logger2 {
    /**
     * Starts false, so nothing is logged until it is enabled.
     */
    private static boolean enabled;

    public static void debug(String tag, String msg) {
        BlockTracer2.enter(32150);
        if (enabled) {
            // Index 3 is taken as the frame that called debug or error, counting past
            // getStackTrace's own frames at the top. Calling through another wrapper method shifts
            // the reported location by one frame per wrapper.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            StringBuilder builder = new StringBuilder();
            builder.append(caller.getFileName()).append("(").append(caller.getLineNumber()).append(") ").append(caller.getMethodName());
            Log.d(tag, builder.toString() + ": " + msg);
        }
        BlockTracer2.exit(32150);
    }

    public static void error(String tag, String msg) {
        BlockTracer2.enter(32154);
        if (enabled) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            StringBuilder builder = new StringBuilder();
            builder.append(caller.getFileName()).append("(").append(caller.getLineNumber()).append(") ").append(caller.getMethodName());
            Log.e(tag, builder.toString() + ": " + msg);
        }
        BlockTracer2.exit(32154);
    }

    public static void setLoggerEnable(boolean enable) {
        enabled = enable;
    }
}
