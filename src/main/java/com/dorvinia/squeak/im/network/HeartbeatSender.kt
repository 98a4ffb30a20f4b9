/*
 * Sends one client heartbeat request and returns a Deferred that completes with the filled
 * response builder.
 */
package com.dorvinia.squeak.im.network

import com.dorvinia.lizhifm.quasafen.remote.PBCoTask
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.RequestClientHeartbeat
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.ResponseClientHeartbeat
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Deferred

object HeartbeatSender {
    fun sendHeartbeat(): Deferred<ResponseClientHeartbeat.Builder> {
        val requestBuilder = RequestClientHeartbeat.newBuilder()
        // The task fills this response builder when the reply arrives.
        val responseBuilder = ResponseClientHeartbeat.newBuilder()
        val task = PBCoTask<RequestClientHeartbeat.Builder, ResponseClientHeartbeat.Builder>(requestBuilder, responseBuilder)
        task.setOP(20535)
        // the request head is filled in lazily
        task.lazySetParam(Consumer<RequestClientHeartbeat.Builder> { it.setHead(RequestHeaderFactory.getHead()) })
        // The send is asynchronous; callers await the Deferred to read the response.
        return task.sendAsync()
    }
}
