/*
 * Sends APM events to a replaceable channel, either directly or per func according to a mode
 * table. Events for funcs with no mode set are held under lock in one BufferedReportChannel per
 * func. Switching a func from buffered to MODE_DIRECT replays its held events in order and then
 * empties the buffer. EventReporter offers the same calls for maps with nullable values by casting
 * them.
 */
package com.zentezo.component.tekiapm.report

object ApmReporter {
    private const val TAG = "ApmReporter"
    const val MODE_DIRECT = 0
    const val MODE_DISABLED = 1

    private const val MODE_BUFFERED = 2
    private var channel: ReportChannel = RdsReportChannel()
    private val modeByFunc = LinkedHashMap<String, Int>()
    private val lock = Any()
    private val bufferedReports = LinkedHashMap<String, BufferedReportChannel>()

    fun report(eventId: String, content: Map<String, Any>) {
        channel.report(eventId, content)
    }

    fun reportRealtime(eventId: String, content: Map<String, Any>) = channel.reportRealtime(eventId, content)

    fun reportWithMode(func: String, eventId: String, content: Map<String, Any>) {
        // Funcs with no mode fall back to MODE_BUFFERED, so their events wait until setMode is
        // called, while MODE_DISABLED drops events outright.
        when (modeByFunc[func] ?: MODE_BUFFERED) {
            MODE_DISABLED -> {

            }
            MODE_DIRECT -> {
                channel.report(eventId, content)
            }
            MODE_BUFFERED -> {
                synchronized(lock) {
                    var list = bufferedReports[func]
                    if (list == null) {
                        list = BufferedReportChannel()
                        bufferedReports[func] = list
                    }
                    list.report(eventId, content)
                }
            }
        }
    }

    fun reportError(
        module: String,
        func: String,
        msg: String,
        extra_int: Int = -1
    ) {
        channel.report("EVENT_INFRA_SDK_ERROR", LinkedHashMap<String, Any>().also {
            it["sdk_v"] = "0.5.0"
            it["name"] = "TekiAPM"
            it["module"] = module
            it["func"] = func
            it["msg"] = msg
            // -1 means no value here, so an actual -1 is never sent.
            if (extra_int != -1) {
                it["extra_int"] = extra_int
            }
        })
    }

    private fun flushBuffered(func: String) {
        synchronized(lock) {
            val list = bufferedReports[func] ?: return
            val events = list.events
            events.forEach {
                channel.report(it.first, it.second)
            }
            // Clearing after the replay makes sure a second flush does not send the same events
            // again.
            events.clear()
        }
    }

    fun setMode(func: String, mode: Int) {
        // MODE_BUFFERED is the default for an unset func.
        val oldMode = modeByFunc[func] ?: MODE_BUFFERED
        modeByFunc[func] = mode
        // Only a change from buffered to direct flushes. Going from buffered to disabled keeps the
        // held events, and a later change from disabled to direct does not send them.
        if (oldMode == MODE_BUFFERED && mode == MODE_DIRECT) {
            flushBuffered(func)
        }
    }

    fun setChannel(channel: ReportChannel) {
        this.channel = channel
    }

    /**
     * The same reporter as the modules reach it (http, web view, crash): events by module, with
     * the module's mode.
     */
    object EventReporter {
        /**
         * The unchecked cast checks nothing, so null values reach the channel unchanged.
         */
        @Suppress("UNCHECKED_CAST")
        fun reportWithMode(func: String, eventId: String, content: Map<String, Any?>) =
            ApmReporter.reportWithMode(func, eventId, content as Map<String, Any>)

        fun setMode(func: String, mode: Int) = ApmReporter.setMode(func, mode)

        @Suppress("UNCHECKED_CAST")
        fun report(eventId: String, content: Map<String, Any?>) = ApmReporter.report(eventId, content as Map<String, Any>)

        @Suppress("UNCHECKED_CAST")
        fun reportRealtime(eventId: String, content: Map<String, Any?>) =
            ApmReporter.reportRealtime(eventId, content as Map<String, Any>)
    }

}
