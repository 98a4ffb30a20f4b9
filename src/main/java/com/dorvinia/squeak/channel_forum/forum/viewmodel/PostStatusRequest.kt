/*
 * Wraps the post-status lookup as a function that takes a network callback and returns the call's
 * Future, which is the shape netWrapperFlow accepts.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.forum.protocol.request.RequestGetPostStatus
import fm.zhiya.forum.protocol.response.ResponseGetPostStatus
import fm.zhiya.forum.protocol.service.ZyNetPostServiceClient

class PostStatusRequest(private val guildId: String, private val channelId: String, private val postId: String) :
    (MethodCallback<ITResponse<ResponseGetPostStatus>>) -> Future {
    /**
     * Each invoke builds a new client and request from the stored ids, and the response comes back
     * through the given callback.
     */
    override fun invoke(it: MethodCallback<ITResponse<ResponseGetPostStatus>>) = ZyNetPostServiceClient()
        .getPostStatus(RequestGetPostStatus(guildId, channelId, postId), it)
}
