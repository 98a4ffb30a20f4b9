package com.zentezo.im5.netcore.xlog;

/**
 * Stand-in for the IM5 network core's log front (native engine, not available here). Written from
 * IM5ServiceNative: the core's log lines go to the implementation set here.
 */
public class Log {

    public interface LogImp {
        void log(int level, String tag, String msg);
    }

    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void i(String tag, String msg) {
        if (logImp != null) {
            logImp.log(android.util.Log.INFO, tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (logImp != null) {
            logImp.log(android.util.Log.ERROR, tag, msg);
        }
    }
}
