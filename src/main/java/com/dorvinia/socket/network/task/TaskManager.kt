package com.dorvinia.socket.network.task

import com.dorvinia.socket.network.task.runLoop as runScanLoop
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.util.Queue
import java.util.concurrent.PriorityBlockingQueue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Base of the long-link (com.dorvinia.tcp.LongLinkTaskManager) and short-link (ShortLinkTaskManager)
 * task managers: the task queue in priority order, the scan loop (TaskManagerRunLoop) that each
 * trigger or second runs over it, and what NetCore asks of a manager.
 */
abstract class TaskManager(protected val mNetHook: INetHook, final override val coroutineContext: CoroutineContext) : CoroutineScope {

    open val TAG: String? = "TaskManager"

    val mTaskList: Queue<TaskProfile> = PriorityBlockingQueue(11, TaskProfileComparator)

    protected val mTaskStat: TaskStat by lazy { TaskStat(TAG ?: "TaskManager") }

    // the encoded request of the task being started
    protected val mCodecBuf = ByteArrayOutputStream()

    internal val mTriggerChannel = Channel<Unit>(Channel.CONFLATED)

    /**
     * Starts the scan loop in this manager's scope.
     */
    fun runLoop() {
        launch { runScanLoop() }
    }

    internal fun scan(list: Queue<TaskProfile>) {
        val finished = ArrayList<TaskProfile>()
        runOnTimeout(list, finished)
        runOnStartTask(list, finished)
        removeFinish(list, finished)
    }

    /**
     * Asks the loop to scan now.
     */
    fun triggerSend() {
        mTriggerChannel.trySend(Unit)
    }

    protected fun removeFinish(synList: Queue<TaskProfile>, finished: MutableList<TaskProfile>) {
        synList.removeAll(finished)
    }

    protected fun req2Buf(taskId: Int, cmdId: Int, userContext: Any?, buf: OutputStream, tag: String): Int {
        return mNetHook.req2Buf(taskId, cmdId, userContext, buf, tag)
    }

    abstract fun runOnTimeout(synList: Queue<TaskProfile>, finished: MutableList<TaskProfile>)

    abstract fun runOnStartTask(synList: Queue<TaskProfile>, finished: MutableList<TaskProfile>)

    abstract fun startTask(task: Task): Boolean

    abstract fun stopTask(taskId: Long): Boolean

    fun stopTask(taskId: Int): Boolean = stopTask(taskId.toLong())

    abstract fun clearTasks()

    abstract fun redoTasks()

    abstract fun retryTasks(errType: Int, errCode: Int, failHandle: Int, srcTaskId: Int)

    fun hasTask(taskId: Int): Boolean = mTaskList.any { it.task.taskId == taskId }

    open fun taskCount(): Int = mTaskList.size

    open fun ready(): Boolean = false

    open fun setReady(ready: Boolean) {}

    open fun connectStatus(): Int = 0

    open fun makeSureConnected() {}

    open fun disconnect(reaseon: Int) {}

    open fun resetConnect() {}

    /**
     * status: the listener of the connection status (a Pair of status and message).
     */
    open fun subscribe(status: Any) {}

    /**
     * The network came or went: the connection is dropped, made again when there is a network,
     * and the tasks are resent.
     */
    open fun NetworkChange(connected: Boolean) {
        disconnect(10000)
        if (connected) {
            makeSureConnected()
        }
        redoTasks()
    }

    open fun getLongLinkConnectMonitor(): Any? = null
}
