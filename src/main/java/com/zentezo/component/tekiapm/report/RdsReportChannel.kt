/*
 * Delivers events to Statistic.out, first adding the current TekiApm.session under apm_session
 * unless the caller already set that key.
 */
package com.zentezo.component.tekiapm.report

import com.zentezo.component.basetool.common.Statistic
import com.zentezo.component.tekiapm.TekiApm
import com.zentezo.component.tekiapm.logger.ApmLogger

/**
 * @description 上报通道．
 * 通过 base component 中 Statistic 类向rds 上报数据
 */
class RdsReportChannel : ReportChannel {
    companion object {
        private const val TAG = "RdsChannel"
    }


    /**
     * 上报前给所有上报内容加上APM SESSION
     */
    private fun attachSession(content: MutableMap<String, Any>) {
        if (content.containsKey("apm_session").not()) {
            content["apm_session"] = TekiApm.session
        }
    }

    override fun report(eventId: String, content: Map<String, Any>) {
        // Callers must pass a mutable map, because the session is written into the caller's own
        // map.
        attachSession(content as MutableMap<String, Any>)
        Statistic.out.stat(eventId, content)
    }

    override fun reportRealtime(eventId: String, content: Map<String, Any>): Boolean {
        attachSession(content as MutableMap<String, Any>)
        return try {
            val out = Statistic.out
            out.statRealtime(eventId, content)
        } catch (e: AbstractMethodError) {
            ApmLogger.errorWithThrowable(TAG, "实时上报接口未实现，需要升级rds", e)
            false
        } catch (e: Throwable) {
            ApmLogger.warn(TAG, "failed to call Statistic.out.statRealtime")
            false
        }
    }

}
