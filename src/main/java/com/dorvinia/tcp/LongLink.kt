/*
 * Keeps one long-lived TCP link: makeSureConnected moves the status from 0 to 1 only when ready,
 * and then exec runs the ProxyManager connect flow inside mScope. Every connection it yields gets
 * its own read/write job, and all of these jobs share one task channel. send queues work on that
 * channel only while the status is 2. The read loop hands each non-heartbeat reply to onResponse,
 * decrypting it first when the connection has a key. Status changes go out on linkStatus, and
 * Failed (4) or Disconnected (3) are always followed by a silent Idle (0). When a connection's job
 * ends, close reports it, and if the pool is empty it resets the status and calls disconnect,
 * which tears down and rebuilds the scope and the channel.
 */
package com.dorvinia.tcp

import com.zentezo.im5.sdk.core.IdGenerator
import com.dorvinia.lizhifm.quasafen.proxycheck.Connection
import com.dorvinia.lizhifm.quasafen.proxycheck.IConnection
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.QuasaFenRecord
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.ValidStatus
import com.dorvinia.lizhifm.quasafen.services.stn.NetSource
import com.dorvinia.lizhifm.quasafen.util.ITHttpUtils
import com.dorvinia.lizhifm.quasafen.util.NetContext
import com.dorvinia.socket.network.task.ConnectProfile
import com.dorvinia.socket.network.task.INetHook
import com.dorvinia.socket.network.task.Task
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.RDStatUtils
import com.dorvinia.tcp.proxy.ProxyManager
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.reactivex.subjects.PublishSubject
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toCollection
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 长连接
 */
class LongLink constructor(private val netSource: NetSource, private val netHook: INetHook,
    internal val callback: Callback, private val context: CoroutineContext) {


    /**
     * Incremented once per exec run and used as the first half of each connection job id, so the
     * second run's first connection is "2-0".
     */
    private var mConnCount: Int = 0

    /**
     * Replaced by a fresh IdGenerator id on each createSocketEngine call, and written into the
     * report JSON under "transactionId".
     */
    var mTransactionId = 0L

    /**
     * Owns the connect run, the connection jobs, the queued sends and the response deliveries;
     * disconnect cancels it and swaps in a new scope, so any coroutine started earlier dies with
     * the old one.
     */
    private var mScope = CoroutineScope(context + Job())

    /**
     * 当前正连接的状态
     * 0 idle, 1 connecting, 2 connected, 3 disconnected,4 Failed
     */
    private val mConnectStatus = AtomicInteger(0)

    /**
     * 超过 30s还连着，修改状态
     */
    private val CONNECTING_TO_FAIL_TIME = 30000L
    /**
     * Holds the last reason given to disconnect, and goes back to 0 once exec gets at least one
     * connection.
     */
    private var mDisconnectInternalCode = 0

    /**
     * 连接配置信息
     */
    internal val profile = ConnectProfile()

    /**
     * 连接状态变化
     */
    internal val linkStatus: PublishSubject<Pair<Int, String>> = PublishSubject.create()

    /**
     * Task超时计数
     */
    var mTaskTimeoutCount = AtomicInteger(0)

    /**
     * 设置时同时把连接池大小置为 1
     */
    internal var ready = false
        set(value) {
            // Any assignment, true or false, first sets connPoolSize to 1 and then stores the
            // flag.
            ValidStatus.connPoolSize = 1
            field = value
        }

    /**
     * onSend and onSendEnd run around each record write, and onRecv runs on the read loop right
     * after each record arrives. onResponse runs in its own coroutine, only for non-heartbeat
     * records, always with error type and code 0.
     */
    interface Callback {
        /**
         * 发送
         */
        fun onSend(taskId: Int)

        /**
         * 发送结束
         *
         */
        fun onSendEnd(taskId: Int)


        /**
         * 接收
         */
        fun onRecv(taskId: Int, cmdId: Int, cachedSize: Int, totalSize: Int, startReadTime: Long): Int

        /**
         * 响应
         */
        fun onResponse(taskId: Int, cmdId: Int, errorType: Int, errorCode: Int, body: ByteArray)
    }

    /**
     * 检查是否处于连接过程中
     */
    internal var checkingConnecting = false

    /**
     * 超过 30s 还连着，修改状态
     */
    fun delayFailConnectOnConnecting() {
        // The flag keeps only one watchdog pending at a time, so calls made during the wait start
        // nothing new.
        if (!checkingConnecting) {
            checkingConnecting = true
            NetContext.launch {
                delay(CONNECTING_TO_FAIL_TIME)
                // Cleared when the timer fires, so a later call can arm a new watchdog.
                checkingConnecting = false
                // 到时后连接状态还是 1 连接中则认为连接失败，需要重置状态 到0
                if (mConnectStatus.get() == 1) {
                    NetUtil.info(NetUtil.getLogger(), "reset connect status to Idle.")
                    // Publishes Failed, then quietly sets Idle so that the compareAndSet(0, 1) in
                    // makeSureConnected can succeed. If ready is false, that call arms the
                    // watchdog again instead.
                    setConnectStatus(4, "Failed", true)
                    setConnectStatus(0, "Idle", false)
                    makeSureConnected()
                }
            }
        }
    }

    private var mTaskChannel = Channel<Pair<Task, ByteBuffer>>()

    /**
     * 关闭连接
     */
    fun disconnect(reason: Int) {
        // Does nothing while the link is connecting (1) or connected (2), so a caller must first
        // move the status elsewhere; close does this by setting Idle before calling
        // disconnect(10000).
        if (mConnectStatus.get() == 1 || mConnectStatus.get() == 2) {
            NetUtil.info(NetUtil.getLogger(), "the current status is ${mConnectStatus.get()}")
            return
        }
        NetUtil.info(NetUtil.getLogger(), "disconnect, reason=$reason")
        profile.startTime = -1L
        mDisconnectInternalCode = reason
        // Cancelling ends every coroutine in the scope, and each connection job's finally then
        // runs close. Closing the channel ends the for loop of any writer still draining it.
        mScope.cancel()
        mTaskChannel.close()
        // A new scope and channel, so later connects and sends run on live objects and not on the
        // cancelled ones.
        mScope = CoroutineScope(context + Job())
        mTaskChannel = Channel()
    }

    private suspend fun runConnect(connProfile: ConnectProfile): List<Connection> {
        connProfile.dnsTime = NetUtil.now()
        val en = createSocketEngine()
        val connections = mutableListOf<Connection>()
        // Collects every Connection the engine's flow emits until the flow completes; an empty
        // result means exec treats the attempt as failed.
        en.startConnect().toCollection(connections)
        connProfile.dnsTime = NetUtil.now()
        return connections
    }

    /**
     * 构建ReportData
     */
    fun buildTransactionReportData(): JSONObject {
        val reportData = JSONObject()
        // A failing put is logged, and the object is returned even if it has no id.
        try {
            reportData.put("transactionId", mTransactionId)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "buildTransactionReportData", e)
        }
        return reportData
    }

    private fun createSocketEngine(): IConnection {
        NetUtil.debug(NetUtil.getLogger(), "createSocketEngine TcpFirst = ${netSource.isTcpRouterFirst}")
        // A new transaction id is drawn first, so the report object handed to ProxyManager carries
        // it.
        resetTransactionId()
        resetRDSReport()
        return ProxyManager(context, buildTransactionReportData())
    }

    private fun resetRDSReport() {
        // Resets the report flags for the new attempt: each one is set false except the DNS
        // resolve failure flag, which is set true.
        ITHttpUtils.setMReportHttp(false)
        ITHttpUtils.setMReportBackHttp(false)
        ITHttpUtils.setMReportTCP(false)
        ITHttpUtils.setReportDNSError(false)
        ITHttpUtils.setTcpAppnds(false)
        ITHttpUtils.setDnsResolveFailure(true)
        ITHttpUtils.setHttpAppdnsFailure(false)
        ITHttpUtils.setBackHttpAppdnsFailure(false)
        ITHttpUtils.setTcpAppdnsFailure(false)
    }

    /**
     * 连接状态
     */
    val connectStatus: Int
        get() = mConnectStatus.get()

    /**
     * 创建心跳任务
     */
    private fun createHeart(): Pair<Task, ByteBuffer> = createTask(netHook.heartCmdId(), netHook.heartReqBody(), true)

    private fun createTask(cmdId: Int, buffer: ByteBuffer, sendOnly: Boolean = false): Pair<Task, ByteBuffer> {
        // cmdId and sendOnly are set on the task after construction; sendOnly is true only for the
        // heartbeat built by createHeart.
        val task = Task(2, cmdId, "", null)
        task.cmdId = cmdId
        task.sendOnly = sendOnly
        return Pair(task, buffer)
    }

    private suspend fun doReadWrite(
        id: String,
        key: ByteArray?,
        reader: ByteReadChannel,
        writer: ByteWriteChannel,
    ): DisposableHandle = coroutineScope {
        // 写循环：从任务队列取出任务写入连接
        val writeJob = launch {
            // Each connection runs this loop on the same channel, so each queued task is written
            // by exactly one connection.
            for (item in mTaskChannel) {
                doWrite(id, key, writer, item)
            }
        }
        // 读循环：持续读取服务端数据
        launch {
            while (isActive) {
                // Each pass suspends until a whole record is read, and the Boolean result is not
                // looked at.
                doRead(id, key, reader)
            }
        }.invokeOnCompletion { writeJob.cancel() }
    }

    internal suspend fun doWrite(
        id: String,
        key: ByteArray?,
        writer: ByteWriteChannel,
        taskPacket: Pair<Task, ByteBuffer>,
    ): Int {
        val (task, body) = taskPacket

        // The buffer must be array-backed: encryption takes remaining() bytes starting at array
        // index 0, while the plain path sends the whole backing array.
        var requestBody = if (key != null) {
            NetUtil.crypt(Cipher.ENCRYPT_MODE, key, body.array(), 0, body.remaining())
        } else {
            body.array()
        }

        val record = QuasaFenRecord(task.taskId, task.cmdId, requestBody)

        callback.onSend(task.taskId);
        NetUtil.info(NetUtil.getLogger(),"EVENT_NET  taskid is ${task.taskId},map is ${ITHttpUtils.getTaskMap()}")

        // Stamps the send time into the shared task map, keyed by the task id as a string, before
        // the record goes out.
        ITHttpUtils.getTaskMap()[task.taskId.toString()] = NetUtil.now()

        // Suspends until the record is written, so onSendEnd runs only after that; an exception
        // here ends the write loop.
        QuasaFenRecord.writeRecord(writer, record)

        callback.onSendEnd(task.taskId);

         NetUtil.info(
            NetUtil.getLogger(),
            "EVENT_NET  doWrite[$id]: taskId=${task.taskId};cmdId=${task.cmdId}, data size=${record.length}"
        )
        NetUtil.debug(
            NetUtil.getLogger(),
            "LongLink.doWrite[$id]: taskId=${task.taskId};cmdId=${task.cmdId}, data size=${record.length}"
        )
        return record.length
    }

    internal suspend fun doRead(id: String, key: ByteArray?, reader: ByteReadChannel): Boolean {

        val bufferStartTime = NetUtil.now()
        val record = QuasaFenRecord.readDataRecord(reader)
        // The record length is passed as both the cached and the total size, and the start time is
        // taken before the read.
        callback.onRecv(record.taskId, record.cmdId, record.length, record.length, bufferStartTime);

        NetUtil.info(
            NetUtil.getLogger(), "LongLink.doRead[$id]: taskId=${record.taskId};cmdId=${record.cmdId}, length=${record.length}, decode ok"
        )
        NetUtil.info(
            NetUtil.getLogger(), "EVENT_NET  doRead[$id]: taskId=${record.taskId};cmdId=${record.cmdId},length=${record.length}, decode ok"
        )

        // Any record, heartbeats included, counts as traffic and sets the timeout count back to 0.
        mTaskTimeoutCount.set(0)

        // Heartbeat replies end here and never reach onResponse.
        if (record.cmdId == netHook.heartCmdId()) {
            NetUtil.info(NetUtil.getLogger(),"the onRecv is smartHeart")
            return  true
        }

        // Decoding and delivery run in a separate coroutine so the read loop can go on. A failure
        // is only logged and does not close the connection.
        mScope.launch {
            try {
                val responseBody = if (key != null) {
                    NetUtil.crypt(Cipher.DECRYPT_MODE, key, record.body, 0, record.body.size)
                } else {
                    record.body
                }
                callback.onResponse(record.taskId, record.cmdId, 0, 0, responseBody)
            } catch (e: Exception) {
                NetUtil.warn(NetUtil.getLogger(), "LongLink.doRead[$id]: response handling failed, taskId=${record.taskId}", e)
            }
        }

        return false
    }



    private suspend fun exec() {
        mConnCount++
        profile.startTime = NetUtil.now()
        profile.connReason = profile.disconnErrCode
        netHook.wakeLock(40 * 1000L)
        val connections = runConnect(profile)
        netHook.wakeLock(1000L)
        // No connection means Failed is published, the status goes quietly to Idle, and no job is
        // started.
        if (connections.isEmpty()) {
            setConnectStatus(4, "Failed", true)
            setConnectStatus(0, "Idle", false)
            return
        }
        mDisconnectInternalCode = 0
        connections.forEachIndexed { i, conn ->
            val addr =
                conn.getSocket()?.getRemoteAddress()?.toString()
            // Only the first connection publishes Connected (2); every connection gets a job id
            // such as "3-0" or "3-1".
            if (i == 0) {
                setConnectStatus(2, "ConnectOK: $addr", true)
            }
            NetUtil.info(
                NetUtil.getLogger(),
                "LongLink connect success! addr=$addr, idx=$i, cost=${NetUtil.now() - profile.startTime}"
            )
            create1ConnJob("${mConnCount}-${i}", conn)
        }
    }

    /**
     * 开始连接任务
     */
    fun makeSureConnected(): Boolean {
        NetUtil.info(NetUtil.getLogger(), "LongLink makeSureConnected ready = ${ready}, mConnectStatus = ${mConnectStatus.get()}")
        // Moves on only when ready is true and the status goes atomically from 0 to 1; otherwise
        // it arms the 30 s watchdog and returns false.
        if (!ready || !mConnectStatus.compareAndSet(0, 1)) {
            delayFailConnectOnConnecting()
            return false
        }
        makeSureConnectedInner()
        return true
    }
    fun makeSureConnectedInner() {
        NetUtil.info(NetUtil.getLogger(), "LongLink.makeSureConnected: Connecting")
        linkStatus.onNext(1 to "Connecting")
        mScope.launch { exec() }
        // This fires when the scope's Job completes, which here happens when disconnect() cancels
        // the scope. The callback is added on every call, so it can be registered more than once
        // on the same Job. A newer connect that is connecting or connected by then keeps its status.
        mScope.coroutineContext[Job]?.invokeOnCompletion {
            if (mConnectStatus.get() == 0) {
                setConnectStatus(3, "Disconnected", true)
                setConnectStatus(0, "Idle", false)
            }
        }
    }
    /**
     * Unlike makeSureConnected, this does not check ready or the status and never sets 1; it only
     * publishes Connecting. Its completion handler always sets Disconnected and then Idle.
     */
    fun resetMakeSureConnected(): Boolean {
        NetUtil.info(NetUtil.getLogger(), "EVENT_NET LongLink.makeSureConnected: Connecting")
        linkStatus.onNext(1 to "Connecting")
        mScope.launch { exec() }
        mScope.coroutineContext[Job]?.invokeOnCompletion {
            setConnectStatus(3, "Disconnected", true)
            setConnectStatus(0, "Idle", false)
        }
        return true
    }

    fun clear() {}

    fun stop(taskId: Int): Boolean {
        return false
    }

    /**
     * 发送出口
     */
    fun send(task: Task, data: ByteBuffer): Boolean = send(Pair(task, data))

    private fun send(pair: Pair<Task, ByteBuffer>): Boolean {
        // Only while connected. True means the task was queued, not written: a write loop writes
        // it later, and it is never written if disconnect cancels the scope first.
        if (2 != mConnectStatus.get()) return false
        mScope.launch {
            mTaskChannel.send(pair)
        }
        return true
    }

    private fun resetTransactionId() {
        mTransactionId = IdGenerator.nextId();
    }

    private fun setConnectStatus(status: Int, statusMsg: String, notify: Boolean) {
        // The status is stored before it is published, and with notify false it changes without an
        // event.
        mConnectStatus.set(status)
        if (notify) {
            linkStatus.onNext(status to statusMsg)
        }
    }
    fun readTimeoutReset() {
        // Publishes Disconnected, sets Idle and clears the timeout count, but does not cancel the
        // scope.
        setConnectStatus(3, "Disconnected", true)
        setConnectStatus(0, "Idle", false)
        mTaskTimeoutCount.set(0)
    }
    fun resetConnect() {
        // Both steps are silent, so linkStatus sees no event.
        setConnectStatus(4, "Failed", false)
        setConnectStatus(0, "Idle", false)
    }

    private fun close(active: Boolean, reportData: JSONObject, conn: Connection) {
        conn.close()
        ValidStatus.connected = false;
        val address = conn.getAddr();
        NetUtil.info(NetUtil.getLogger(),"Close engine, address = ${address}")
        val costTime = NetUtil.now() - conn.getStartTime();

        // The label reads active disconnect when active is true and error disconnect otherwise;
        // create1ConnJob always passes false.
        RDStatUtils.postEventProxyDisconn(reportData, address.hostType, address.getAddr().getHostAddress(), address.getPort(), address.getVer(), costTime, if (active) "主动断开" else "出错断开");
        // The status must be Idle before disconnect runs, because disconnect returns early while
        // it is 1 or 2.
        if (ValidStatus.isPoolEmpty()) {
            setConnectStatus(3, "Disconnected", false)
            setConnectStatus(0, "Idle", false)
            NetUtil.info(NetUtil.getLogger(),"ValidStatus.isPoolEmpty，the status is "+mConnectStatus.get()+",the size is "+ValidStatus.connPoolSize)
            disconnect(10000)
        } else {
            NetUtil.info(NetUtil.getLogger(),"ValidStatus.isPoolEmpty is not,the status is "+mConnectStatus.get());
        }
    }

    private fun create1ConnJob(id: String, conn: Connection): Job {
        return mScope.launch {
            val reader = conn.getReader()!!
            val writer = conn.getWriter()!!
            try {
                // The address key is used for both directions, and a null key means plain bytes.
                doReadWrite(id, conn.getAddr().getKey(), reader, writer)
            } catch (e: Throwable) {
                NetUtil.info(NetUtil.getLogger(), "EVENT_NET end of doReadWrite[$id],message is ${e.message}")
            }finally {
                // Runs however doReadWrite ends, whether normally, by exception or by
                // cancellation, since the catch also takes CancellationException.
                close(false, buildTransactionReportData(), conn)
            }
        }
    }
}
