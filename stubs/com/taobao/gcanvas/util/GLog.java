/* Stand-in for GCanvas (com.taobao.gcanvas), which no registry serves (its native canvas can't run here): only the members this app calls. */
package com.taobao.gcanvas.util;

import android.util.Log;

/** GCanvas' log: writes to android.util.Log under the tag "gcanvas" or the given tag. */
public class GLog {
    private static final String TAG = "gcanvas";

    public static void d(String msg) { Log.d(TAG, msg); }

    public static void d(String tag, String msg) { Log.d(tag, msg); }

    public static void i(String msg) { Log.i(TAG, msg); }

    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
