package com.dorvinia.squeak.app.startup.task

import com.dorvinia.squeak.common.base.utils.ABTestHelper
import com.dorvinia.squeak.common.base.utils.RequestSyncServerInfoUtils
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * Server-side config, once the network (InitQuasaFenTask) is set up: syncs the server info and
 * asks for the A/B test config, as the host module does after a login.
 */
class ConfigTask : Task(TAG) {
    companion object {
        const val TAG = "ConfigTask"
    }

    override fun run() {
        RequestSyncServerInfoUtils.requestAllSyncInfo()
        ABTestHelper.requestABTest()
    }
}
