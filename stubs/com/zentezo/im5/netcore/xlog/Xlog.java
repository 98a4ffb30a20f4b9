package com.zentezo.im5.netcore.xlog;

/**
 * Stand-in for the IM5 network core's native log writer (not available here). Written from
 * IM5ServiceNative: appenderOpen keeps the settings, and lines go to the Android log while the
 * console log is open.
 */
public class Xlog implements Log.LogImp {
    private static volatile boolean consoleOpen;
    private static String logDir;
    private static String namePrefix;

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix,
                                    int cacheDays, String pubKey) {
        Xlog.logDir = logDir;
        Xlog.namePrefix = namePrefix;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    @Override
    public void log(int level, String tag, String msg) {
        if (consoleOpen) {
            android.util.Log.println(level, tag, msg);
        }
    }
}
