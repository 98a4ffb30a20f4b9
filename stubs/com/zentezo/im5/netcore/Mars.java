package com.zentezo.im5.netcore;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the IM5 network core's entry point (a relocated copy of a native long-link engine
 * whose libraries can't be had here). Written from IM5ServiceNative and IM5ServiceStub: it only
 * keeps the context and whether the core is running; the work is done by StnLogic's stand-in.
 */
public class Mars {
    private static Context context;
    private static Handler handler;
    private static volatile boolean created;

    public static void init(Context ctx, Handler h) {
        context = ctx;
        handler = h;
    }

    public static void onCreate() {
        created = true;
    }

    public static void onDestroy() {
        created = false;
        com.zentezo.im5.netcore.stn.StnLogic.reset();
    }

    public static boolean isCreated() {
        return created;
    }

    public static Context getContext() {
        return context;
    }
}
