package fm.zhiya.guild.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.guild.protocol.request.RequestBatchParseSpecialUrl
import fm.zhiya.guild.protocol.request.RequestGetChannelAvailableForMentionListV2
import fm.zhiya.guild.protocol.request.RequestParseSpecialUrl
import fm.zhiya.guild.protocol.response.ResponseBatchParseSpecialUrl
import fm.zhiya.guild.protocol.response.ResponseGetChannelAvailableForMentionListV2
import fm.zhiya.guild.protocol.response.ResponseParseSpecialUrl

/**
 * Calls of the ZyNetTextChannelService service; each takes its request and a callback for the decoded ITResponse,
 * and returns the Future of the queued call.
 */
interface ZyNetTextChannelService {
    fun batchParseSpecialUrl(requestBatchParseSpecialUrl: RequestBatchParseSpecialUrl, callback: MethodCallback<out ITResponse<out ResponseBatchParseSpecialUrl?>?>): Future

    fun getChannelAvailableForMentionListV2(requestGetChannelAvailableForMentionListV2: RequestGetChannelAvailableForMentionListV2, callback: MethodCallback<out ITResponse<out ResponseGetChannelAvailableForMentionListV2?>?>): Future

    fun parseSpecialUrl(requestParseSpecialUrl: RequestParseSpecialUrl, callback: MethodCallback<out ITResponse<out ResponseParseSpecialUrl?>?>): Future
}
