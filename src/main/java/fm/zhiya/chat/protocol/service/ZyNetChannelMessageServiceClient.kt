/*
 * Implements ZyNetChannelMessageService as a stateless client on top of ITClient. Each of the four
 * methods puts its request object in a map under the key "request". It pairs that map with a
 * "service/method" name string and the Gson Type of the expected ITResponse. It then passes this
 * RequestData and the caller's callback to the inherited enqueue and returns that call's Future.
 */
package fm.zhiya.chat.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData

import fm.zhiya.chat.protocol.request.RequestGetChannelLastMessages
import fm.zhiya.chat.protocol.request.RequestGetChannelRangeMessages
import fm.zhiya.chat.protocol.request.RequestSendChannelMessage
import fm.zhiya.chat.protocol.request.RequestSendChannelMessageV2
import fm.zhiya.chat.protocol.response.ResponseGetChannelLastMessages
import fm.zhiya.chat.protocol.response.ResponseGetChannelRangeMessages
import fm.zhiya.chat.protocol.response.ResponseSendChannelMessage
import fm.zhiya.chat.protocol.response.ResponseSendChannelMessageV2

class ZyNetChannelMessageServiceClient constructor() : ITClient(), ZyNetChannelMessageService {
    /**
     * The name string must match the remote method exactly. The anonymous TypeToken subclass is
     * needed because generic type arguments are erased at runtime, and only a subclass keeps the
     * full ITResponse<ResponseGetChannelLastMessages> type for Gson to deserialize into.
     */
    public override fun getChannelLastMessages(request: RequestGetChannelLastMessages, callback: MethodCallback<ITResponse<ResponseGetChannelLastMessages>>): Future {
        val params: MutableMap<String, Any> = mutableMapOf()
        params["request"] = request
        return enqueue(
            RequestData(
                "fm.zhiya.chat.protocol.service.ZyNetChannelMessageService/getChannelLastMessages", 
                params, 
                object : TypeToken<ITResponse<ResponseGetChannelLastMessages>>(){}.type
            ),
            callback
        )
    }

    /**
     * Same pattern as getChannelLastMessages, with only the method name and response type changed.
     * If you edit one of these without the other, replies are decoded into the wrong class.
     */
    public override fun getChannelRangeMessages(request: RequestGetChannelRangeMessages, callback: MethodCallback<ITResponse<ResponseGetChannelRangeMessages>>): Future {
        val params: MutableMap<String, Any> = mutableMapOf()
        params["request"] = request
        return enqueue(
            RequestData(
                "fm.zhiya.chat.protocol.service.ZyNetChannelMessageService/getChannelRangeMessages", 
                params, 
                object : TypeToken<ITResponse<ResponseGetChannelRangeMessages>>(){}.type
            ),
            callback
        )
    }

    public override fun sendChannelMessage(request: RequestSendChannelMessage, callback: MethodCallback<ITResponse<ResponseSendChannelMessage>>): Future {
        val params: MutableMap<String, Any> = mutableMapOf()
        params["request"] = request
        return enqueue(
            RequestData(
                "fm.zhiya.chat.protocol.service.ZyNetChannelMessageService/sendChannelMessage", 
                params, 
                object : TypeToken<ITResponse<ResponseSendChannelMessage>>(){}.type
            ),
            callback
        )
    }

    /**
     * Differs from sendChannelMessage only in its request and response types and the V2 name
     * suffix, so each routes to its own remote method.
     */
    public override fun sendChannelMessageV2(request: RequestSendChannelMessageV2, callback: MethodCallback<ITResponse<ResponseSendChannelMessageV2>>): Future {
        val params: MutableMap<String, Any> = mutableMapOf()
        params["request"] = request
        return enqueue(
            RequestData(
                "fm.zhiya.chat.protocol.service.ZyNetChannelMessageService/sendChannelMessageV2", 
                params, 
                object : TypeToken<ITResponse<ResponseSendChannelMessageV2>>(){}.type
            ),
            callback
        )
    }
}
