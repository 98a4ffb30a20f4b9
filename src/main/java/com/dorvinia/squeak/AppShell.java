package com.dorvinia.squeak;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.squeak.app.PlayerProcessProfile;
import com.dorvinia.squeak.app.Profile;
import com.dorvinia.squeak.app.PushProcessProfile;
import com.dorvinia.squeak.app.WorkerProfile;

/**
 * The manifest's application. It publishes itself through ApplicationContext, runs the
 * application delegate, and hands the lifecycle to the profile of the current process.
 */
public class AppShell extends Application {

    private ApplicationLike applicationLike;
    /**
     * Null in processes without a profile of their own.
     */
    private Profile profile;
    /**
     * Activities between onActivityStarted and onActivityStopped. Lifecycle callbacks run on the
     * main thread, so a plain int is enough.
     */
    private int startedActivityCount = 0;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set first, because static initialisers (profile TAGs, ...) read the package name.
        ApplicationContext.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityCounter());
        // The delegate sets the debug flag and runs the shell startup before the profile starts,
        // since the profile's setup reads that flag.
        applicationLike = new AppLikeImpl(this);
        applicationLike.onCreate();
        profile = createProfile(ApplicationContext.getCurProcessName());
        if (profile != null) {
            profile.onCreate();
        }
    }

    /**
     * The main process is named like the package; ":push" and ":player" have their own profiles.
     */
    private Profile createProfile(String processName) {
        if (TextUtils.equals(WorkerProfile.TAG, processName)) {
            return new WorkerProfile(this);
        }
        if (TextUtils.equals(PushProcessProfile.TAG, processName)) {
            return new PushProcessProfile(this);
        }
        if (TextUtils.equals(PlayerProcessProfile.TAG, processName)) {
            return new PlayerProcessProfile(this);
        }
        return null;
    }

    /**
     * True while none of the app's activities is started, including before the first one starts.
     */
    public boolean isRunInBackground() {
        return startedActivityCount <= 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applicationLike.onConfigurationChanged(newConfig);
        if (profile != null) {
            profile.onConfigurationChanged();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        applicationLike.onTerminate();
        if (profile != null) {
            profile.onTerminate();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        applicationLike.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        applicationLike.onLowMemory();
    }

    private class ActivityCounter implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
