/*
 * Turns a protobuf request into a coroutine result: sendAsync starts a timeout job, hands the task
 * to QuasaFenSvcProxy and returns the deferred out, which onTaskEnd completes with the response or
 * a TaskException. Whichever of the timer or onTaskEnd finishes first wins, and the other then
 * returns early. sendAsync must run before onTaskEnd, since onTaskEnd cancels the timer.
 */
package com.dorvinia.lizhifm.quasafen.remote

import com.google.protobuf.MessageLite
import com.dorvinia.lizhifm.quasafen.util.NetContext
import com.dorvinia.socket.network.util.NetUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class PBCoTask<T : MessageLite.Builder, R : MessageLite.Builder>(requestBuilder: T, responseBuilder: R)
    : PBTaskWrapper<T, R>(requestBuilder, responseBuilder) {

    lateinit var timer: Job
    val out = CompletableDeferred<R>()

    suspend fun send(timeout: Long = 60 * 1000): R = sendAsync(timeout).await()

    fun sendAsync(timeout: Long = 60 * 1000): Deferred<R> {
        // A "timeout" entry in properties overrides the argument, which defaults to 60000 ms.
        val l = properties.getLong("timeout", timeout)
        // Fails the task and cancels it if no result arrives within the timeout
        timer = NetContext.launch {
            delay(l)
            if (out.isCompleted) {
                return@launch
            }
            out.completeExceptionally(TaskException(taskId, op, 2, -1))
            QuasaFenSvcProxy.cancel(this@PBCoTask)
        }
        QuasaFenSvcProxy.send(this)
        return out
    }

    override fun onTaskEnd(taskId: Int, errType: Int, errCode: Int) {
        if (out.isCompleted) {
            return
        }
        timer.cancel()
        // A taskId of -1 falls back to this task's own id.
        val id = if (taskId == -1) this.taskId else taskId
        val op = this.op
        NetUtil.info(NetUtil.logger, "PTW.onTaskEnd: taskId=$id;cmdId=$op, errType=$errType, errCode=$errCode")
        // Only errType and errCode both 0 count as success.
        if (errCode == 0 && errType == 0) {
            out.complete(mResponse)
        } else {
            out.completeExceptionally(TaskException(id, op, errType, errCode))
        }
    }
}
