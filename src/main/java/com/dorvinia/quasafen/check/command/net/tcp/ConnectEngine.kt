/*
 * Runs one TCP long link. connect opens a socket within a timeout, runs a validator handshake over
 * its read and write channels and, if that passes, starts a reader coroutine and a writer
 * coroutine in this scope. The reader keeps reading records, decrypts them with the address key
 * when there is one, and hands them to the callback. The writer takes tasks that send has queued,
 * asks the callback for their bytes, then encrypts and writes them. An atomic status stops
 * connects from overlapping, and a per-connect id stops an old writer's cleanup from closing a
 * newer socket.
 */
package com.dorvinia.quasafen.check.command.net.tcp

import android.os.Process
import android.util.Log
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.ChannelRegValidator
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.QuasaFenRecord
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.Validator
import com.dorvinia.lizhifm.quasafen.util.ITHttpUtils
import com.dorvinia.lizhifm.quasafen.util.NetContext
import com.dorvinia.lizhifm.weaknetwork.stn.WeakNetworkLogic
import io.ktor.network.selector.ActorSelectorManager
import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket
import com.dorvinia.socket.network.task.Task
import com.dorvinia.socket.network.util.NetUtil
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.network.sockets.InetSocketAddress
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel

/**
 * Both coroutines are launched with the given coroutineContext, so cancelling its Job ends the
 * reader and the writer.
 */
class ConnectEngine(override val coroutineContext: CoroutineContext) : CoroutineScope {

    internal val TAG = "QUASAFEN_CHECK ConnectEngine "

    /**
     * Timeout in milliseconds, used when connect is called without a timeOut.
     */
    private val DEFAULT_TIMEOUT = 60000L


    /**
     * connect refuses to start while the status is CONNECTING (1) or CONNECTED (2); IDLE,
     * VALIDATE_FAILED and FAILED all allow a new attempt.
     */
    companion object {
        const val STATUS_IDLE = 0             // 未执行
        const val STATUS_CONNECTING = 1       // 连接中
        const val STATUS_CONNECTED = 2        // 已连接
        const val STATUS_VALIDATE_FAILED = 3  // 鉴权失败
        const val STATUS_FAILED = 4           // 连接失败
    }

    var socket: Socket? = null

    var reader: ByteReadChannel? = null

    var writer: ByteWriteChannel? = null


    var connCallback: ConnCallback? = null

    /**
     * Id of the most recent connect attempt; the writer's cleanup compares its own captured copy
     * against this value.
     */
    var currentConnId: Int = 0

    /**
     * Copied from addr.connSocketTime at the end of every connect, whether or not it succeeded.
     */
    var conn_cost: Long = 0

    /**
     * Updated only when the validator returns a non-null result.
     */
    var validate_cost: Long = 0

    var conn_success_count = 0
    var conn_fail_count = 0


    // 任务通道
    internal var mTaskChannel: Channel<Pair<Task, ConnInfo>> = Channel()

    // 记录正在执行的任务
    internal var runningTask: ArrayList<Pair<Task, ConnInfo>> = ArrayList()

    /**
     * Ids start at 1 and grow by one with each connect call.
     */
    private val connIdCreator = AtomicInteger(1)
    private val mConnectStatus = AtomicInteger(STATUS_IDLE)

    val validator: Validator = ChannelRegValidator


    fun getConnStatus(): Int = mConnectStatus.get()

    /**
     * Closes the current socket if there is one and resets the status, but leaves the reader and
     * writer fields as they are.
     */
    fun disconnect() {
        socket?.close()
        mConnectStatus.set(STATUS_IDLE)
    }

    /**
     * Captures the task channel and connection id at the start, so cleanup acts on this connection
     * even after the fields have been replaced.
     */
    private fun doReadWrite(
        id: String,
        key: ByteArray?,
        input: ByteReadChannel?,
        output: ByteWriteChannel?
    ) {
        val heart = Channel<Unit>()
        var hasError = false
        val tasks = mTaskChannel
        val connId = currentConnId
        NetUtil.info(NetUtil.logger, "EVENT_NET  HEART_BEAT_GAP is")
        launch {
            NetUtil.info(
                NetUtil.logger,
                "$TAG coro: enter reader[$id]=$this, isActive=$isActive, hasError=$hasError"
            )
            try {
                // hasError is a plain local shared by both coroutines, so either loop stops after
                // the other one ends.
                while (isActive && !hasError) {
                    doRead(id, key, input)
                }
            } catch (e: Exception) {
                NetUtil.info(NetUtil.logger, "$TAG reader error: [$id] $e")
            } finally {
                NetUtil.info(NetUtil.logger, "$TAG coro: exit reader[$id]=$this")
                // Cancelling the captured channel makes the writer's pending receive throw, which
                // wakes the writer so it can exit.
                hasError = true
                heart.close()
                tasks.cancel()
            }
        }
        launch {
            try {
                while (isActive && !hasError) {
                    // Receives from the current field, so a task queued by send before this point
                    // is picked up here.
                    val item = mTaskChannel.receive()
                    // The item stays in runningTask while it is being written; if doWrite throws,
                    // it remains there until the finally block replaces the list.
                    runningTask.add(item)
                    doWrite(id, key, output, item)
                    runningTask.remove(item)
                }
            } catch (e: Exception) {
                NetUtil.info(NetUtil.logger, "$TAG writer error: [$id] $e")
            } finally {
                hasError = true
                tasks.cancel()
                // A fresh channel and list let send calls made after a reconnect go to an open
                // channel.
                mTaskChannel = Channel()
                runningTask = ArrayList()
                // Example: this writer captured id 3 and a reconnect has since set currentConnId
                // to 4, so the new socket is left alone. compareAndSet moves the status only from
                // CONNECTED to IDLE, so a newer CONNECTING state is kept.
                if (currentConnId == connId) {
                    socket?.close()
                    mConnectStatus.compareAndSet(STATUS_CONNECTED, STATUS_IDLE)
                }
            }
        }
        NetUtil.logger.log(Log.DEBUG, TAG, "doReadWrite() end!")
        coroutineContext[Job]?.invokeOnCompletion {
            NetUtil.info(NetUtil.logger, "$TAG invokeOnCompletion doReadWrite[$id]")
        }
    }


    /**
     * Returns 1 when the validator passes, STATUS_VALIDATE_FAILED (3) when it rejects, and 0 when
     * it returns null.
     */
    private suspend fun validateConn(
        reader: ByteReadChannel,
        writer: ByteWriteChannel,
        addr: InAddress
    ): Int {
        var connStatus = 0
        val vrd = validator.validate(reader, writer, addr, 6000)
        if(vrd!=null) {
            if (vrd.boolean) {
                // 1: validation passed
                connStatus = 1
                NetUtil.info(NetUtil.logger, TAG + "LongLink validateConn success")
            } else {
                connStatus = STATUS_VALIDATE_FAILED
                NetUtil.logger.log(
                    Log.ERROR,
                    TAG,
                    "LongLink quasafen:validate failed, close $addr, process=${Process.myPid()}"
                )
                // Closes the socket and sets the status to IDLE; connect then overwrites the
                // status with FAILED.
                disconnect()
            }
            validate_cost = vrd.recvTime
        }
        return connStatus
    }

    suspend fun connect(addr: InAddress, timeOut: Long = DEFAULT_TIMEOUT): Boolean {

        var conSuccess = false

        if (mConnectStatus.get() == STATUS_CONNECTING || mConnectStatus.get() == STATUS_CONNECTED) {
            return conSuccess
        }

        mConnectStatus.set(STATUS_CONNECTING)
        // A new id is taken before the socket exists, so an older writer's cleanup can no longer
        // match it.
        currentConnId = connIdCreator.getAndIncrement()

        var created: Socket? = null
        // socket takes the value of the try expression: the created socket, which is already
        // closed if validation failed, or null after a timeout or an exception.
        this.socket = try {
            val socket = createSocket(addr, timeOut)
            created = socket
            if(socket == null) {
                mConnectStatus.set(STATUS_FAILED)
            }else {
                this.reader = NetContext.openReadChannel(socket)
                this.writer = NetContext.openWriteChannel(socket, false)
                // Only an exact result of 1 counts as success; 0 and 3 both lead to FAILED.
                conSuccess = validateConn(this.reader!!, this.writer!!, addr) == 1
                if(conSuccess) {
                    mConnectStatus.set(STATUS_CONNECTED)
                    this.socket = socket
                    // The label is connIdCreator.get(), one higher than currentConnId; for
                    // example, currentConnId 5 is logged as "6".
                    doReadWrite(connIdCreator.get().toString(), addr.key, this.reader, this.writer)
                }else{
                    mConnectStatus.set(STATUS_FAILED)
                    socket.close()
                }

            }
            socket
        } catch (e: Exception) {
            NetUtil.logger.log(Log.ERROR, "QUASAFEN_CHECK", "ConnectEngine connect() Exception:" + e)
            // created holds the socket once it is opened, so a throw from the channels or the
            // validator still closes it.
            created?.close()
            mConnectStatus.set(STATUS_FAILED)
            null
        }

        conn_cost = addr.connSocketTime
        NetUtil.logger.log(3, "QUASAFEN_CHECK", " bbbb conn_cost=${addr.connSocketTime}")
        return conSuccess
    }

    /**
     * Returns null when the timeout expires; connSocketTime then covers the whole wait, about
     * 60000 with the default. Each call creates a new ActorSelectorManager.
     */
    private suspend fun createSocket(addr: InAddress, timeOut: Long): Socket? {
        NetUtil.info(NetUtil.logger, "createSocket   start: addr=$addr,timeout=$timeOut")
        addr.rdsTcpRcode = 1
        val beginTime = NetUtil.now()

        val socket = withTimeoutOrNull(timeOut) {
            aSocket(ActorSelectorManager(Dispatchers.IO)).tcp().connect(InetSocketAddress(addr.host, addr.port))
        }


        addr.connSocketTime = NetUtil.now() - beginTime
        // Only type 1 addresses report the connect result and its duration to WeakNetworkLogic.
        if (addr.type == 1) {
            WeakNetworkLogic.onConnectEvent(socket != null, addr.connSocketTime.toInt(), addr.index)
            if (addr.index != 0) {
                NetUtil.info(
                    NetUtil.logger,
                    "EVENT_NET LongLink long socket enter weakwork,index is " + addr.index
                )
            }
        }

        NetUtil.info(NetUtil.logger, "$TAG createSocket connected addr=$addr")
        return socket
    }

    /**
     * Returns false when the channel or the record is null, without calling the callback. buf2Resp
     * returning 1 gives onResponse codes 0 and 0; any other result, including null, gives 3 and
     * -15.
     */
    private suspend fun doRead(id: String, key: ByteArray?, channel: ByteReadChannel?): Boolean {

        NetUtil.debug(
            NetUtil.logger, "$TAG doRead(): key =$key, channel=$channel"
        )
        val pack = if (channel == null) {
            null
        } else {
            QuasaFenRecord.readDataRecord(channel)
        }

        NetUtil.info(NetUtil.logger, "$TAG doRead() channel =$channel,pack=$pack")
        if (pack == null) {
            return false
        }
        // crypt is called with mode 2 here and with mode 1 in doWrite.
        val decryptBody = if (key != null) NetUtil.crypt(2, key, pack.body) else pack.body
        val ret = connCallback?.buf2Resp(pack.taskId, decryptBody)

        if (ret != null && ret == 1) {
            connCallback?.onResponse(pack.taskId, pack.cmdId, 0, 0,"")
        } else {
            connCallback?.onResponse(pack.taskId, pack.cmdId, 3, -15,"app response decode fail")
        }
        NetUtil.info(
            NetUtil.logger,
            "$TAG bbbbb doRead[$id]: taskId=${pack.taskId};cmdId=${pack.cmdId},body=${pack.body}"
        )

        return false
    }

    /**
     * Records the send time in taskMap, keyed by the task id as a string, before writing. Returns
     * the record length even when the channel is null and nothing is written.
     */
    internal suspend fun doWrite(
        id: String,
        key: ByteArray?,
        channel: ByteWriteChannel?,
        item: Pair<Task, ConnInfo>
    ): Int {
        val task = item.first
        val body = ByteBuffer.wrap(connCallback?.req2Buf(task.taskId))
        val encrypt =
            if (key != null) NetUtil.crypt(1, key, body.array(), 0, body.remaining()) else body.array()
        val pack = QuasaFenRecord(task.taskId, task.cmdId, encrypt)
        NetUtil.info(NetUtil.logger, "$TAG doWrite() taskId is ${task.taskId},map is ${ITHttpUtils.taskMap}")
        ITHttpUtils.taskMap.put(task.taskId.toString(), NetUtil.now())

        if (channel != null) {
            QuasaFenRecord.writeRecord(channel, pack)
        }
        NetUtil.info(
            NetUtil.logger,
            "$TAG doWrite[$id]: taskId=${task.taskId};cmdId=${task.cmdId}, data size=${pack.length}"
        )
        return pack.length
    }



    /**
     * Replaces the callback used by all later reads and writes. The default Channel() is
     * rendezvous, so this suspends until the writer receives the task.
     */
    suspend fun send(task: Task, connCallback: ConnCallback?) {
        this.connCallback = connCallback
        val taskItem = Pair(task, ConnInfo())
        mTaskChannel.send(taskItem)
        NetUtil.info(NetUtil.logger, "send() kk:  size=$mTaskChannel.isClosedForReceive")
    }


}
