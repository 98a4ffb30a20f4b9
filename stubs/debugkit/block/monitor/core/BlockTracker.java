package debugkit.block.monitor.core;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.Printer;

/**
 * Stand-in for the in-house main-thread block monitor (debugkit, not served by any registry), used
 * by the debug tools switch (DebugToolsInstaller). Once started it times each message the main
 * looper dispatches and logs those that take longer than the config's threshold; it uploads nothing.
 */
public final class BlockTracker {

    private static final String TAG = "BlockTracker";
    private static BlockTracker instance;
    private static boolean debugMode;
    private static String branch;

    private final BlockConfig config;
    private long dispatchStart;

    private BlockTracker(BlockConfig config) {
        this.config = config;
    }

    public static BlockTracker init(Application application, BlockConfig config) {
        instance = new BlockTracker(config != null ? config : new BlockConfig());
        return instance;
    }

    public BlockTracker start() {
        Looper.getMainLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String x) {
                if (x.startsWith(">>>>>")) {
                    dispatchStart = SystemClock.uptimeMillis();
                } else if (x.startsWith("<<<<<") && dispatchStart > 0) {
                    long cost = SystemClock.uptimeMillis() - dispatchStart;
                    if (cost > config.blockThresholdMillis) {
                        Log.w(TAG, "main thread blocked " + cost + " ms (branch " + branch + "): " + x);
                    }
                    dispatchStart = 0;
                }
            }
        });
        return this;
    }

    public static void stop() {
        if (instance != null) {
            Looper.getMainLooper().setMessageLogging(null);
            instance = null;
        }
    }

    public static void setBranch(String name) {
        branch = name;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
