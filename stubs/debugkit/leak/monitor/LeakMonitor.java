package debugkit.leak.monitor;

import android.app.Application;

/**
 * Stand-in for the in-house memory-leak monitor (debugkit, not served by any registry), used only
 * by the debug tools switch (DebugToolsInstaller). It keeps the install state and the settings the
 * app gives it; it finds no leaks and uploads nothing.
 */
public final class LeakMonitor {

    private static Application application;
    private static boolean debugMode;
    private static boolean autoUpload;
    private static String branch;

    private LeakMonitor() {
    }

    public static void install(Application app) {
        application = app;
    }

    public static void uninstall() {
        application = null;
    }

    public static boolean isInstalled() {
        return application != null;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setAutoUpload(boolean upload) {
        autoUpload = upload;
    }

    public static void setBranch(String name) {
        branch = name;
    }
}
