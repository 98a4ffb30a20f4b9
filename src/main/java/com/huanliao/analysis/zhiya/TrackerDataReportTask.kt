package com.huanliao.analysis.zhiya

import com.dorvinia.squeak.base.tracking.AnalyticsTracker
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * Tracker data report (tracker 数据上报), after ZhiyaAnalyticsImplTask: events from here on carry
 * the stored session's user; without a session they stay anonymous.
 */
class TrackerDataReportTask : Task(TAG) {
    companion object {
        const val TAG = "TrackerDataReportTask"
    }

    override fun run() {
        val session = ZySessionDbHelper.getSession()
        if (session != null && session.hasSession()) {
            AnalyticsTracker.login(session.sessionUid.toString())
        }
    }
}
