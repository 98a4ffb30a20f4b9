package com.zentezo.component.tekiapm

import java.util.UUID

/**
 * The APM session: one id a process, made when the process first asks for it, which
 * RdsReportChannel adds to every event as "apm_session".
 */
class TekiApm {
    companion object {
        @JvmStatic
        val session: String by lazy { UUID.randomUUID().toString() }

        @JvmStatic
        val sessionId: String
            get() = session

        @JvmStatic
        fun getApmSession(): String = session
    }
}
