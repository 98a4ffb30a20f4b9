package com.zentezo.component.tekiapm.report

/**
 * Where ApmReporter sends its events: report queues an event, reportRealtime sends it at once and
 * answers whether it was delivered (RdsReportChannel sends to RDS, BufferedReportChannel keeps
 * them until a flush).
 */
interface ReportChannel {
    fun report(eventId: String, content: Map<String, Any>)

    fun reportRealtime(eventId: String, content: Map<String, Any>): Boolean
}
