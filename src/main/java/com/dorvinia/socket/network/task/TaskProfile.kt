package com.dorvinia.socket.network.task

import com.dorvinia.socket.network.util.NetUtil
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Job

/**
 * A task while a task manager holds it: retries left, timeouts, the running send and the
 * transfer record of each attempt.
 */
class TaskProfile(val task: Task) {

    companion object {
        private val SEQ = AtomicLong(0)

        // used when the task gives no total timeout
        private const val DEFAULT_TASK_TIMEOUT = 60 * 1000L
    }

    // arrival order, ties of priority keep it (TaskProfileComparator)
    val seqNum: Long = SEQ.incrementAndGet()

    val startTaskTime: Long = NetUtil.now()
    var endTaskTime: Long = 0

    val taskTimeout: Long = if (task.totalTimeout > 0) task.totalTimeout.toLong() else DEFAULT_TASK_TIMEOUT

    var remainRetryCount: Int = if (task.retryCount < 0) 0 else task.retryCount

    var transferProfile = TransferProfile()
    val history = ArrayList<TransferProfile>()

    // short link: the request in flight; long link: whether the task went out on the link
    var runningJob: Job? = null
    var runningId: Boolean = false

    // start time of the connection the task was sent on (0: not sent)
    var channelId: Long = 0

    var antiAvalancheChecked: Boolean = false

    var errType: Int = 0
    var errCode: Int = 0

    var currentDyntimeStatus: Int = 0
    var lastFailedDyntimeStatus: Int = 0

    var endQueueTime: Long = 0
    var sendStartTime: Long = 0
    var sendEndTime: Long = 0
    var receiveStartTime: Long = 0
    var receiveEndTime: Long = 0

    /**
     * Keeps the record of the attempt that just ended.
     */
    fun pushHistory() {
        history.add(transferProfile.copy())
    }

    /**
     * Makes the task ready to be sent again from the start.
     */
    fun InitSendParam() {
        transferProfile = TransferProfile()
        runningId = false
        channelId = 0
        antiAvalancheChecked = false
    }
}
