package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.guild.protocol.request.RequestBatchParseSpecialUrl
import fm.zhiya.guild.protocol.request.RequestGetChannelAvailableForMentionListV2
import fm.zhiya.guild.protocol.request.RequestParseSpecialUrl
import fm.zhiya.guild.protocol.response.ResponseBatchParseSpecialUrl
import fm.zhiya.guild.protocol.response.ResponseGetChannelAvailableForMentionListV2
import fm.zhiya.guild.protocol.response.ResponseParseSpecialUrl

/**
 * Callbacks are accepted with or without nullable type arguments, as callers declare them. Each
 * call sends its request under the key "request" to the path "<interface>/<method>" and
 * decodes the reply as ITResponse of the response class.
 */
class ZyNetTextChannelServiceClient : ITClient(), ZyNetTextChannelService {
    override fun batchParseSpecialUrl(requestBatchParseSpecialUrl: RequestBatchParseSpecialUrl, callback: MethodCallback<out ITResponse<out ResponseBatchParseSpecialUrl?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestBatchParseSpecialUrl
        val returnType = object : TypeToken<ITResponse<ResponseBatchParseSpecialUrl>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetTextChannelService/batchParseSpecialUrl", param, returnType), callback)
    }

    override fun getChannelAvailableForMentionListV2(requestGetChannelAvailableForMentionListV2: RequestGetChannelAvailableForMentionListV2, callback: MethodCallback<out ITResponse<out ResponseGetChannelAvailableForMentionListV2?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetChannelAvailableForMentionListV2
        val returnType = object : TypeToken<ITResponse<ResponseGetChannelAvailableForMentionListV2>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetTextChannelService/getChannelAvailableForMentionListV2", param, returnType), callback)
    }

    override fun parseSpecialUrl(requestParseSpecialUrl: RequestParseSpecialUrl, callback: MethodCallback<out ITResponse<out ResponseParseSpecialUrl?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestParseSpecialUrl
        val returnType = object : TypeToken<ITResponse<ResponseParseSpecialUrl>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetTextChannelService/parseSpecialUrl", param, returnType), callback)
    }
}
