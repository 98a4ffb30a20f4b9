/*
 * Stand-in for the Xiaomi push SDK's logger class (com.xiaomi.channel.commonutils.logger.MyLog;
 * the SDK is not served by Maven Central). Written from its callers (app.stats.model EventRecord and
 * PerfStats): e logs a caught exception.
 */
package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

public class MyLog {

    public static void e(Throwable t) {
        Log.w("MiPush", t);
    }
}
