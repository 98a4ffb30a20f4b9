package com.dorvinia.squeak.app.startup.task

import com.dorvinia.squeak.app.launch.LaunchDispatcher
import com.dorvinia.squeak.views.activities.EntryPointActivity
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * Last task of the launch project (it depends on every main task): the entry activity is sent on
 * to its next screen by LaunchDispatcher. Runs on the main thread, since it starts activities.
 * Its finish is what sets LaunchStartupManager.hasEntry.
 */
class LaunchDispatchTask(val activity: EntryPointActivity) : Task(TAG, true) {
    companion object {
        const val TAG = "LaunchDispatchTask"
    }

    override fun run() {
        // An entry activity already finishing (not task root, re-entered task) dispatches nothing.
        if (activity.isFinishing) {
            return
        }
        LaunchDispatcher(activity).dispatch()
    }
}
