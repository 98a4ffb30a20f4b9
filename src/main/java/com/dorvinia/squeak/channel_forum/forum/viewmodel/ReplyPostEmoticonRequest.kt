/*
 * Wraps the emoticon-reply call as a function from network callback to Future, like the other
 * request classes here.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.forum.protocol.request.RequestReplyPostEmoticonComment
import fm.zhiya.forum.protocol.response.ResponseReplyPostEmoticonComment
import fm.zhiya.forum.protocol.service.ZyNetPostEmoticonCommentServiceClient

/**
 * The six constructor values go, in this order, into RequestReplyPostEmoticonComment.
 */
class ReplyPostEmoticonRequest(private val guildId: String, private val channelId: String, private val postId: String
                               , private val emoticonId: String, private val emoticon : String, private val type: Int) : (MethodCallback<ITResponse<ResponseReplyPostEmoticonComment>>) -> Future {
    override fun invoke(it: MethodCallback<ITResponse<ResponseReplyPostEmoticonComment>>): Future {
        // A new service client and request are built on each invoke, so invoking the same instance
        // twice sends the reply twice.
        return ZyNetPostEmoticonCommentServiceClient()
            .replyPostEmoticonComment(RequestReplyPostEmoticonComment(guildId, channelId, postId, emoticonId, emoticon, type), it)
    }

}
