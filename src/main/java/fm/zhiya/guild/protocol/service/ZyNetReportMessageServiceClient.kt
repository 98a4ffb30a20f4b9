/*
 * Sends report-message requests through the inherited ITClient: the one method puts the request in
 * a parameter map, captures the full generic response type, and hands both with a route string to
 * enqueue, whose Future it returns.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData

import fm.zhiya.guild.protocol.request.RequestReportMessage
import fm.zhiya.guild.protocol.response.ResponseReportMessage

class ZyNetReportMessageServiceClient : ITClient(),
        ZyNetReportMessageService {

    override fun reportMessage(request: RequestReportMessage, callback: MethodCallback<ITResponse<ResponseReportMessage>>): Future {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["request"] = request

        // The anonymous TypeToken subclass keeps ITResponse<ResponseReportMessage> visible at
        // runtime, since a plain class literal would lose the type argument to erasure.
        val type0 = object : TypeToken<ITResponse<ResponseReportMessage>>() {

        }.type

        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetReportMessageService/reportMessage", params, type0), callback)
    }


}
