/*
 * Wraps the block-check RPC as a callback-taking function. The guild and channel ids are read from
 * the owning PostStateRequest each time it is invoked.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.forum.protocol.request.RequestIsUserBlock
import fm.zhiya.forum.protocol.response.ResponseIsUserBlock
import fm.zhiya.forum.protocol.service.ZyNetPostServiceClient

class IsUserBlockFlowCall(private val parent: PostStateRequest) :
    (MethodCallback<ITResponse<ResponseIsUserBlock>>) -> Future {

    override fun invoke(callback: MethodCallback<ITResponse<ResponseIsUserBlock>>): Future {
        // Each invocation builds a new client and returns the Future of that single request.
        return ZyNetPostServiceClient().isUserBlock(
            RequestIsUserBlock(parent.guildId, parent.channelId),
            callback
        )
    }
}
