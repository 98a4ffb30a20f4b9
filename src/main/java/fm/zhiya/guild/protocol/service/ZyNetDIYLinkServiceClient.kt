/*
 * Sends the two DIY link calls of ZyNetDIYLinkService by passing a RequestData to the enqueue
 * method inherited from ITClient. Each method puts its request object under the key "request" in
 * the parameter map. It captures the generic ITResponse type with an anonymous TypeToken, so the
 * reply can be converted despite type erasure. It addresses the call as the interface's full name,
 * a slash and the method name, and returns enqueue's Future while the result goes to the callback.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.guild.protocol.request.DIYLinkAddOrCancelByWhiteRequest
import fm.zhiya.guild.protocol.request.RequestEnterDIYLinkChannel
import fm.zhiya.guild.protocol.response.DIYLinkAddOrCancelByWhiteResponse
import fm.zhiya.guild.protocol.response.ResponseEnterDIYLinkChannel

class ZyNetDIYLinkServiceClient: ITClient(), ZyNetDIYLinkService {
    override fun enterDIYLinkChannel(request: RequestEnterDIYLinkChannel, callback: MethodCallback<ITResponse<ResponseEnterDIYLinkChannel>>): Future {
        val parameters = mutableMapOf<String, Any?>()
        parameters["request"] = request
        val type = object : TypeToken<ITResponse<ResponseEnterDIYLinkChannel>?>() {}.type
        val future = enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetDIYLinkService/enterDIYLinkChannel", parameters, type), callback)
        return future
    }

    override fun whiteListByAddOrCancel(request: DIYLinkAddOrCancelByWhiteRequest, callback: MethodCallback<ITResponse<DIYLinkAddOrCancelByWhiteResponse>>): Future {
        val parameters = mutableMapOf<String, Any?>()
        parameters["request"] = request
        val type = object : TypeToken<ITResponse<DIYLinkAddOrCancelByWhiteResponse>?>() {}.type
        // The method part of the path follows the override's name, whiteListByAddOrCancel, not the
        // request class name DIYLinkAddOrCancelByWhiteRequest.
        val future = enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetDIYLinkService/whiteListByAddOrCancel", parameters, type), callback)
        return future
    }
}
