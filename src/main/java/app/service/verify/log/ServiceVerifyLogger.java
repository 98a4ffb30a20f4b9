/*
 * Sends error and warning messages to the shared ServiceVerifyLogAdaptor when the LogAdaptor class
 * can be loaded, and to android.util.Log otherwise. The class lookup runs once, in the constructor
 * of the single INSTANCE, and every log method reads the resulting flag to pick its target.
 */
package app.service.verify.log;

import android.util.Log;

/**
 * Logs through LogAdaptor when that class is present, otherwise through android.util.Log.
 */
public class ServiceVerifyLogger {

    public static final ServiceVerifyLogger INSTANCE = new ServiceVerifyLogger();

    private boolean adaptorAvailable;

    private ServiceVerifyLogger() {
        try {
            // ServiceVerifyLogAdaptor is used only when this lookup succeeds; if it throws
            // ClassNotFoundException, every call falls back to android.util.Log with the same tag,
            // message and throwable.
            Class.forName("com.huawei.appgallery.log.LogAdaptor");
            adaptorAvailable = true;
        } catch (ClassNotFoundException e) {
            adaptorAvailable = false;
        }
    }

    public void logError(String TAG, String message) {
        if (adaptorAvailable) {
            ServiceVerifyLogAdaptor.INSTANCE.e(TAG, message);
        } else {
            Log.e(TAG, message);
        }
    }

    public void logWarning(String TAG, String message) {
        if (adaptorAvailable) {
            ServiceVerifyLogAdaptor.INSTANCE.w(TAG, message);
        } else {
            Log.w(TAG, message);
        }
    }

    public void logErrorWithThrowable(String TAG, String message, Throwable throwable) {
        if (adaptorAvailable) {
            ServiceVerifyLogAdaptor.INSTANCE.e(TAG, message, throwable);
        } else {
            Log.e(TAG, message, throwable);
        }
    }
}
