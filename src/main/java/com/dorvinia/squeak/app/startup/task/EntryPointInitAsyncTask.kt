package com.dorvinia.squeak.app.startup.task

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.utils.VersionUpdateHelper
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity
import java.lang.ref.WeakReference
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * Entry work that needs the session and the network (after ZYSessionTask and InitQuasaFenTask):
 * the automatic check for a new app version. The entry activity finishes once LaunchDispatchTask
 * sends it on (to the home, or to the login and then the home), before the check's answer comes,
 * and VersionUpdateHelper shows its dialog only over a live activity; so the check starts on the
 * first home opened after the entry, whose dialog is shown over it. The entry is held weakly; when
 * it is gone nothing is checked.
 */
class EntryPointInitAsyncTask(weak: WeakReference<out BaseActivity>) : Task(TAG) {
    companion object {
        const val TAG = "EntryPointInitAsyncTask"
    }

    private val activityRef = weak

    override fun run() {
        val activity = activityRef.get() ?: return
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(home: Activity, savedInstanceState: Bundle?) {
                if (home is ZYAppNavHomeActivity) {
                    home.application.unregisterActivityLifecycleCallbacks(this)
                    VersionUpdateHelper(home, false).checkVersion(VersionUpdateHelper.AUTO_CHECK_MODE)
                }
            }

            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
    }
}
