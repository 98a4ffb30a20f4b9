package com.huanliao.analysis.zhiya

import com.dorvinia.squeak.app.startup.task.ThirdPartyInitTask
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * Analytics setup (zhiya 分析初始化), after the permission task: starts the Cobub event agent
 * (base URL, app key and channel, the session user) and posts the client data, as the legacy
 * startup's CobubAndEventCompetitor does. The two report tasks wait for it.
 */
class ZhiyaAnalyticsImplTask : Task(TAG) {
    companion object {
        const val TAG = "ZhiyaAnalyticsImplTask"
    }

    override fun run() {
        ThirdPartyInitTask.CobubAndEventCompetitor().run()
    }
}
