/*
 * Runs short-link tasks as HTTPS POST requests inside coroutines. Each task tries the
 * dispatch-center or configured hosts in turn and switches to the long channel when every host
 * fails. startTask queues a TaskProfile and calls triggerSend. runOnStartTask encodes each idle
 * profile of the queue and launches httpSendRecv for it. runOnTimeout ends profiles that run past
 * their task timeout. A launched job either decodes a reply through onResponse or records failures
 * host by host, and outcomes go to the net hook, RDStatUtils and, when enabled, the dispatch
 * logic. Finished profiles are collected in a list and taken off the queue with removeFinish.
 */
package com.dorvinia.lizhi.sdk.network.http.manager

import com.zentezo.im5.sdk.core.IdGenerator
import com.zentezo.quasafen.configure.ConfigCenter
import com.zentezo.quasafen.dispatchcenter.DispatchCenterMgr
import com.zentezo.quasafen.dispatchcenter.DispatchLogic
import com.zentezo.quasafen.dispatchcenter.config.ConfigUtils2
import com.dorvinia.lizhifm.quasafen.model.QuasaFenAllConf
import com.dorvinia.lizhifm.quasafen.services.stn.Callback
import com.dorvinia.lizhifm.quasafen.services.stn.NetSource
import com.dorvinia.lizhifm.weaknetwork.stn.WeakNetworkLogic
import com.dorvinia.socket.network.http.HttpsUtils
import com.dorvinia.socket.network.http.ShortLinkOtherException
import com.dorvinia.socket.network.http.ShortLinkRequestException
import com.dorvinia.socket.network.http.ShortLinkResponseException
import com.dorvinia.socket.network.http.ShortLinkTimeoutException
import com.dorvinia.socket.network.task.INetHook
import com.dorvinia.socket.network.task.Task
import com.dorvinia.socket.network.task.TaskManager
import com.dorvinia.socket.network.task.TaskProfile
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.RDStatUtils
import com.dorvinia.socket.network.util.UrlUtils

import java.util.Queue
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * mLinkCallback receives final task results and netSource supplies the fallback host list; netHook
 * and context are handed to TaskManager.
 */
class ShortLinkTaskManager(
    val mLinkCallback: Callback,
    val netSource: NetSource,
    netHook: INetHook,
    context: CoroutineContext
): TaskManager(netHook, context) {

    override val TAG = "lzhttp"
    /**
     * Earliest time runOnTimeout scans again. Each scan moves it 1000 ahead, so calls in between
     * return at once: a scan at 5000 sets 6000, and a call at 5400 does nothing.
     */
    private var mNextTimeoutCheck: Long = 0

    /**
     * Starts true and is read with getAndSet(false) by both the task-timeout and the success stat
     * events, so only the first of those events in this manager's life carries true. Every other
     * event passes false.
     */
    private val mFisrt = AtomicBoolean(true)

    private val PER_REQUEST_TIMEOUT: Long = 12000L

    init {
        // The property initializers above run before this block, so the loop starts with them
        // already set.
        runLoop()
    }

    override fun clearTasks() {
        // Only drops queued profiles; jobs already launched for them keep running.
        mTaskList.clear()
    }

    override fun redoTasks() {
        triggerSend()
    }

    override fun retryTasks(errType: Int, errCode: Int, failHandle: Int, srcTaskId: Int) {
        // The error arguments are not used; like redoTasks it only calls triggerSend.
        triggerSend()
    }

    override fun runOnTimeout(synList: Queue<TaskProfile>, finished: MutableList<TaskProfile>) {
        val curTime = NetUtil.now()
        // Throttles the scan to at most once per 1000 of NetUtil.now().
        if (curTime >= mNextTimeoutCheck) {
            mNextTimeoutCheck = curTime + 1000
        } else {
            return
        }
        for (profile in synList) {
            // A read-write timeout is only logged and does not end the task. A startSendTime of 0
            // means nothing was sent yet, so such profiles are skipped.
            if (profile.runningJob != null && 0 < profile.transferProfile.startSendTime && curTime - profile.transferProfile.startSendTime >= profile.transferProfile.readWriteTimeout) {
                NetUtil.info(
                    NetUtil.getLogger(),
                    "${TAG} task read-write timeout, taskId=${profile.task.taskId};cmdId=${profile.task.cmdId}, startSendTime=${profile.transferProfile.startSendTime}, readWriteTimeOut=${profile.transferProfile.readWriteTimeout}"
                )
            }
            // The task timeout counts from startTaskTime across all host attempts. For example, a
            // task started at 1000 with taskTimeout 8000 ends on a scan at 9000.
            if (curTime - profile.startTaskTime >= profile.taskTimeout) {
                NetUtil.info(
                    NetUtil.getLogger(),
                    "${TAG} task timeout, taskId=${profile.task.taskId};cmdId=${profile.task.cmdId}, startSendTime=${profile.transferProfile.startSendTime}, curTime=${curTime}, timeout=${profile.taskTimeout}"
                )

                RDStatUtils.postEventHttpRespState(
                    profile.task?.transactionId ?: -1,
                    profile.task.cmdId,
                    4,
                    4,
                    curTime - profile.startTaskTime,
                    "timeout",
                    profile.task.currentHost ?: "",
                    profile.task.retryTimes,
                    mFisrt.getAndSet(false)
                )

                analyDispatch(false, profile.task.currentHost ?: "",
                    4)

                // Cancelling the job makes its isActive checks return, so the job does not finish
                // the profile a second time. The task is finished here through singleRespHandle
                // with errType 2 and result -15.
                profile.runningJob?.cancel()
                singleRespHandle(
                    finished,
                    profile,
                    2,
                    -1,
                    -15
                )
            }
        }
        // Removes the profiles that timed out in this pass from the queue.
        removeFinish(synList, finished)
    }

    override fun runOnStartTask(synList: Queue<TaskProfile>, finished: MutableList<TaskProfile>) {
        for (profile in synList) {
            // A profile whose job is still alive is in flight; invokeOnCompletion clears
            // runningJob when that job ends.
            if (profile.runningJob != null) {
                continue
            }
            // mCodecBuf is shared by all profiles of the pass. It is reset before each encode and
            // copied to buf, so the job keeps its own bytes while the next profile reuses the
            // buffer.
            mCodecBuf.reset()
            profile.transferProfile.loopStartTaskTime = NetUtil.now()
            mTaskStat.onTaskWait(profile.transferProfile.loopStartTaskTime, profile.startTaskTime)
            // A non-zero result from req2Buf ends the task at once with errType 4 and result -14,
            // and no request is sent.
            if (0 != req2Buf(
                    profile.task.taskId,
                    profile.task.cmdId,
                    profile.task.userContext,
                    mCodecBuf,
                    TAG
                )
            ) {
                singleRespHandle(
                    finished,
                    profile,
                    4,
                    -1,
                    -14
                )
                continue
            }
            val buf: ByteArray = mCodecBuf.toByteArray()
            httpSendRecv(buf, profile, synList)

            // The avalanche check runs only once per profile, right after its first send.
            if (profile.antiAvalancheChecked) {
                continue
            }

            profile.antiAvalancheChecked = true
            // mCodecBuf.size() is still this profile's encoded size, because the next reset only
            // happens in the next iteration. A false result stops the pass, and later profiles
            // wait for another pass.
            if (!mNetHook.avalancheCheck(profile.task, mCodecBuf.size())) {
                NetUtil.warn(NetUtil.getLogger(), "${TAG} Flow control break shortlink loop")
                break
            }
        }
    }

    override fun startTask(task: Task): Boolean {
        val profile = TaskProfile(task)

        // With zero retries left, singleRespHandle never takes its retry branch for these tasks
        // and reports every final result code as -14.
        profile.remainRetryCount = 0

        // The profile rides as the task's userContext, which req2Buf and buf2Resp receive.
        // singleRespHandle clears it when it finishes the task.
        task.userContext = profile

        mTaskList.add(profile)
        mTaskStat.onTaskAdd()
        triggerSend()
        // Always reports success, since the task is only queued here.
        return true
    }

    override fun stopTask(taskId: Long): Boolean {
        // The cancel counter is bumped even when no queued profile matches the id.
        mTaskStat.onTaskCancel()
        val ret: TaskProfile? = NetUtil.removeIf0(mTaskList) { profile ->
            profile.task.taskId.toLong() == taskId
        }
        if (null!=ret) {
            // Cancelling the removed profile's job stops any further host attempts.
            ret.runningJob?.cancel()
        }
        return null != ret
    }

    /**
     * Finishes a profile and returns true, or records the error and returns false when a retry is
     * allowed. A finished profile is added to finished, which the caller must pass to removeFinish
     * to drop it from the queue.
     */
    private fun singleRespHandle(
        finished: MutableList<TaskProfile>,
        profile: TaskProfile,
        errType: Int,
        errCode: Int,
        resultCode: Int
    ): Boolean {
        val curTime: Long = NetUtil.now()
        var once = resultCode

        // With no retries left, any result code becomes -14; a timeout passing -15 is reported as
        // -14.
        if (profile.remainRetryCount <= 0) {
            once = -14
        }
        // A retry needs retries left, a non-zero errType and a result other than -14 or -15. It
        // pushes the error into history and leaves the profile queued.
        if (profile.remainRetryCount > 0 &&
            0!=errType &&
            -14!=once &&
            -15!=once) {

            --profile.remainRetryCount

            profile.transferProfile.errorType = errType
            profile.transferProfile.errorCode = errCode

            profile.pushHistory()

            return false
        }

        profile.endTaskTime = curTime

        val resultCallback: Int = mLinkCallback.onTaskResultShort(
            2,
            errType,
            errCode,
            once,
            profile.task,
            profile.endTaskTime - profile.startTaskTime
        )

        // The callback's return value becomes errCode only for a task with errType 0 that is not
        // send-only and still has a job. Otherwise the given errCode is kept.
        profile.errCode =
            (if (profile.task.sendOnly || null == profile.runningJob || 0 != errType) errCode else resultCallback)
        profile.errType = errType

        profile.transferProfile.errorType = errType
        profile.transferProfile.errorCode = errCode
        profile.pushHistory()

        profile.task.userContext = null

        mTaskStat.onTaskLife(profile.endTaskTime, profile.startTaskTime)
        finished.add(profile)
        return true
    }

    /**
     * Launches the job that sends buf to each host in order until one outcome ends the task. It
     * stores the job in profile.runningJob so stopTask and runOnTimeout can cancel it.
     */
    private fun httpSendRecv(buf: ByteArray, profile: TaskProfile, synList: Queue<TaskProfile>) {
        // Each job has its own finished list, which it passes to removeFinish from inside the
        // coroutine.
        val finished: MutableList<TaskProfile> = mutableListOf()

        val job = launch {
            val task: Task = profile.task

            val hosts = mutableListOf<Any>()
            // Dispatch-center URLs for the configured app id, filtered by UrlUtils.filterHttpsUrl,
            // take priority. netSource's hosts are used only when that list is null or empty.
            val urls = UrlUtils.filterHttpsUrl(
                DispatchCenterMgr.get().getUrls2(
                    ConfigCenter.getConfigBean().getAppId().toString()
                )
            )

            if (urls.isNullOrEmpty()) {
                NetUtil.info(NetUtil.getLogger(), "httpSendRecv() hosts from netSource shortLinkHttpHost")
                hosts.addAll(netSource.shortLinkHttpHosts?.asList() ?: listOf())
            } else {
                hosts.addAll(urls)
            }
            NetUtil.info(NetUtil.getLogger(), "EVENT_NET httpSendRecv() hosts=$hosts")

            // One transaction id is shared by every stat event of this job's host attempts.
            val transactionId = IdGenerator.nextId()

            // Records a host timeout as a type-4 stat event with the attempt number index + 1 and
            // tells the dispatch logic the host failed with status 4.
            fun handleTimeout(host: String, index: Int, e: Exception) {
                val cur = NetUtil.now()

                RDStatUtils.postEventHttpRespState(
                    transactionId,
                    profile.task.cmdId,
                    4,
                    4,
                    cur - profile.transferProfile.startSendTime,
                    e.message,
                    host,
                    index + 1,
                    false
                )

                analyDispatch(
                    false, host,
                    4
                )
            }

            // A timeout, a response error or any other error moves on to the next host. A reply, a
            // request error or a cancellation ends the job. With hosts a, b and c, where a times
            // out and b throws ShortLinkResponseException, c is tried with retryTimes 3 and index
            // header "2".
            for ((index, element) in hosts.withIndex()) {
                var host: String

                when (element) {
                    is String -> {
                        host = element
                    }
                    else -> {
                        // Any element that is not a String is cast to ShortLinkIp, and its ip
                        // becomes the start of the URL.
                        host = (element as QuasaFenAllConf.ShortLinkIp).ip
                    }
                }

                try {
                    profile.task.currentHost = host
                    profile.task.retryTimes = index + 1
                    profile.transferProfile.startSendTime = NetUtil.now()
                    profile.transferProfile.sendDataSize = buf.size
                    val headers = linkedMapOf<String, String>()
                    if (element is QuasaFenAllConf.ShortLinkIp) {
                        // For an IP entry the Host header carries the entry's host name, because
                        // the URL holds only the ip.
                        headers["Host"] = element.host
                    }
                    headers["index"] = index.toString() + ""
                    headers["version"] = "5"
                    val requestByte = HttpsUtils.postForByteArray(
                        host + task.cgi, buf, headers
                    )
                    // A job cancelled by the task timeout ends here unreported: the timeout has
                    // reported the task already.
                    if (!isActive) return@launch
                    // sentSize is the payload size plus a fixed 50; onResponse adds the same 50 to
                    // receivedSize.
                    profile.transferProfile.sentSize = profile.transferProfile.sendDataSize + 50

                    // A null reply makes !! throw NullPointerException, which the generic
                    // Exception branch treats as a host failure.
                    onResponse(transactionId, host, index,  profile, requestByte!!, finished)
                    // onResponse adds the profile to finished on every path, so this call always
                    // takes it off the queue.
                    removeFinish(synList, finished)
                    return@launch
                } catch (e: ShortLinkTimeoutException) {
                    handleTimeout(host, index, e)
                    continue
                } catch (e: ShortLinkRequestException) {
                    if (!isActive) return@launch
                    profile.transferProfile.sentSize = profile.transferProfile.sendDataSize + 50
                    val cur = NetUtil.now()
                    profile.transferProfile.lastReceivePkgTime = cur
                    // A request error is final: the hook gets errType 1 with the exception's code,
                    // and no other host is tried.
                    mNetHook.onTaskEndShort(
                        profile.task.taskId,
                        profile.task.cmdId,
                        profile,
                        1,
                        e.code
                    )

                    RDStatUtils.postEventHttpRespState(
                        transactionId, profile.task.cmdId,
                        1,
                        e.code,
                        cur - profile.transferProfile.startSendTime,
                        e.message,
                        host,
                        index + 1,
                        false
                    )

                    analyDispatch(false, host, e.code)

                    // This task lands in the job-local list, which is then passed to
                    // removeFinish here.
                    finished.add(profile)
                    removeFinish(synList, finished)
                    return@launch
                } catch (e: ShortLinkResponseException) {
                    // A response error counts as a host failure and goes on to the next host, with
                    // no isActive check here.
                    profile.transferProfile.sentSize = profile.transferProfile.sendDataSize + 50
                    var cur = NetUtil.now()
                    profile.transferProfile.lastReceivePkgTime = cur

                    RDStatUtils.postEventHttpRespState(
                        transactionId, profile.task.cmdId,
                        1,
                        e.code,
                        cur - profile.transferProfile.startSendTime,
                        e.message,
                        host,
                        index + 1,
                        false
                    )
                    analyDispatch(false, host, e.code)
                    continue
                } catch (e: CancellationException) {
                    // This branch must stay ahead of the generic Exception branch, or a cancelled
                    // job would go on trying hosts. It reports errType 5 and returns without
                    // adding the profile to finished, leaving that to whoever cancelled it.
                    NetUtil.warn(NetUtil.getLogger(), TAG, e)

                    val cur = NetUtil.now()

                    profile.transferProfile.lastReceivePkgTime = cur
                    mNetHook.onTaskEndShort(
                        profile.task.taskId,
                        profile.task.cmdId,
                        profile,
                        5,
                        -1
                    )

                    RDStatUtils.postEventHttpRespState(
                        transactionId, profile.task.cmdId,
                        5,
                        -1,
                        cur - profile.transferProfile.startSendTime,
                        e.message,
                        host,
                        index + 1,
                        false
                    )
                    return@launch
                } catch (e: ShortLinkOtherException) {
                    // ShortLinkOtherException and any other Exception are handled alike: a type-3
                    // stat event, dispatch status -1 and the next host.
                    NetUtil.warn(NetUtil.getLogger(), TAG, e)

                    val cur = NetUtil.now()
                    profile.transferProfile.lastReceivePkgTime = cur

                    RDStatUtils.postEventHttpRespState(
                        transactionId,
                        profile.task.cmdId,
                        3,
                        -1,
                        cur - profile.transferProfile.startSendTime,
                        e.message,
                        host,
                        index + 1,
                        false
                    )
                    analyDispatch(false, host,-1)
                    continue
                } catch (e: Exception) {
                    NetUtil.warn(NetUtil.getLogger(), TAG, e)

                    val cur = NetUtil.now()
                    profile.transferProfile.lastReceivePkgTime = cur

                    RDStatUtils.postEventHttpRespState(
                        transactionId,
                        profile.task.cmdId,
                        3,
                        -1,
                        cur - profile.transferProfile.startSendTime,
                        e.message,
                        host,
                        index + 1,
                        false
                    )
                    analyDispatch(false, host, -1)
                    continue
                }

            }

            // Reached when every host failed or the host list was empty. A cancelled job stops
            // here, because its canceller has already handled the profile.
            if (!isActive) return@launch
            // The profile is finished without singleRespHandle, so onTaskResultShort is not called
            // and userContext is not cleared on this path.
            finished.add(profile)
            removeFinish(synList, finished)

            //全部通道的都失败
            NetUtil.info(NetUtil.getLogger(), "EVENT_NET  all http is failure,switch long link," +
                    "task op is ${profile.task.cmdId} ")

            try {
                mNetHook.changeToLongChannel(profile)
            } catch (e: Exception) {
                // a failed switch to the long link is ignored
            }
        }
        // runningJob is set after launch returns and is cleared by invokeOnCompletion on any
        // ending, cancellation included.
        profile.runningJob = job
        job.invokeOnCompletion {
            profile.runningJob = null
        }
    }

    /**
     * Reports one host's outcome to DispatchLogic for the configured app id. It only does so when
     * ConfigUtils2.isEnabled(); otherwise nothing is logged or sent.
     */
    private fun analyDispatch(
        isSuccess: Boolean,
        host: String,
        callStatus: Int
    ) {
        if (ConfigUtils2.isEnabled()) {
            NetUtil.info(NetUtil.getLogger(), "${NetUtil.EVENTNET_TAG} analyDispatch isSuccess" +
                    " is $isSuccess, host is $host, callStatus is $callStatus")
            DispatchLogic.onTaskEvent(
                isSuccess,
                ConfigCenter.getConfigBean().getAppId().toString(),
                listOf(host),
                callStatus
            )
        }
    }


    /**
     * Tells WeakNetworkLogic whether the answering host was the first in the list (index 0), along
     * with the round-trip time.
     */
    private fun analyWeakNetWork(isSuccess: Boolean, index: Int, rtt: Int) {
        NetUtil.info(NetUtil.getLogger(), "${NetUtil.EVENTNET_TAG}" +
                " analyWeakNetWork" +
                " isSuccess is $isSuccess,index is $index,rtt is $rtt")
        WeakNetworkLogic.onTaskEvent(isSuccess, index == 0, rtt)
    }

    /**
     * Decodes a reply body with buf2Resp and reports the result to the hook, the stats, the
     * weak-network logic and the dispatch logic. Every path adds the profile to finished, so the
     * caller's removeFinish drops it from the queue.
     */
    fun onResponse(
        transactionId: Long,
        host: String,
        index: Int,
        profile: TaskProfile,
        body: ByteArray,
        finished: MutableList<TaskProfile>
    ) {

        val cmdId = profile.task.cmdId

        profile.transferProfile.receivedSize = body.size + 50
        profile.transferProfile.receiveDataSize = body.size

        profile.transferProfile.lastReceivePkgTime = NetUtil.now()

        // The round-trip time covers only the last host attempt, because startSendTime is reset
        // for each host: sent at 20000 and received at 20350 gives 350.
        val rtt: Long = (profile.transferProfile.lastReceivePkgTime) - profile.transferProfile.startSendTime

        mTaskStat.onTaskNet(
            rtt,
            0,
            profile.transferProfile.sentSize,
            profile.transferProfile.receivedSize
        )

        val encodeResult: Int = mNetHook.buf2Resp(
            profile.task.taskId,
            profile.task.cmdId,
            profile.task.userContext,
            body,
            TAG
        )

        profile.transferProfile.loopEndTaskTime = NetUtil.now()

        mTaskStat.onTaskWork(
            profile.transferProfile.loopEndTaskTime,
            profile.transferProfile.loopStartTaskTime
        )

        // A non-zero decode result fails the task. It is reported as errType 4 to the hook and as
        // a type-2 stat event, while the dispatch logic still gets isSuccess true with status 2.
        if (0 != encodeResult) {

            if (251 == encodeResult
                || 252 == encodeResult) {

                analyWeakNetWork(false, index, rtt.toInt())
                // Only for decode results 251 and 252 is checkAuthed(true) called before the task
                // ends.
                mNetHook.checkAuthed(true)
                mNetHook.onTaskEndShort(
                    profile.task.taskId,
                    profile.task.cmdId,
                    profile,
                    4,
                    encodeResult
                )

                RDStatUtils.postEventHttpRespState(
                    transactionId, cmdId,
                    2,
                    encodeResult,
                    rtt,
                    "",
                    host,
                    index + 1,
                    false
                )

                analyDispatch(true, host, 2)

                finished.add(profile)

            } else {
                analyWeakNetWork(false, index, rtt.toInt())
                NetUtil.info(NetUtil.getLogger(), "${TAG} task buf2Resp error TaskDecode. " +
                        "taskId={profile.task.taskId};cmdId={profile.task.cmdId}, encodeResult={encodeResult}")
                mNetHook.onTaskEndShort(
                    profile.task.taskId,
                    profile.task.cmdId,
                    profile,
                    4,
                    encodeResult
                )

                RDStatUtils.postEventHttpRespState(
                    transactionId,
                    cmdId,
                    2,
                    encodeResult,
                    rtt,
                    "",
                    host,
                    index + 1,
                    false
                )

                analyDispatch(true, host, 2)

                finished.add(profile)
            }

        } else {
            analyWeakNetWork(true, index, rtt.toInt())
            NetUtil.info(
                NetUtil.getLogger(),
                "${TAG} task buf2Resp ok. taskId={profile.task.taskId};cmdId={profile.task.cmdId}"
            )
            // With errType 0, singleRespHandle never retries, so the profile is finished and added
            // to finished.
            singleRespHandle(
                finished,
                profile,
                0,
                0,
                encodeResult
            )
            // Called with all-zero arguments after each successful decode.
            mLinkCallback.onLongLinkNetworkError(0, 0, "", 0)

            // A success is recorded as type 0 with status 200 and takes the manager's first-event
            // flag if it is still set.
            RDStatUtils.postEventHttpRespState(
                transactionId, cmdId,
                0,
                200,
                rtt,
                "",
                host,
                index + 1,
                mFisrt.getAndSet(false)
            )

            analyDispatch(true, host, 200)
        }
    }
}
