package com.zentezo.component.tekiapm.report

/** Where ApmReporter's events go (by default RDS through Statistic). */
interface ReportChannel {
    fun report(eventId: String, content: Map<String, Any>)

    /** Sends at once; false when that is not possible. */
    fun reportRealtime(eventId: String, content: Map<String, Any>): Boolean
}
