/*
 * Stand-in for the Xiaomi push SDK's obfuscated logger class (com.xiaomi.channel.commonutils.logger.b;
 * the SDK is not served by Maven Central). Written from its callers (app.stats.model EventRecord and
 * PerfStats): p logs a caught exception.
 */
package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

public class b {

    public static void p(Throwable t) {
        Log.w("MiPush", t);
    }
}
