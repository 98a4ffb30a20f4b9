package com.zentezo.component.tekiapm

import android.content.Context
import com.zentezo.component.tekiapm.session.ApmSession
import java.util.UUID

/**
 * The APM's state in this process: the session opened when the app starts (ApmSessionInitializer
 * calls onAppStart; ApmSession reports it), the process's own session id, the report uuid and the
 * start time. Every APM report carries the session id.
 */
class TekiApm private constructor() {

    @Volatile
    private var apmSession: ApmSession? = null
    private val processSession: String = UUID.randomUUID().toString().replace("-", "")
    private val uuid: String = UUID.randomUUID().toString()
    private var startTime: Long = System.currentTimeMillis()

    /** Opens the app's APM session (once a process). */
    @Synchronized
    fun onAppStart(context: Context) {
        if (apmSession != null) return
        val session = ApmSession.create(context.applicationContext ?: context)
        startTime = session.startTime
        apmSession = session
    }

    /** The session id, the process's own one until the app's session is open. */
    fun getApmSession(): String = apmSession?.sessionId ?: processSession

    fun getProcessSession(): String = processSession

    fun getUuid(): String = uuid

    fun getStartTime(): Long = startTime

    /** Settings of the APM: towerHost is the base URL of the APM server (remote sample config). */
    class Config {
        @Volatile
        var towerHost: String = ""
    }

    companion object {
        private val holder: TekiApm by lazy { TekiApm() }

        @JvmStatic
        val config: Config = Config()

        @JvmStatic
        val instance: TekiApm
            @JvmName("instance") get() = holder

        /** The same as instance. */
        @JvmStatic
        val core: TekiApm
            get() = holder

        @JvmStatic
        fun getInstance(): TekiApm = holder

        @JvmStatic
        val session: String
            get() = holder.getApmSession()

        @JvmStatic
        val sessionId: String
            get() = holder.getApmSession()

        fun getApmSession(): String = holder.getApmSession()

        fun getProcessSession(): String = holder.getProcessSession()

        fun getUuid(): String = holder.getUuid()
    }
}
