package com.dorvinia.squeak.app.startup.task

import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * Tencent Bugly (crash reports and patches), after the permission task; the setup is the one the
 * legacy startup runs (ThirdPartyInitTask.TencentBugly), which logs its own failures.
 */
class TencentBuglyTask : Task(TAG) {
    companion object {
        const val TAG = "TencentBuglyTask"
    }

    override fun run() {
        ThirdPartyInitTask.TencentBugly().run()
    }
}
