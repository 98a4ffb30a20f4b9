/*
 * Wraps the block-check RPC as a function value. Each call with a callback sends one isUserBlock
 * request for the stored guild and channel and returns that call's Future.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.forum.protocol.request.RequestIsUserBlock
import fm.zhiya.forum.protocol.response.ResponseIsUserBlock
import fm.zhiya.forum.protocol.service.ZyNetPostServiceClient

class IsUserBlockCall(private val guildId: String, private val channelId: String) :
    (MethodCallback<ITResponse<ResponseIsUserBlock>>) -> Future {

    override fun invoke(callback: MethodCallback<ITResponse<ResponseIsUserBlock>>): Future {
        // A new service client is created on every invocation.
        return ZyNetPostServiceClient().isUserBlock(
            RequestIsUserBlock(guildId, channelId),
            callback
        )
    }
}
