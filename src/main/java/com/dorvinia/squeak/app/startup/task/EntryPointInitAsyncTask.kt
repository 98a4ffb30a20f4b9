package com.dorvinia.squeak.app.startup.task

import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.utils.VersionUpdateHelper
import java.lang.ref.WeakReference
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * Entry work that needs the session and the network (after ZYSessionTask and InitQuasaFenTask):
 * the automatic check for a new app version, whose dialog is shown over the entry activity. The
 * activity is held weakly; when it is gone nothing is checked.
 */
class EntryPointInitAsyncTask(weak: WeakReference<out BaseActivity>) : Task(TAG) {
    companion object {
        const val TAG = "EntryPointInitAsyncTask"
    }

    private val activityRef = weak

    override fun run() {
        val activity = activityRef.get() ?: return
        VersionUpdateHelper(activity, false).checkVersion(VersionUpdateHelper.AUTO_CHECK_MODE)
    }
}
