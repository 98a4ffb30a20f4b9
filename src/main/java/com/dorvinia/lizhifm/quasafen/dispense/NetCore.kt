/*
 * Routes network tasks between a long-link and a short-link task manager and reports every outcome
 * through an INetHook. Tasks enter through startTask, which validates them and either queues them
 * in mWaiting while networking is disabled or hands them to startTaskImpl to pick a channel. The
 * task managers report back through onTaskResultLong and onTaskResultShort; failures may be parked
 * in the zombie manager and resent on reconnects, network changes or an explicit redo. The
 * singleton's fields are shared state: init must run before tasks flow because mNetHook and
 * mZombieTaskManager are lateinit, and the two task managers are assigned from outside.
 */
package com.dorvinia.lizhifm.quasafen.dispense

import android.os.Looper
import com.dorvinia.lizhifm.quasafen.services.stn.ActiveLogic
import com.dorvinia.lizhifm.quasafen.services.stn.Callback
import com.dorvinia.lizhifm.quasafen.services.stn.DynamicTimeout
import com.dorvinia.lizhifm.quasafen.services.stn.NetCoreCallback
import com.dorvinia.lizhifm.quasafen.services.stn.NetSource
import com.dorvinia.lizhifm.quasafen.services.stn.ZombieTaskManager
import com.dorvinia.socket.network.task.INetHook
import com.dorvinia.socket.network.task.Task
import com.dorvinia.socket.network.task.TaskManager
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.hexToDec
import java.util.Queue
import java.util.concurrent.ArrayBlockingQueue

/**
 * Implements both callback interfaces, so the task managers and the zombie manager report back
 * through the overrides below.
 */
object NetCore : Callback, NetCoreCallback {
    /**
     * Built in init from the hook and reset on every network change; reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDynamicTimeout: DynamicTimeout

    /**
     * Starts false, so every task started before enableNet(true) is queued rather than sent.
     */
    private var mEnableNet = false
    /**
     * Nullable and assigned outside this object; most uses null-check it, and init subscribes to
     * it only if it is already set when init runs.
     */
    var mLongLinkTaskManager: TaskManager? = null
    private lateinit var mNetHook: INetHook
    var mShortLinkTaskManager: TaskManager? = null
    /**
     * With a limit of 0, a FastSend task may take the long link only while the long link has no
     * tasks at all.
     */
    const val kFastSendUseLonglinkTaskCntLimit = 0
    /**
     * Filled only by startTask while disabled; drained by enableNet, pruned by stopTask and
     * cleared by clearTasks.
     */
    private var mWaiting: Queue<Task> = ArrayBlockingQueue(32)
    private lateinit var mZombieTaskManager: ZombieTaskManager
    private lateinit var source: NetSource
    /**
     * Fills mustLongLinkOps only when it is empty, converting each configured op with hexToDec; if
     * the config has no op list, the set stays empty and no task is forced onto the long link.
     */
    private fun initLongLinkOps() {
        if (NetSource.mustLongLinkOps == null || NetSource.mustLongLinkOps.isEmpty()) {
            val longLinkOps = NetSource.allNetConf.longLink.longLinkOps
                ?: return
            for (op in longLinkOps) {
                NetSource.mustLongLinkOps.add(op.hexToDec())
            }
        }
    }

    fun clearTasks() {
        if (mLongLinkTaskManager != null) {
            mLongLinkTaskManager!!.clearTasks()
        }
        // mZombieTaskManager is lateinit, so calling clearTasks before init throws here.
        mZombieTaskManager.clearTasks()
        mWaiting.clear()
        if (mShortLinkTaskManager != null) {
            mShortLinkTaskManager!!.clearTasks()
        }
    }

    /**
     * Maps the long-link status into two logged values: 4 gives (0, 2), 0 or 1 gives (1, 1), 2
     * gives (2, 2), and null or any other value gives 0 with the raw value. Status 3 logs nothing.
     * The result is only logged.
     */
    internal fun connStatusCallBack() {
        val c = if (mLongLinkTaskManager != null) mLongLinkTaskManager!!.connectStatus() else null
        if (c == null || c != 3) {
            val connStatus: Int?
            val all_connstatus: Int
            if (c != null && c == 4) {
                all_connstatus = 0
                connStatus = 2
            } else if (c != null && c == 0 || c != null && c == 1) {
                all_connstatus = 1
                connStatus = 1
            } else if (c != null && c == 2) {
                all_connstatus = 2
                connStatus = 2
            } else {
                all_connstatus = 0
                connStatus = c
            }
            NetUtil.info(
                NetUtil.logger,
                "reportNetConnectInfo all_connstatus=$all_connstatus, longlink_connstatus=$connStatus"
            )
        }
    }

    /**
     * Repeating the current setting does nothing. mEnableNet is assigned before onNetworkChange
     * runs, because that method returns early while networking is disabled.
     */
    fun enableNet(enable: Boolean) {
        NetUtil.info(NetUtil.logger, "enableNet=$enable")
        if (enable == mEnableNet) {
            return
        }
        mEnableNet = enable
        if (enable) {
            // Replays every queued task through startTaskImpl. The checks in startTask already ran
            // when each task was queued.
            val iterator = mWaiting.iterator()
            while (iterator.hasNext()) {
                val task = iterator.next()
                startTaskImpl(task)
            }
            onNetworkChange(true)
        } else {
            clearTasks()
        }
    }

    /**
     * Searches the waiting queue first, then the long-link, zombie and short-link managers, and
     * stops at the first match.
     */
    fun hasTask(taskId: Int): Boolean {
        val iterator = mWaiting.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            if (taskId == task.taskId) {
                return true
            }
        }
        if (mLongLinkTaskManager != null && mLongLinkTaskManager!!.hasTask(taskId)) {
            return true
        } else if (mZombieTaskManager!!.hasTask(taskId)) {
            return true
        } else {
            // This is false when no short link manager is set and the task was not found elsewhere.
            return mShortLinkTaskManager?.hasTask(taskId) == true
        }
    }

    /**
     * Order matters: the hook must be set before DynamicTimeout is built from it, and a long-link
     * manager assigned after init is never subscribed to status changes.
     */
    fun init(looper: Looper, netSource: NetSource, hook: INetHook) {
        //规范exception处理方式
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Logs the exception and then passes it to any handler that was installed before, so
        // earlier crash handling still runs.
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            NetUtil.info(NetUtil.logger, "uncaught exception in ${thread.name}: $throwable")
            previousHandler?.uncaughtException(thread, throwable)
        }
        NetCore.mNetHook = hook
        NetCore.source = netSource
        initLongLinkOps()
        mDynamicTimeout = DynamicTimeout(hook)
        if (mLongLinkTaskManager != null) {
            //longlink连接变化事件
            mLongLinkTaskManager!!.subscribe(io.reactivex.functions.Consumer<Pair<Int, String?>>(this::onLongLinkConnStatusChange))
        }
        mZombieTaskManager = ZombieTaskManager(looper, this)
    }

    /**
     * longlink连接变化事件
     */
    override fun onLongLinkConnStatusChange(status: Pair<Int, String?>) {
        if (2 == status.first)  //连接成功时，立即重新发送失败待重发队列
            // Failed tasks parked in the zombie manager are resent as soon as the long link
            // reports status 2.
            mZombieTaskManager!!.redoTasks()
        connStatusCallBack()
    }

    //longLink网络错误回调
    override fun onLongLinkNetworkError(errType: Int, errCode: Int, ip: String?, port: Int) {
        // Only errType 0 triggers a resend of parked tasks; any other error type is ignored here.
        if (errType == 0) {
            mZombieTaskManager!!.redoTasks()
        }
    }

    /**
     * Ignored while networking is disabled. Otherwise it resets the dynamic timeout, informs the
     * long link, and resends zombie and short-link tasks.
     */
    fun onNetworkChange(connected: Boolean) {
        if (!mEnableNet) {
            return
        }
        mDynamicTimeout.resetStatus()
        if (mLongLinkTaskManager != null) {
            mLongLinkTaskManager!!.NetworkChange(connected)
        }
        mZombieTaskManager!!.redoTasks()
        if (mShortLinkTaskManager != null) {
            mShortLinkTaskManager!!.redoTasks()
        }
    }

    /**
     * A task ends through the hook when errType is 0, failHandle is -14 or from is 3. Otherwise
     * the task is offered to the zombie manager. Example: errType 1, from 1, failHandle 0 and
     * saveTask returning true give 0 with no end callback, and the task waits for a later redo.
     */
    override fun onTaskResultLong(
        from: Int,
        errType: Int,
        errCode: Int,
        failHandle: Int,
        task: Task,
        taskCostTime: Long
    ): Int {
        if (errType == 0 || -14 == failHandle) {
            return mNetHook.onTaskEndLong(
                task.taskId,
                task.cmdId,
                task.userContext,
                errType,
                errCode
            )
        } else if (3 == from) {
            return mNetHook.onTaskEndLong(
                task.taskId,
                task.cmdId,
                task.userContext,
                errType,
                errCode
            )
        } else {
            if (!mZombieTaskManager!!.saveTask(task, taskCostTime)) {
                return mNetHook.onTaskEndLong(
                    task.taskId,
                    task.cmdId,
                    task.userContext,
                    errType,
                    errCode
                )
            }
        }
        return 0
    }

    /**
     * Same rules as onTaskResultLong, except that errType -15 also ends the task at once and the
     * short end callback is used.
     */
    override fun onTaskResultShort(
        from: Int,
        errType: Int,
        errCode: Int,
        failHandle: Int,
        task: Task,
        taskCostTime: Long
    ): Int {
        if (errType == 0 || -14 == failHandle || errType == -15) {
            return mNetHook.onTaskEndShort(
                task.taskId,
                task.cmdId,
                task.userContext,
                errType,
                errCode
            )
        } else if (3 == from) {
            return mNetHook.onTaskEndShort(
                task.taskId,
                task.cmdId,
                task.userContext,
                errType,
                errCode
            )
        } else {
            if (!mZombieTaskManager!!.saveTask(task, taskCostTime)) {
                return mNetHook.onTaskEndShort(
                    task.taskId,
                    task.cmdId,
                    task.userContext,
                    errType,
                    errCode
                )
            }
        }
        return 0
    }

    fun ready(): Boolean {
        // Reports not ready whenever no long-link manager is set.
        return if (mLongLinkTaskManager != null) {
            mLongLinkTaskManager!!.ready()
        } else false
    }

    /**
     * Forces a reconnect by disconnecting the long link with 10000, asking it to reconnect, then
     * resending long-link, zombie and short-link tasks in that order.
     */
    fun redoTasks() {
        if (mLongLinkTaskManager != null) {
            mLongLinkTaskManager!!.disconnect(10000)
        }
        if (mLongLinkTaskManager != null) {
            mLongLinkTaskManager!!.makeSureConnected()
        }
        if (mLongLinkTaskManager != null) {
            mLongLinkTaskManager!!.redoTasks()
        }
        mZombieTaskManager!!.redoTasks()
        if (mShortLinkTaskManager != null) {
            mShortLinkTaskManager!!.redoTasks()
        }
    }

    /**
     * Passes the retry to the short link first and then to the long link, each only if its manager
     * is set.
     */
    override fun retryTasks(errType: Int, errCode: Int, failHandle: Int, srcTaskId: Int) {
        if (mShortLinkTaskManager != null) {
            mShortLinkTaskManager!!.retryTasks(errType, errCode, failHandle, srcTaskId)
        }
        if (mLongLinkTaskManager != null) {
            mLongLinkTaskManager!!.retryTasks(errType, errCode, failHandle, srcTaskId)
        }
    }

    fun setReady(ready: Boolean) {
        if (mLongLinkTaskManager != null) {
            mLongLinkTaskManager!!.setReady(ready)
        }
    }

    /**
     * Resets the long-link connection and then disconnects it with the same 10000 argument used by
     * redoTasks.
     */
    override fun startReset() {
        NetUtil.info(NetUtil.logger, "reset connect")
        if (mLongLinkTaskManager != null) {
            mLongLinkTaskManager!!.resetConnect()
        }
        if (mLongLinkTaskManager != null) {
            mLongLinkTaskManager!!.disconnect(10000)
        }
    }

    /**
     * Checks run in order, and every rejection ends through onTaskEndLong whatever channel was
     * chosen: invalid task (2, -12), no channel left (2, -5), network-sensitive task with netInfo
     * -1 and no connected long link (2, -6). Example: channelSelect 1 with an empty cgi becomes 0
     * in validAndInitDefault and then ends with (2, -5).
     */
    override fun startTask(task: Task) {
        if (!validAndInitDefault(task)) {
            mNetHook.onTaskEndLong(task.taskId, task.cmdId, task.userContext, 2, -12)
            return
        }
        if (task.channelSelect == 0) {
            mNetHook.onTaskEndLong(task.taskId, task.cmdId, task.userContext, 2, -5)
            return
        }
        if (task.networkStatusSensitive) {
            if (-1 == mNetHook.netInfo) {
                if (mLongLinkTaskManager == null || 2 != mLongLinkTaskManager!!.connectStatus()) {
                    mNetHook.onTaskEndLong(task.taskId, task.cmdId, task.userContext, 2, -6)
                    return
                }
            }
        }
        // While networking is disabled, tasks are queued. The queue is bounded at 32, so a task
        // that does not fit ends at once with (2, -3).
        if (!mEnableNet) {
            NetUtil.info(NetUtil.logger, "Network not enable yet, cache it!")
            if (!mWaiting.offer(task)) {
                mNetHook.onTaskEndLong(task.taskId, task.cmdId, task.userContext, 2, -3)
            }
            return
        }
        startTaskImpl(task)
    }

    /**
     * Sends an accepted task on a concrete channel and reports a failed start through the end
     * callback of the channel that was tried.
     */
    internal fun startTaskImpl(task: Task) {
        //不管怎么样都确保长链接可用
        if (mLongLinkTaskManager == null || 2 != mLongLinkTaskManager!!.connectStatus()) {
            if (task.channelSelect and 2 != 0) {
                // Warms up the long link only for tasks that allow it (bit 2), and only while the
                // app is in the foreground and has been for at most 900000 ms of the last
                // foreground change.
                if (ActiveLogic.foreground && 900000 >= NetUtil.now() - ActiveLogic.lastForegroundChangeTime()) {
                    if (mLongLinkTaskManager != null) {
                        mLongLinkTaskManager!!.makeSureConnected()
                    }
                }
            }
        }
        // Local codes are the reverse of task.channelSelect: 2 means the short link was tried, 1
        // the long link, and -1 no channel. They pick the end callback on failure.
        var channelSelect: Int
        // A cmdId listed in mustLongLinkOps overrides whatever channel the caller chose and forces
        // the long link, even when no long link manager exists, in which case the task fails with
        // (2, -3) through the long link end callback.
        if (NetSource.mustLongLinkOps.contains(task.cmdId)) {
            //配置了必须走长链接的，走长链接
            NetUtil.info(NetUtil.logger, "EVENT_NET  走的是长链接:" + task.cmdId)
            task.channelSelect = 2
        }
        NetUtil.info(NetUtil.logger, "EVENT_NET  task.channelSelect is " + task.channelSelect)
        var starttask = false
        //1:短链接, 2:长链接, 3:长短链都可以
        when (task.channelSelect) {
            1 -> {
                //短链接
                channelSelect = 2
                starttask = mShortLinkTaskManager!!.startTask(task)
            }
            2 -> {
                //长链接
                channelSelect = 1
                if (mLongLinkTaskManager == null) {
                    channelSelect = -1
                    mNetHook.onTaskEndLong(task.taskId, task.cmdId, task.userContext, 2, -3)
                } else {
                    starttask = mLongLinkTaskManager!!.startTask(task)
                }
            }
            // Uses the long link only if it is connected (status 2). With channelStrategy 1 it
            // also requires the long link's task count to be within
            // kFastSendUseLonglinkTaskCntLimit; otherwise it falls back to the short link.
            3 -> {
                //长短链都可以
                var useLonglink =
                    mLongLinkTaskManager != null && 2 == mLongLinkTaskManager!!.connectStatus()
                //FastSend模式下，当longlink tasks count > kFastSendUseLonglinkTaskCntLimit，需要走shortlink
                if ((useLonglink) && task.channelStrategy == 1) {
                    useLonglink =
                        mLongLinkTaskManager != null && mLongLinkTaskManager!!.taskCount() <= kFastSendUseLonglinkTaskCntLimit
                }
                //long link status is not ready
                if (!useLonglink) { //短链接
                    channelSelect = 2
                    starttask = mShortLinkTaskManager!!.startTask(task)
                } else {
                    //长链接
                    channelSelect = 1
                    if (mLongLinkTaskManager == null) {
                        channelSelect = -1
                    } else {
                        starttask = mLongLinkTaskManager!!.startTask(task)
                    }
                }
            }
            else -> channelSelect = -1
        }
        // A start that fails with channelSelect of -1 is only logged here and no end callback is
        // sent here; a missing long link manager has already been reported above.
        if (!starttask) {
            NetUtil.info(
                NetUtil.logger,
                "taskId=" + task.taskId + ";cmdId=" + task.cmdId + ", error starttask (2, -3)"
            )
            //回调： start 失败
            if (channelSelect == 2) {
                NetUtil.info(NetUtil.logger, " start 失败，回调短链接")
                mNetHook.onTaskEndShort(
                    task.taskId,
                    task.cmdId,
                    task.userContext,
                    2,
                    -3
                )
            } else if (channelSelect == 1) {
                NetUtil.info(NetUtil.logger, " start 失败，回调长链接")
                mNetHook.onTaskEndLong(
                    task.taskId,
                    task.cmdId,
                    task.userContext,
                    2,
                    -3
                )
            }
        } else {
            // Only a successful start notifies the zombie manager.
            mZombieTaskManager!!.onNetCoreStartTask()
        }
    }

    /**
     * Removes every waiting entry with this id, then returns 2, 1 or 3 for the first manager
     * (short, long, zombie) that stops it. A task found only in the waiting queue is removed but
     * still returns -1.
     */
    fun stopTask(taskId: Int): Int {
        //从等待列表中移除
        val waitingIterator = mWaiting.iterator()
        while (waitingIterator.hasNext()) {
            if (waitingIterator.next().taskId == taskId) {
                waitingIterator.remove()
            }
        }
        //从shortlink 中取消
        if (mShortLinkTaskManager?.stopTask(taskId) == true) {
            return 2
        }
        //从longlink 中取消
        if (mLongLinkTaskManager != null && mLongLinkTaskManager!!.stopTask(taskId)) {
            return 1
        }
        //从待重发列表中取消
        if (mZombieTaskManager!!.stopTask(taskId)) {
            return 3
        }
        NetUtil.info(NetUtil.logger, "task not found taskId=$taskId")

        //没有找到任务
        return -1
    }

    /**
     * Rejects a serverProcessCost above 120000 or a retryCount above 30; otherwise it normalises
     * the task in place and accepts it.
     */
    internal fun validAndInitDefault(task: Task): Boolean {
        if (120000 < task.serverProcessCost) {
            return false
        }
        if (30 < task.retryCount) {
            return false
        }
        if (600000 < task.totalTimeout) {
            // Longer timeouts are clamped rather than rejected: 900000 becomes 600000.
            task.totalTimeout = 600000
        }
        if (task.channelSelect and 1 != 0) {
            if (task.cgi.isNullOrEmpty()) {
                //shortlink 需要通过cgi发送, 此处做保护。防止修改cgi的task时，未同步修改channel
                task.channelSelect = task.channelSelect and 1.inv()
            }
        }
        if (task.retryCount < 0) {
            // Any negative retryCount, such as -1, becomes 2; 0 stays 0.
            task.retryCount = 2 //default retrycount
        }
        return true
    }

}
