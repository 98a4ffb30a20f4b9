package com.dorvinia.squeak.app.startup.task

import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * Shumei (SM) anti-fraud setup, after the permission task, through the host module (which runs
 * it once per process).
 */
class InitSMTask : Task(TAG) {
    companion object {
        const val TAG = "InitSMTask"
    }

    override fun run() {
        ModuleServiceUtil.HostService.module.initSM()
    }
}
