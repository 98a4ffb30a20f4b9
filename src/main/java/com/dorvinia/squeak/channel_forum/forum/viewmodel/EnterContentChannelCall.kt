/*
 * Packages an enter-forum-channel request as a function from callback to Future, so it can be run
 * later with the caller's callback.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback

import fm.zhiya.forum.protocol.request.RequestEnterForumChannel
import fm.zhiya.forum.protocol.response.ResponseEnterForumChannel
import fm.zhiya.forum.protocol.service.ZyNetForumServiceClient

class EnterContentChannelCall(private val guildId: String, private val channelId: String) : (MethodCallback<ITResponse<ResponseEnterForumChannel>>) -> Future {
    override fun invoke(callback: MethodCallback<ITResponse<ResponseEnterForumChannel>>): Future {
        // Each invoke builds the request from the stored guild and channel ids, uses a new forum
        // service client and returns that client's Future.
        return ZyNetForumServiceClient().enterForumChannel(RequestEnterForumChannel(guildId, channelId), callback)
    }

}
