// Stand-in for Xiaomi MiPush's Logger (not served): keeps the app's log sink; MiPush can't be had
// here, so nothing is ever logged to it.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static LoggerInterface sLogger;

    public static void setLogger(Context context, LoggerInterface logger) {
        sLogger = logger;
    }
}
