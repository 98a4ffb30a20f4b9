package com.dorvinia.lizhifm.lzlogan.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Uncaught-exception handler set by Logz init: the stack trace is saved as a file named
 * "<timestamp>-<thread>" in the crash directory (Logz writes it into the log on the next start),
 * then the previous handler runs.
 */
public class CrashLogHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashLogHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    public static String getCrashFileDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "logz_crash";
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            File dir = new File(getCrashFileDir(context));
            dir.mkdirs();
            // The thread name may not hold "-", which separates the two parts of the file name.
            String threadName = t.getName().replace("-", "_");
            File file = new File(dir, System.currentTimeMillis() + "-" + threadName);
            try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
                e.printStackTrace(writer);
            }
        } catch (Exception ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
