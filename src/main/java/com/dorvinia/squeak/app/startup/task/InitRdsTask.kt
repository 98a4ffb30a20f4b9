package com.dorvinia.squeak.app.startup.task

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.base.utils.ITRDSUtils
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * RDS (report) config, after the permission task. A failure is only logged, as in the legacy
 * ThirdPartyInitTask.Rds.
 */
class InitRdsTask : Task(TAG) {
    companion object {
        const val TAG = "InitRdsTask"
    }

    override fun run() {
        try {
            ITRDSUtils.initRDS()
        } catch (e: Exception) {
            Logz.tag(TAG).e(e)
        }
    }
}
