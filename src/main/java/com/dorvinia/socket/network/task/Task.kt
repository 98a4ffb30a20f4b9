package com.dorvinia.socket.network.task

import java.util.concurrent.atomic.AtomicInteger

/**
 * One request of the network core: NetCore checks and routes it (channelSelect 1 short link,
 * 2 long link, 3 either), the task managers send it and end it through INetHook.
 */
class Task(var channelSelect: Int, var cmdId: Int, var cgi: String?, var userContext: Any?) {

    companion object {
        private val NEXT_ID = AtomicInteger(0)
    }

    val taskId: Int = NEXT_ID.incrementAndGet()

    var sendOnly: Boolean = false

    var needAuthed: Boolean = false

    // below zero means the default, which NetCore.validAndInitDefault sets (2)
    var retryCount: Int = -1

    var serverProcessCost: Int = 0

    // ms; NetCore caps it at 600000
    var totalTimeout: Int = 600000

    // 1: fast send (a long link with queued tasks gives way to the short link)
    var channelStrategy: Int = 0

    var networkStatusSensitive: Boolean = false

    var priority: Int = 0

    var zombie: Boolean = false

    // short link: the host being tried and its 1-based index
    var currentHost: String? = null

    var retryTimes: Int = 0

    var transactionId: Long = -1L
}
