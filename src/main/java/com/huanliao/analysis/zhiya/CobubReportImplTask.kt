package com.huanliao.analysis.zhiya

import com.dorvinia.squeak.app.startup.task.ThirdPartyInitTask
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * Cobub data report (cobub 数据上报), after ZhiyaAnalyticsImplTask: the encrypted Cobub agent and
 * its device-info upload, unless the stored switch turned Cobub off (legacy CobubEncryptAgent).
 */
class CobubReportImplTask : Task(TAG) {
    companion object {
        const val TAG = "CobubReportImplTask"
    }

    override fun run() {
        ThirdPartyInitTask.CobubEncryptAgent().run()
    }
}
