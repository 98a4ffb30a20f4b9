/*
 * Wraps one getPostStatus request as a function value: invoking it with a callback builds
 * RequestGetPostStatus from the three stored ids, sends it through a new ZyNetPostServiceClient
 * and returns the Future that call gives back, while the response reaches the callback.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.forum.protocol.request.RequestGetPostStatus
import fm.zhiya.forum.protocol.response.ResponseGetPostStatus
import fm.zhiya.forum.protocol.service.ZyNetPostServiceClient

internal class GetPostStateCall(private val guildId: String,
                    private val channelId: String,
                    private val postId: String): (MethodCallback<ITResponse<ResponseGetPostStatus>>) -> Future {
    override fun invoke(callback: MethodCallback<ITResponse<ResponseGetPostStatus>>): Future {
        // BlockTracer2.enter and BlockTracer2.exit with the same number wrap only the request setup; the
        // callback runs after n.
        BlockTracer2.enter(58575)
        // A new client and request are built on every invocation, so one instance can be invoked
        // repeatedly for fresh requests.
        val future =ZyNetPostServiceClient().getPostStatus(RequestGetPostStatus(guildId,channelId,postId),callback)
        BlockTracer2.exit(58575)
        return future
    }
}
