package com.dorvinia.lizhi.tracker.sensors

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the name of the activity last resumed (relative to the app package, as
 * Activity.localClassName gives it), for the tracker's page names.
 */
class ActivityLifecycleHandler : Application.ActivityLifecycleCallbacks {

    companion object {
        @JvmStatic
        @Volatile
        var currentActivityName: String = ""
            private set
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivityName = activity.localClassName
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
