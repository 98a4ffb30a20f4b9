/*
 * Runs request tasks over one long-lived link and reports each task's outcome through callbacks.
 * startTask queues a TaskProfile and triggers a send pass. In that pass, runOnStartTask checks
 * auth and the connection, encodes each task, sets its timeouts and hands it to LongLink. The link
 * then reports progress through onSend, onRecv and onResponse, and runOnTimeout fails tasks that
 * take too long. Every outcome goes through singleRespHandle, which either re-arms a task for
 * retry or finishes it. batchErrorRespHandle also tunes the shared retry throttle
 * (mLastBatchErrorTime, mRetryInterval) and the link-health counter mTimeoutTasks, which can force
 * a disconnect.
 */
package com.dorvinia.tcp

import com.dorvinia.lizhifm.quasafen.services.stn.ActiveLogic
import com.dorvinia.lizhifm.quasafen.services.stn.Callback
import com.dorvinia.lizhifm.quasafen.services.stn.DynamicTimeout
import com.dorvinia.lizhifm.quasafen.services.stn.NetSource
import com.dorvinia.lizhifm.quasafen.util.ITHttpUtils
import com.dorvinia.lizhifm.quasafen.util.ITRDStatUtils
import com.dorvinia.socket.network.task.ConnectProfile
import com.dorvinia.socket.network.task.INetHook
import com.dorvinia.socket.network.task.Task
import com.dorvinia.socket.network.task.TaskManager
import com.dorvinia.socket.network.task.TaskProfile
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.RDStatUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.disposables.DisposableHelper
import java.nio.ByteBuffer
import java.util.BitSet
import java.util.Queue
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

class LongLinkTaskManager(
    val mDynamicTimeout: DynamicTimeout,
    activeLogic: ActiveLogic,
    val mLongCallback: Callback,
    netSource: NetSource,
    netHook: INetHook,
    context: CoroutineContext
) : TaskManager(netHook, context), LongLink.Callback {

    /**
     * Set when a task is sent on a link whose start time differs from mLastLinkTime, so the first
     * successful response on each new link posts a first-response report once.
     */
    private var mIsFirst: Boolean = false
    private var mLastLinkTime: Long = 0L
    val MAX_VALUE = 65536
    /**
     * One bit per cmdId, set after any successful response for that command; linkBad treats a
     * failure on such a command as stronger evidence that the link is bad.
     */
    private val mHasRemoteSvc = BitSet(MAX_VALUE)
    private var mLastBatchErrorTime: Long = 0L // ms
    /**
     * Minimum gap after the last batch error before already-retried tasks may be sent again; 0
     * means no wait, 3000 is set after a non-type-2 batch error that leaves tasks queued.
     */
    private var mRetryInterval: Long = 0 // ms
    private var mTasksContinuousFailCount: Long = 0
    /**
     * Earliest time the next runOnTimeout scan may run, so scans happen at most once per 1000 ms.
     */
    private var mNextTimeoutCheck: Long = 0L
    /**
     * Link-health counter: linkBad raises it, linkRecovery clears it, and isLinkDead reports true
     * once it reaches 2.
     */
    private var mTimeoutTasks: Int = 0
    /**
     * Starts as the disposed marker, so the first dispose() in onLonkLinkStatus does nothing; it
     * later holds the 5-minute interval started on status 2.
     */
    private var mSync: Disposable = DisposableHelper.DISPOSED
    internal val longLink: LongLink = LongLink(netSource, mNetHook, this, coroutineContext)
    internal val longLinkConnectMonitor: LongLinkConnectMonitor

    /**
     * The status subscription is made before runLoop starts, so status changes observed while the
     * loop runs reach onLonkLinkStatus.
     */
    init {
        longLink.linkStatus.subscribe {
            onLonkLinkStatus(it)
        }
        longLinkConnectMonitor = LongLinkConnectMonitor(longLink, activeLogic, mNetHook)
        runLoop()
    }

    override fun ready(): Boolean {
        return longLink.ready
    }

    /**
     * Fails every running task with errType 2 and errCode -7. A task with retries left is re-armed
     * rather than removed. InitSendParam then clears send state for all of them.
     */
    override fun redoTasks() {
        val finished = ArrayList<TaskProfile>()
        for (i in mTaskList) {
            i.lastFailedDyntimeStatus = 0
            if (i.runningId) {
                NetUtil.info(
                    NetUtil.logger,
                    "task redo, taskId=" + i.task.taskId + ";cmdId=" + i.task.cmdId
                )
                singleRespHandle(
                    finished,
                    i,
                    2,
                    -7,
                    -1,
                    longLink.profile
                )

                // 结束后初始化一下发送参数
                i.InitSendParam()
            }
        }

        mTaskList.removeAll(finished)
        // Clearing the interval lets retried tasks go out on the triggered pass without waiting
        // for the batch-error throttle.
        mRetryInterval = 0
        triggerSend()
    }

    override fun resetConnect() {
        longLink.resetConnect()
    }

    override fun retryTasks(errType: Int, errCode: Int, failHandle: Int, srcTaskId: Int) {
        batchErrorRespHandle(mTaskList, errType, errCode, failHandle, true, srcTaskId)
        triggerSend()
    }

    override fun setReady(ready: Boolean) {
        longLink.ready = ready
    }

    /**
     * Applies singleRespHandle to the tasks whose ids are in srcTaskId; when isRunOnly is set,
     * only running tasks count. It then updates the throttle and link state. Example: with errType
     * 3, a task still queued sets mRetryInterval to 3000. With failHandle -12, the link is dropped
     * and the interval is zeroed.
     */
    private fun batchErrorRespHandle(
        tasks: Queue<TaskProfile>,
        errType: Int,
        errCode: Int,
        failHandle: Int,
        isRunOnly: Boolean,
        vararg srcTaskId: Int
    ) {
        val finished = ArrayList<TaskProfile>()
        // Duplicate ids collapse in the set, so a task listed twice is handled once.
        val set = mutableSetOf<Int>().apply {
            srcTaskId.forEach {
                add(it)
            }
        }
        for (i in tasks) {
            if (!isRunOnly || i.runningId) {
                if (set.contains(i.task.taskId)) {
                    singleRespHandle(
                        finished,
                        i,
                        errType,
                        errCode,
                        failHandle,
                        longLink.profile
                    )
                }
            }
        }

        // Finished tasks are taken out of the queue before checking isEmpty, so only tasks still
        // pending (including re-armed retries) decide whether a retry interval is set.
        removeFinish(tasks, finished)

        mLastBatchErrorTime = NetUtil.now()
        if (2 != errType) {
            if (!tasks.isEmpty()) {
                mRetryInterval =
                    3 * 1000L
            }
        }

        if (-12 == failHandle) {
            longLink.disconnect(10007)
            mRetryInterval = 0
        }

        // isLinkDead is checked after linkBad may have run inside singleRespHandle. A dead link is
        // dropped and the counter cleared, so the next reconnect starts at zero.
        if (isLinkDead()) {
            longLink.disconnect(10016)
            linkRecovery()
        }
    }

    /**
     * Walks the queue once, sending every task that is ready. Already-running tasks are skipped
     * but still counted in serno. Pending-auth tasks and throttled retries wait. Failed checks end
     * or re-arm tasks through singleRespHandle. The pass stops entirely while the link is not
     * connected, or when the flow-control hook refuses.
     */
    override fun runOnStartTask(synList: Queue<TaskProfile>, finished: MutableList<TaskProfile>) {
        val now = NetUtil.now()
        // True once the retry interval has elapsed. Example: last batch error at 10000, interval
        // 3000, now 12000 gives 2000 >= 3000, which is false, so retried tasks wait this pass.
        val isFrequencyLimit = ((now - mLastBatchErrorTime) >= mRetryInterval)
        // mNetHook.checkAuthed is queried at most once per pass, and only when some task needs
        // auth; the result is reused for later tasks.
        var authCheckValue = false
        var loginStatus = 0
        var authStatus = 0
        var serno = 0
        for (task in synList) {
            task.endQueueTime = NetUtil.now()

            if (task.runningId) {
                // serno is the task's position among tasks in flight. firstPkgTimeout adds one
                // kInc per earlier task, so later tasks get longer first-packet timeouts.
                serno++
                continue
            }

            if (task.task.needAuthed) {
                if (!authCheckValue) {
                    val p = mNetHook.checkAuthed(false)
                    loginStatus = p.first
                    authStatus = p.second
                    authCheckValue = true
                }

                // A login status of 0 or 3 is only logged; the auth status below decides what
                // happens to the task.
                if (0 == loginStatus || 3 == loginStatus) {
                    NetUtil.info(
                        NetUtil.logger,
                        "Should not send auth op before login! taskId=" + task.task.taskId + ";cmdId=" + task.task.cmdId
                    )
                }

                if (0 == authStatus || 1 == authStatus) {
                    NetUtil.info(
                        NetUtil.logger,
                        "Auth pending, taskId=" + task.task.taskId + ";cmdId=" + task.task.cmdId
                    )
                    continue
                }

                if (3 == authStatus) {
                    singleRespHandle(
                        finished,
                        task,
                        2,
                        -10,
                        -14,
                        longLink.profile
                    )
                    continue
                }
            }

            // retryCount above remainRetryCount means the task has already used a retry, so it
            // obeys the batch-error throttle; a first attempt is never throttled.
            if (task.task.retryCount > task.remainRetryCount) {
                if (!isFrequencyLimit) {
                    continue
                }
            }

            // While not connected, a task already bound to an earlier connection (non-zero
            // channelId) is ended through singleRespHandle with failHandle -11. The pass then
            // returns, so no later task is tried until the next pass.
            if (!longLinkConnectMonitor.makeSureConnected()) {
                if (0L != task.channelId) {
                    singleRespHandle(
                        finished,
                        task,
                        2,
                        -14,
                        -11,
                        longLink.profile
                    )
                }

                NetUtil.info(
                    NetUtil.logger,
                    "connecting, delay. taskId=" + task.task.taskId + ";cmdId=" + task.task.cmdId
                )
                return
            }

            // mCodecBuf is shared by all tasks in the pass; it must be reset before each encode so
            // req2Buf writes only this task's bytes.
            mCodecBuf.reset()

            task.transferProfile.loopStartTaskTime = NetUtil.now()
            this.mTaskStat.onTaskWait(
                task.transferProfile.loopStartTaskTime,
                task.startTaskTime
            )

            // A non-zero return from encoding ends the task as errType 4 with failHandle -14,
            // which never retries.
            if (0 != req2Buf(
                    task.task.taskId,
                    task.task.cmdId,
                    task.task.userContext,
                    mCodecBuf,
                    TAG!!
                )
            ) {
                singleRespHandle(
                    finished,
                    task,
                    4,
                    0,
                    -14,
                    longLink.profile
                )
                continue
            }

            // A task bound to a different connection start time than the current link is ended
            // with failHandle -14 instead of being resent on the new link.
            if (0L != task.channelId && longLink.profile.startTime != task.channelId) {
                singleRespHandle(
                    finished, task, 2, -14, -14, longLink.profile
                )
                continue
            }

            val buffer = ByteBuffer.wrap(mCodecBuf.toByteArray())
            task.transferProfile.firstPkgTimeout = firstPkgTimeout(
                task.task.serverProcessCost.toLong(),
                buffer.remaining().toLong(),
                serno,
                mDynamicTimeout.status
            )
            // Tasks with a positive serverProcessCost record status 1 instead of the dynamic
            // timeout's current status.
            task.currentDyntimeStatus =
                if (task.task.serverProcessCost <= 0) mDynamicTimeout.status else 1
            task.transferProfile.readWriteTimeout =
                readWriteTimeout(task.transferProfile.firstPkgTimeout)
            task.transferProfile.sendDataSize = buffer.remaining()

            // The boolean returned by send becomes runningId, so a failed send leaves the task
            // queued as not running for a later pass.
            task.runningId = longLink.send(task.task, buffer)
            task.channelId = longLink.profile.startTime

            if (mLastLinkTime != task.channelId) {
                mIsFirst = true
                mLastLinkTime = task.channelId
            }

            if (!task.runningId) {
                NetUtil.warn(
                    NetUtil.logger,
                    "task add into LongLink readwrite fail taskId=" + task.task.taskId + ";cmdId=" + task.task.cmdId
                )
                continue
            }

            NetUtil.info(
                NetUtil.logger,
                "task add into LongLink readWrite taskId=" + task.task.taskId + ";cmdId=" + task.task.cmdId + ", size=" + task.transferProfile.sendDataSize + ", timeout(" + "firstPkg=" + task.transferProfile.firstPkgTimeout + ", rw=" + task.transferProfile.readWriteTimeout + ", task=" + task.taskTimeout + "), retry=" + task.remainRetryCount + ", curTime=" + now + ", startTaskTime=" + task.startTaskTime + ","
            )

            // Send-only tasks finish with success as soon as they are handed to the link; no
            // response is awaited.
            if (task.task.sendOnly) {
                singleRespHandle(finished, task, 0, 0, 0, longLink.profile)
            }

            // The flow-control check runs at most once per task. On refusal the current task has
            // already been sent, and the loop stops before serno is incremented or later tasks are
            // sent.
            if (!task.antiAvalancheChecked) {
                task.antiAvalancheChecked = true
                if (!mNetHook.avalancheCheck(task.task, mCodecBuf.size())) {
                    NetUtil.warn(NetUtil.logger, "Flow control break loop")
                    break
                }
            }
            serno++
        }
    }

    /**
     * Each status change cancels the previous periodic timer. Status 2 clears link health, starts
     * a send pass and begins calling onPush with cmd 128 and an empty body every 5 minutes. Status
     * 3 runs redoTasks on running tasks.
     */
    private fun onLonkLinkStatus(status: Pair<Int, String>) {
        val connectStatus = status.first
        mSync.dispose()
        if (2 == connectStatus) {
            linkRecovery()
            triggerSend()
            mSync = Observable.interval(5 * 60 * 1000L, TimeUnit.MILLISECONDS).subscribe {
                mNetHook.onPush(0, 128, ByteArray(0))
            }
        } else if (3 == connectStatus) {
            redoTasks()
        }
    }

    /**
     * Throttled to one scan per second. Read-write timeouts collect ids and later go through
     * batchErrorRespHandle with failHandle -10, which feeds linkBad. Whole-task timeouts finish at
     * once with failHandle -15 and raise the link's timeout counter. Ten or more counted timeouts
     * force a disconnect and reconnect.
     */
    override fun runOnTimeout(synList: Queue<TaskProfile>, finished: MutableList<TaskProfile>) {
        val now = NetUtil.now()
        if (now < mNextTimeoutCheck) {
            return
        }

        mNextTimeoutCheck = 1000 + now

        val taskTimeOutList = ArrayList<Int>()
        var isGlobalTimeout = false
        var errCode = 0
        for (task in synList) {
            // startSendTime must be set (by onSend) for the read-write check to apply. Because
            // onSend refreshes startSendTime on each send, a resent task gets a fresh window.
            if (task.runningId && 0L < task.transferProfile.startSendTime && (now - task.transferProfile.startSendTime) >= task.transferProfile.readWriteTimeout) {
                NetUtil.info(
                    NetUtil.logger,
                    "task read-write timeout, taskId=" + task.task.taskId + ";cmdId=" + task.task.cmdId + ", startSendTime=" + task.transferProfile.startSendTime + ", readWriteTimeOut=" + task.transferProfile.readWriteTimeout
                )
                errCode = -502
                taskTimeOutList.add(task.task.taskId)
            }

            if ((now - task.startTaskTime) >= task.taskTimeout) {
                NetUtil.info(
                    NetUtil.logger,
                    "task timeout, taskId=" + task.task.taskId + ";cmdId=" + task.task.cmdId + ", startSendTime=" + task.transferProfile.startSendTime + ", curTime=" + now + ", timeout=" + task.taskTimeout
                )
                // failHandle -15 makes singleRespHandle finish the task even if retries remain.
                singleRespHandle(finished, task, 2, -1, -15, longLink.profile)
                isGlobalTimeout = true
                longLink.mTaskTimeoutCount.incrementAndGet()
                taskTimeOutList.add(task.task.taskId)
            }
        }

        // Task-timeout tasks are removed here, so only ids of tasks still in synList can match in
        // the batch calls below.
        removeFinish(synList, finished)

        val srcTaskId = taskTimeOutList.toIntArray()
        if (0 != errCode) {
            mDynamicTimeout.CgiTaskStatistic("", -1, 0)
            batchErrorRespHandle(synList, 3, errCode, -10, true, *srcTaskId)
            mLongCallback.onLongLinkNetworkError(3, errCode, longLink.profile.ip, longLink.profile.port)
        } else if (isGlobalTimeout) {
            batchErrorRespHandle(synList, 3, -1, -1, true, *srcTaskId)
        }

        // The counter lives on the link and is reset by readTimeoutReset before the forced
        // reconnect.
        if (longLink.mTaskTimeoutCount.get() >= 10) {
            NetUtil.info(
                NetUtil.logger,
                "mTaskTimeoutCount>10,reset connect"
            )
            longLink.readTimeoutReset()
            longLink.disconnect(10020)
            longLink.makeSureConnectedInner()
        }
    }


    /**
     * Returns false when the task is re-armed for retry and true when it is finished and added to
     * `finished`. Callers must still remove finished tasks from their queue. Example: errType 2,
     * failHandle -1, two retries left drops remainRetryCount to 1 and returns false. With
     * failHandle -14 or -15, or no retries left, the task always finishes.
     */
    private fun singleRespHandle(
        finished: MutableList<TaskProfile>,
        task: TaskProfile,
        errType: Int,
        errCode: Int,
        handleType: Int,
        connProfile: ConnectProfile
    ): Boolean {

        task.transferProfile.connectProfile = connProfile

        var failHandle = handleType
        // A success clears the shared retry interval and the consecutive-failure count; any error
        // increments that count.
        if (0 == errType) {
            mRetryInterval = 0
            mTasksContinuousFailCount = 0
        } else {
            ++mTasksContinuousFailCount
        }

        val now = NetUtil.now()
        // linkBad runs before the retry decision, so a -10 failure counts against the link whether
        // or not the task is retried.
        if (-10 == failHandle) {
            linkBad(task)
        }

        // With no retries left, failHandle is forced to -14, so the callback sees the no-retry
        // value.
        if (0 >= task.remainRetryCount) {
            failHandle = -14
        }

        if (0 < task.remainRetryCount) {
            if (0 != errType) {
                if (-14 != failHandle && -15 != failHandle) {
                    --task.remainRetryCount
                    task.transferProfile.errorType = errType
                    task.transferProfile.errorCode = errCode
                    task.pushHistory()
                    // The task keeps its place in the queue with send state cleared, so a later
                    // runOnStartTask pass sends it again.
                    task.InitSendParam()
                    return false
                }
            }
        }

        task.endTaskTime = now

        val longLinkErrCode = mLongCallback.onTaskResultLong(
            1,
            errType,
            errCode,
            failHandle,
            task.task,
            now - task.startTaskTime
        )

        // The callback's code is used only for a running, non-send-only task that succeeded;
        // otherwise the given errCode is kept.
        task.errCode =
            if (task.task.sendOnly || !task.runningId || 0 != errType) {
                errCode
            } else {
                longLinkErrCode
            }
        task.errType = errType
        task.transferProfile.errorType = errType
        task.transferProfile.errorCode = errCode
        task.pushHistory()

        // Clears the reference to this TaskProfile that startTask stored, once the task is
        // finished.
        task.task.userContext = null

        mTaskStat.onTaskLife(task.endTaskTime, task.startTaskTime)
        finished.add(task)
        return true
    }

    /**
     * An error reply goes to batchErrorRespHandle for that task. A success marks the cmdId as
     * served and clears link health, then decodes the body for the matching task. An unknown id is
     * offered to the push hook. Decode codes 251 and 252 recheck auth and fail every queued task
     * without retry; any other non-zero code fails only this task.
     */
    override fun onResponse(taskID: Int, cmdID: Int, errType: Int, errCode: Int, body: ByteArray) {
        if (errType != 0) {
            NetUtil.info(
                NetUtil.logger,
                "task error, taskId=" + taskID + ";cmdId=" + cmdID + ", errorType=" + errType + ", errorCode=" + errCode
            )
            batchErrorRespHandle(mTaskList, errType, errCode, -1, true, taskID)
            return
        } else {
            // The command is marked as served and link health is reset before the task lookup, so
            // this also happens for pushes and unknown ids.
            mHasRemoteSvc.set(cmdID, true)
            linkRecovery()
        }

        var task = locate(taskID)
        if (task == null) {
            if (mNetHook.isPushCmdId(taskID, cmdID, body)) {
                NetUtil.info(
                    NetUtil.logger,
                    "task push taskId=" + taskID + ";cmdId=" + cmdID + ", length=" + body.size
                )
                RDStatUtils.postPushEvent(taskID, cmdID, body.size)
                mNetHook.onPush(taskID, cmdID, body)

                return
            } else {
                NetUtil.info(
                    NetUtil.logger,
                    "task no found taskId=" + taskID + ";cmdId=" + cmdID + ", errType=" + errType + ", errCode=" + errCode
                )
            }
            return
        }

        task.transferProfile.receivedSize = body.size
        task.transferProfile.receiveDataSize = body.size
        task.transferProfile.lastReceivePkgTime = NetUtil.now()
        task.receiveEndTime = NetUtil.now()


        // Network cost is measured from the most recent send start, so a retried task reports only
        // its last attempt.
        val netCost = task.transferProfile.lastReceivePkgTime - task.transferProfile.startSendTime
        this.mTaskStat.onTaskNet(
            netCost,
            0,
            task.transferProfile.sentSize,
            body.size
        )
        val encodeResult = mNetHook.buf2Resp(
            task.task.taskId,
            task.task.cmdId,
            task.task.userContext,
            body,
            TAG!!
        )

        NetUtil.info(
            NetUtil.logger,
            "EVENT_NET  encodeResult is $encodeResult,taskId=$taskID,cmdId=$cmdID"
        )

        // networkStatistic
        task.transferProfile.loopEndTaskTime = NetUtil.now()
        this.mTaskStat.onTaskWork(
            task.transferProfile.loopEndTaskTime,
            task.transferProfile.loopStartTaskTime
        )
        val finished: MutableList<TaskProfile> = ArrayList()

        // mIsFirst is cleared on the first decoded response after a new link start, so the
        // first-response report is posted once per connection.
        if (mIsFirst) {
            mIsFirst = false
            if (ITHttpUtils.tcpAppdnsFailure && !ITHttpUtils.mReportTCP) {
                RDStatUtils.postEventAppdnsStatus(
                    longLink.buildTransactionReportData(), 0, 1, ITHttpUtils.tcpAppdnsTime, ITRDStatUtils.httpDNSFirst
                )
                ITHttpUtils.mReportTCP = true
            }

            RDStatUtils.postEventFirstRsp(
                longLink.buildTransactionReportData(),
                task.transferProfile.startSendTime, netCost.toInt()
            )
        }

        if (encodeResult != 0) {
            if (251 == encodeResult || 252 == encodeResult) {
                NetUtil.info(
                    NetUtil.logger,
                    "EVENT_NET  occur kTaskFailHandleSessionInvalid,kTaskFailHandleSessionTimeout"
                )
                mNetHook.checkAuthed(true)
                // Collects every queued task id, and the batch call runs with isRunOnly false, so
                // tasks not yet sent also fail with failHandle -14.
                val task = mTaskList.map {
                    it.task.taskId
                }.toIntArray()
                batchErrorRespHandle(mTaskList, 4, encodeResult, -14, false, *task)
            } else {
                NetUtil.info(
                    NetUtil.logger,
                    "EVENT_NET  task buf2Resp error TaskDecode. taskId=" + task.task.taskId + ";cmdId=" + task.task.cmdId + ", encodeResult=" + encodeResult
                )
                singleRespHandle(
                    finished, task, 4, encodeResult, -14, longLink.profile
                )
            }
        } else {
            NetUtil.info(
                NetUtil.logger,
                "EVENT_NET  task buf2Resp ok. taskId=" + task.task.taskId + ";cmdId=" + task.task.cmdId
            )

            // Feeds the dynamic timeout with the total bytes sent plus received and the elapsed
            // time since the last send start.
            this.mDynamicTimeout.CgiTaskStatistic(
                task.task.cgi,
                task.transferProfile.sendDataSize + body.size,
                NetUtil.now() - task.transferProfile.startSendTime
            )

            singleRespHandle(
                finished, task, 0, 0, encodeResult, longLink.profile
            )
            // A zero error type reports that the link worked after a good response.
            mLongCallback.onLongLinkNetworkError(0, 0, "", 0)
        }
        removeFinish(mTaskList, finished)
    }

    override fun onSendEnd(taskId: Int) {
        val task = locate(taskId)
        if (task != null) {
            task.sendEndTime = NetUtil.now()
            NetUtil.info(NetUtil.logger, "profile.sendEndTime=${task.sendEndTime}")
        }
    }

    /**
     * Records receive progress for a known task. Always returns 0, and an unknown id is ignored.
     */
    override fun onRecv(
        taskId: Int,
        cmdId: Int,
        recvCacheLen: Int,
        totalRecvLen: Int,
        cost: Long
    ): Int {
        val task = locate(taskId)
        if (task != null) {
            task.receiveStartTime = NetUtil.now()
            task.transferProfile.receivedSize = recvCacheLen
            task.transferProfile.receiveDataSize = totalRecvLen
            task.transferProfile.lastReceivePkgTime = NetUtil.now()
            NetUtil.debug(
                NetUtil.logger,
                "taskId=$taskId;cmdId=$cmdId, cachedSize=$recvCacheLen, totalSize=$totalRecvLen"
            )
        }
        return 0
    }

    override fun onSend(taskId: Int) {
        val task = locate(taskId)
        if (task != null) {
            // firstStartSendTime is set only on the first send, while startSendTime is refreshed
            // on every send and drives the read-write timeout.
            if (0L == task.transferProfile.firstStartSendTime) {
                task.transferProfile.firstStartSendTime = NetUtil.now()
            }
            task.transferProfile.startSendTime = NetUtil.now()
            task.sendStartTime = NetUtil.now()
            task.transferProfile.sentSize = task.transferProfile.sendDataSize
            NetUtil.debug(
                NetUtil.logger,
                "taskId=" + task.task.taskId + ";cmdId=" + task.task.cmdId + ", startSendTime=" + task.transferProfile.startSendTime
            )
        }
    }

    override fun makeSureConnected() {
        longLinkConnectMonitor.makeSureConnected()
    }

    /**
     * The TaskProfile is stored in task.userContext and passed to req2Buf and buf2Resp. Always
     * returns true; the send happens in the triggered pass.
     */
    override fun startTask(task: Task): Boolean {
        val tp = TaskProfile(task)
        task.userContext = tp

        mTaskList.add(tp)
        mTaskStat.onTaskAdd()
        triggerSend()
        return true
    }

    override fun taskCount() = taskCount

    override fun connectStatus(): Int {
        return longLink.connectStatus
    }

    override fun subscribe(status: Any) {
        // status must be a Consumer of Pair<Int, String>; anything else fails the cast.
        longLink.linkStatus.subscribe(status as Consumer<in Pair<Int, String>>)
    }

    override fun disconnect(reaseon: Int) {
        longLink.disconnect(reaseon)
    }

    override fun clearTasks() {
        longLink.clear()
        mTaskList.clear()
    }

    /**
     * The cancel is counted even when no task matches. The Long id is narrowed to Int before
     * comparing, and the link is told to stop only when a profile was removed.
     */
    override fun stopTask(taskId: Long): Boolean {
        mTaskStat.onTaskCancel()
        val lastProfile = NetUtil.removeIf0(mTaskList) {
            it.task.taskId == taskId.toInt()
        }

        if (lastProfile != null) {
            longLink.stop(lastProfile.task.taskId)
            return true
        }
        return false
    }

    override fun getLongLinkConnectMonitor(): Any = longLinkConnectMonitor


    /**
     * Returns true while auth is pending or succeeded. On auth status 3 it ends the task with
     * failHandle -14 into a throwaway list, removes it from mTaskList directly and returns false.
     */
    fun checkAuth(task: TaskProfile): Boolean {
        val pair = mNetHook.checkAuthed(false)
        val loginStatus = pair.first
        val authStatus = pair.second

        if (0 == loginStatus || 3 == loginStatus) {
            NetUtil.warn(
                NetUtil.logger,
                "Should not send auth op before login! taskId=${task.task.taskId};cmdId=${task.task.cmdId}"
            )
        }

        if (authStatus == 1 || authStatus == 0) {
            NetUtil.info(
                NetUtil.logger,
                "Auth pending, taskId=${task.task.taskId};cmdId=${task.task.cmdId}"
            )
            return true
        }

        if (3 == authStatus) {
            NetUtil.info(NetUtil.logger, "Auth fail")
            singleRespHandle(
                ArrayList(),
                task,
                2,
                -10,
                -14,
                longLink.profile
            )
            mTaskList.remove(task)
            return false
        } else if (2 == authStatus) {
            NetUtil.info(NetUtil.logger, " Auth success")
        }
        return true
    }



    /**
     * Example for netType other than 2, status not 2, lastPkgCost 0, 24576 bytes and serno 2:
     * 12000 plus 1000*24576/12288 = 14000, capped at 22000, plus 1500*2 gives 17000. For status 2
     * with no cost, a flat 7000 or 10000 is used before the serno increment.
     */
    private fun firstPkgTimeout(
        lastPkgCost: Long,
        tasksize: Long,
        serno: Int,
        dyntime_status: Int
    ): Long {
        var netType = mNetHook.getNetInfo()
        val kInc: Long = if (2 != netType) 1500 else 3000

        val kMaxFirstPkgTimeout: Long
        if (2 == dyntime_status && 0L == lastPkgCost) {
            kMaxFirstPkgTimeout = if (2 != netType)
                7000 else
                10000
        } else {
            val kBytePerSec: Long
            val kMinTimeout: Long
            val kMaxTimeout: Long
            if (2 != netType) {
                kBytePerSec = 12 * 1024
                kMinTimeout = 12 * 1000 //12s
                kMaxTimeout = 22 * 1000 //22s
            } else {
                kBytePerSec = 4 * 1024
                kMinTimeout = 15 * 1000 //15s
                kMaxTimeout = 30 * 1000 //30s
            }

            // A positive cost (the task's serverProcessCost) replaces the minimum and is not
            // capped; zero or negative uses the capped formula.
            if (0 < lastPkgCost) kMaxFirstPkgTimeout =
                lastPkgCost + 1000 * tasksize / kBytePerSec else {
                var kMaxTimeout_tmp = kMinTimeout + (1000 * tasksize / kBytePerSec)
                if (kMaxTimeout_tmp >= kMaxTimeout) kMaxTimeout_tmp = kMaxTimeout
                kMaxFirstPkgTimeout = kMaxTimeout_tmp
            }
        }
        return kMaxFirstPkgTimeout + (kInc * serno)
    }

    /**
     * Only tasks sent on the current connection count. For a command that has answered before, the
     * counter is set to 2 and then incremented to 3, so one such failure marks the link dead;
     * otherwise two failures are needed.
     */
    private fun linkBad(tp: TaskProfile) {
        if (tp.channelId == longLink.profile.startTime) {
            if (mHasRemoteSvc.get(tp.task.cmdId)) {
                mTimeoutTasks = 2
            }
            ++mTimeoutTasks
        }
    }

    private fun linkRecovery() {
        mTimeoutTasks = 0
    }

    /**
     * 是否超时超过一定量
     */
    private fun isLinkDead(): Boolean {
        return mTimeoutTasks >= 2
    }

    val taskCount: Int
        get() = mTaskList.size

    /**
     * Id -16 never matches a task, so its responses go through the push check in onResponse.
     */
    private fun locate(taskId: Int): TaskProfile? {
        return if (-16 == taskId) null else mTaskList.find {
            it.task.taskId == taskId
        }
    }

    /**
     * Adds a fixed transfer allowance to the first-packet timeout: 262144000 / 12288 = 21333 ms
     * (integer division) when netType is not 2, and 262144000 / 4096 = 64000 ms when it is 2.
     */
    private fun readWriteTimeout(firstPkgTimeout: Long): Long {
        var speed = 4 * 1024
        if (2 != mNetHook.getNetInfo()) {
            speed = 12 * 1024
        }
        return 8 * 32 * 1000 * (1024) / speed + firstPkgTimeout
    }

    /**
     * Records the dynamic timeout status of the failed attempt only while the task still has
     * retries left.
     */
    private fun setLastFailedStatus(task: TaskProfile) {
        if (0 < task.remainRetryCount) {
            task.lastFailedDyntimeStatus = task.currentDyntimeStatus
        }
    }
}
