/*
 * Runs network checks over one long-lived TCP connection held by tcpEngine. Tasks received from
 * taskChannel by a coroutine started in init are recorded in runningTask and then sent to the
 * engine with the shared Callback. The engine calls that Callback by taskId, and each call is
 * passed to the ITaskWrapper paired with that task. doRequest connects in the background first,
 * through checkConnect and connect, which parses an IP literal with an optional port.
 */
package com.dorvinia.quasafen.check.command.net.tcp

import com.dorvinia.quasafen.check.command.base.CommandTask
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress
import com.dorvinia.lizhifm.quasafen.util.NetContext
import com.dorvinia.socket.network.task.Task
import com.dorvinia.socket.network.util.IPUtils
import com.dorvinia.socket.network.util.NetUtil
import java.io.IOException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class LongLinkTask : CommandTask() {

    /**
     * Default Channel() is a rendezvous channel, so a sender suspends until the consumer loop
     * receives.
     */
    private var taskChannel = Channel<Pair<Task, ITaskWrapper>>()

    /**
     * Callback scans this list in order, so with duplicate taskIds only the earliest pair is
     * reached.
     */
    private var runningTask = mutableListOf<Pair<Task, ITaskWrapper>>()

    private var mScope = NetContext.scope

    val defaultPort = 80

    var tcpEngine = ConnectEngine(mScope.coroutineContext)

    var callback = Callback()

    private fun consumeTask() {
        NetContext.launch {
            while (true) {
                // Suspends until a task arrives; the loop has no exit of its own.
                val taskPair = taskChannel.receive()
                NetUtil.info(NetUtil.logger, "QUASAFEN_CHECKconsumeTask() send task. taskId=${taskPair.first.taskId}")
                // Added before send so that callbacks the engine makes during send can already
                // find the task.
                runningTask.add(taskPair)
                tcpEngine.send(taskPair.first, callback)
            }
        }
    }

    /**
     * Connects to the host before requests are sent.
     */
    private suspend fun checkConnect(host: String) {
        // Connects only when the engine reports status 0 or 4; any other status skips connecting.
        if (tcpEngine.getConnStatus() == 0 || tcpEngine.getConnStatus() == 4) {
            NetUtil.info(NetUtil.logger, "QUASAFEN_CHECK checkConnect() start connect host=$host")
            connect(host)
        }
    }

    fun doRequest(host: String, testCount: Int) {
        // Returns at once; the connect and logging run in a coroutine on mScope.
        mScope.launch {
            // 尝试完成一次真实的链接
            checkConnect(host)
            NetUtil.info(NetUtil.logger, "QUASAFEN_CHECK doRequest() testCount=${testCount}")

            // the rounds do no work yet
            (1..testCount).forEach { }
        }
    }

    fun doDownload(host: String, testCount: Int) {

    }

    inner class Callback : ConnCallback {
        override fun req2Buf(taskId: Int): ByteArray {
            NetUtil.info(NetUtil.logger, "QUASAFEN_CHECK req2Buf() taskId=${taskId}")
            runningTask.forEach {
                if (it.first.taskId == taskId) {
                    return it.second.req2Buf()
                }
            }

            // An empty array when no running task has this taskId.
            return byteArrayOf()
        }

        override fun buf2Resp(taskId: Int, buf: ByteArray?): Int {
            NetUtil.info(NetUtil.logger, "QUASAFEN_CHECK buf2Resp() taskId=${taskId}, buf.size=${buf?.size}")
            runningTask.forEach {
                if (it.first.taskId == taskId) {
                    return it.second.buf2Resp(taskId, buf)
                }
            }
            // -1: no task with this id
            return -1
        }

        override fun onResponse(
            taskId: Int,
            cmdId: Int,
            errorType: Int,
            errorCode: Int,
            errorMsg: String
        ) {
            NetUtil.info(
                NetUtil.logger,
                "QUASAFEN_CHECK buf2Resp() taskId=" + taskId + ", cmdId=" + cmdId + ", errorType="
                        + errorType + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg
            )

            runningTask.forEach {
                if (it.first.taskId == taskId) {
                    // Only the first matching task is ended; an unknown taskId does nothing.
                    it.second.onTaskEnd(taskId, errorType, errorCode)
                    return
                }
            }

        }

    }

    /**
     * return connect result
     */
    private suspend fun connect(host: String): Boolean {
        var result = false

        if (host.isEmpty()) {
            NetUtil.logger.log(5, "QUASAFEN_CHECK", "connect() host is empty")
            return false
        }
        val hnp = if (IPUtils.isIpv6(host)) listOf(host) else host.split(":")
        if (!IPUtils.isIpv4(hnp[0]) && !IPUtils.isIpv6(hnp[0])) {
            NetUtil.logger.log(5, "QUASAFEN_CHECK", "connect() host is not ipv4 or ipv6")
            return false
        }
        val port = if (hnp.size > 1) {
            // A non-numeric port makes toInt throw NumberFormatException, which the IOException
            // handler below does not catch.
            hnp[1].toInt()
        } else {
            defaultPort
        }

        try {
            // If connect throws IOException, result keeps its initial false.
            val inAddr = InAddress(hnp[0], port, 0)
            result = tcpEngine.connect(inAddr)
        } catch (e: IOException) {
            NetUtil.logger.log(6, "QUASAFEN_CHECK", "connect() connect error$e")
        }

        NetUtil.logger.log(5, "QUASAFEN_CHECK", "connect() connect result=$result")

        return result
    }

    override fun stop() {
        TODO("Not yet implemented")
    }

    override fun onOutputLine(input: String?) {
        TODO("Not yet implemented")
    }

    override fun onErrorLine(error: String?) {
        TODO("Not yet implemented")
    }

    override fun call(): MutableList<SinglePackageTCPResult> {
        TODO("Not yet implemented")
    }


    companion object {

    }

    init {
        // Runs after the property initializers above, so taskChannel, runningTask and tcpEngine
        // already exist when the consumer starts.
        consumeTask()
    }


}
