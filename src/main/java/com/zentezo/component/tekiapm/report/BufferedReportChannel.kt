/*
 * Stores each event in arrival order for ApmReporter to replay later; reportRealtime also only
 * stores and returns false.
 */
package com.zentezo.component.tekiapm.report

import java.util.LinkedList

/**
 * @Description 仅做数据缓存
 */
class BufferedReportChannel : ReportChannel {
    val events = LinkedList<Pair<String, Map<String, Any>>>()
    override fun report(eventId: String, content: Map<String, Any>) {
        events.add(eventId to content)
    }

    override fun reportRealtime(eventId: String, content: Map<String, Any>): Boolean {
        events.add(eventId to content)
        return false
    }
}
