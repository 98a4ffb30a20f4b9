/*
 * Packages a post-list request as a function from callback to Future. Each invoke sends the stored
 * guild, channel, paging tokens and sort value through a new post service client.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback

import fm.zhiya.forum.protocol.request.RequestListPost
import fm.zhiya.forum.protocol.response.ResponseListPost
import fm.zhiya.forum.protocol.service.ZyNetPostServiceClient

class GetOnlyPostListCall(
    private val guildId: String,
    private val channelId: String,
    private val nextPageTokenOfTime: String,
    private val nextPageTokenOfId: String,
    private val sort: Int,
) : (MethodCallback<ITResponse<ResponseListPost>>) -> Future {
    override fun invoke(callback: MethodCallback<ITResponse<ResponseListPost>>): Future {
        // The third request argument is fixed at 20, so callers can't change it. The two next-page
        // tokens follow it, time first and then id.
        return ZyNetPostServiceClient().listPost(
            RequestListPost(
                guildId,
                channelId,
                20,
                nextPageTokenOfTime,
                nextPageTokenOfId,
                sort
            ), callback
        )
    }
}
