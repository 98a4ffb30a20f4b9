package com.dorvinia.squeak.app.startup.task

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.sdk.push.ZYPushManager
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * Push setup, after the permission task: ZYPushManager registers with the push SDK (main process
 * only).
 */
class InitPushTask : Task(TAG) {
    companion object {
        const val TAG = "InitPushTask"
    }

    override fun run() {
        ZYPushManager.initPush(ApplicationContext.getContext())
    }
}
