/*
 * Packages a listPostStick request for one guild and channel as a function value; calling it with
 * a callback builds RequestListPostStick from the stored ids, sends it on a new
 * ZyNetPostServiceClient and returns that call's Future.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.forum.protocol.request.RequestListPostStick
import fm.zhiya.forum.protocol.response.ResponseListPostStick
import fm.zhiya.forum.protocol.service.ZyNetPostServiceClient

internal class GetTopPostListCall(private val guildId: String,
                      private val channelId: String): (MethodCallback<ITResponse<ResponseListPostStick>>) -> Future {
    override fun invoke(callback: MethodCallback<ITResponse<ResponseListPostStick>>): Future {
        // enter and exit share the same number so they bracket this block; the network reply comes later
        // through callback.
        BlockTracer2.enter(58969)
        // The third request argument is always null here; guildId and channelId are the only
        // values this call supplies.
        val future =ZyNetPostServiceClient()
                .listPostStick(RequestListPostStick(guildId,channelId,null),callback)
        BlockTracer2.exit(58969)
        return future
    }

}
