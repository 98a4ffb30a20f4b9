/*
 * Wraps the pin and unpin call as a function from network callback to Future.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.forum.protocol.request.RequestHandlePostStick
import fm.zhiya.forum.protocol.response.ResponseHandlePostStick
import fm.zhiya.forum.protocol.service.ZyNetPostServiceClient

/**
 * 置顶帖子
 * @param type 1置顶，否则取消置顶
 */
class TopPostRequest(private val guildId: String, private val channelId: String, private val postId: String
                               , private val type : Int) : (MethodCallback<ITResponse<ResponseHandlePostStick>>) -> Future {
    override fun invoke(callback: MethodCallback<ITResponse<ResponseHandlePostStick>>): Future {
        // type is passed on unchanged, so building TopPostFailure with the same value keeps the
        // failure toast matched to the action tried. Each invoke creates a new client.
        return ZyNetPostServiceClient()
            .handlePostStick(RequestHandlePostStick(guildId, channelId, postId, type), callback)
    }
}
