package com.dorvinia.squeak.app.startup.task

import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * Server-side config, once the network (InitQuasaFenTask) is set up: the host module syncs the
 * server info and asks for the A/B test config, as it does after a login.
 */
class ConfigTask : Task(TAG) {
    companion object {
        const val TAG = "ConfigTask"
    }

    override fun run() {
        ModuleServiceUtil.HostService.module.requestAllSyncInfo()
        ModuleServiceUtil.HostService.module.requestABTest()
    }
}
