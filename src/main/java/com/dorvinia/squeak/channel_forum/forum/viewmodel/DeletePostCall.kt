/*
 * Packages a delete-post request as a function from callback to Future, so whoever holds it can
 * start the request later with their own callback.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback

import fm.zhiya.forum.protocol.request.RequestDeletePost
import fm.zhiya.forum.protocol.response.ResponseDeletePost
import fm.zhiya.forum.protocol.service.ZyNetPostServiceClient

class DeletePostCall(
    private val guildId: String,
    private val channelId: String,
    private val postId: String
) :
    (MethodCallback<ITResponse<ResponseDeletePost>>) -> Future {

    override fun invoke(callback: MethodCallback<ITResponse<ResponseDeletePost>>): Future {
        // A new post service client is built on each invoke, and the callback is passed straight
        // through with the request.
        return ZyNetPostServiceClient().deletePost(RequestDeletePost(guildId, channelId, postId), callback)
    }

}
