/*
 * Wraps the call that reports a post or its author as a function from network callback to Future.
 * The caller supplies the ids and a string report type.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.forum.protocol.request.RequestReportPost
import fm.zhiya.forum.protocol.response.ResponseReportPost
import fm.zhiya.forum.protocol.service.ZyNetForumServiceClient

class ReportPostRequest(
    private val guildId: String,
    private val channelId: String,
    private val postId: String,
    private val targetUserId: String,
    private val type: String
) : (MethodCallback<ITResponse<ResponseReportPost>>) -> Future {
    override fun invoke(it: MethodCallback<ITResponse<ResponseReportPost>>): Future {
        return ZyNetForumServiceClient()
            .reportPost(
                RequestReportPost(guildId, channelId, postId, targetUserId, type, 0, null, null),
                it
            )
    }

}
