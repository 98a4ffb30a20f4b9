package com.dorvinia.lizhifm.sdk.platformtools;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zentezo.component.basetool.common.ProcessUtils;

/**
 * Process-wide holder of the application context. The application calls init with itself before
 * anything else runs, so static initialisers elsewhere may read the package name and process name.
 */
public class ApplicationContext {

    private static Context mContext;
    private static Application mApplication;
    // Wall-clock time of the first init, that is of the application's start in this process.
    private static long mAppSTime;

    /**
     * Later calls replace the context; the start time is kept from the first call. A null context
     * is ignored.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        mContext = context;
        if (context instanceof Application) {
            mApplication = (Application) context;
        }
        if (mAppSTime == 0) {
            mAppSTime = System.currentTimeMillis();
        }
    }

    /**
     * Null until init has been called.
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * Works before init too: the running application is then taken from ActivityThread, the same
     * way com.dorvinia.socket.network.util.getApplication() finds it.
     */
    public static Application getApplication() {
        if (mApplication == null && mContext != null
                && mContext.getApplicationContext() instanceof Application) {
            mApplication = (Application) mContext.getApplicationContext();
        }
        if (mApplication == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                mApplication = (Application) activityThread.getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                Log.e("ApplicationContext", "no current application", e);
            }
        }
        return mApplication;
    }

    public static String getPackageName() {
        return mContext.getPackageName();
    }

    /**
     * The app's default preferences file, named like Android's own default: package + "_preferences".
     */
    public static String getPreferencesName() {
        return getPackageName() + "_preferences";
    }

    /**
     * Opens the default preferences file. Android N and later refuse the world-readable and
     * world-writeable bits (callers pass MMKV's multi-process mode 2, which is
     * MODE_WORLD_WRITEABLE here), so those bits are dropped and the file is opened privately.
     */
    @SuppressWarnings("deprecation")
    public static SharedPreferences getSharedPreferences(int mode) {
        int spMode = mode & ~(Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
        return mContext.getSharedPreferences(getPreferencesName(), spMode);
    }

    /**
     * The name of this process, e.g. the package name for the main process and "package:push"
     * for the push process. Android P and later report it directly; before that it is read from
     * /proc or the activity manager.
     */
    public static String getCurProcessName() {
        String processName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        }
        if (TextUtils.isEmpty(processName)) {
            processName = ProcessUtils.getProcessName(mContext);
        }
        return processName;
    }

    /**
     * Milliseconds since the epoch at the first init in this process, 0 before it.
     */
    public static long getAppSTime() {
        return mAppSTime;
    }
}
