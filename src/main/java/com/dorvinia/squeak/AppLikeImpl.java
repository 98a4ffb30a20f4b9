/*
 * Runs application startup for the given Application: onCreate sets the debug flag, records the
 * calling thread, runs AppInitializer and then starts the app shell; the other lifecycle callbacks
 * do nothing.
 */
package com.dorvinia.squeak;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.LZHandlerThread;
import com.dorvinia.squeak.launch.startup.shell.AppShellStartupManager;
import com.dorvinia.squeak.startup.AppInitializer;

public class AppLikeImpl implements ApplicationLike {
    private static final String APPLIKE_IMPL_NAME = "com.huanliao.applike.impl";
    protected Application application;

    public AppLikeImpl(Application application) {
        this.application = application;
    }

    @Override
    public void onCreate() {
        // Follows the FLAG_DEBUGGABLE bit of the installed app's info, and is set before the
        // initializer runs so anything it calls sees the final value.
        ApplicationUtils.IS_DEBUG = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Records the id of whichever thread calls onCreate as the main thread id, so this must
        // run on that thread.
        LZHandlerThread.setMainThreadId(Thread.currentThread().getId());
        new AppInitializer(application).initialize();
        AppShellStartupManager.startupAppShell();
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onLowMemory() {

    }
}
