/*
 * Turns calls on the private-message service into queued remote requests. Each of the four methods
 * puts its request object under the key "request" and names the remote operation by the
 * interface's qualified name, a slash and the method name. It also adds a Gson type for the
 * expected ITResponse, then passes that RequestData and the caller's callback to the inherited
 * enqueue. The Future that enqueue returns goes back to the caller unchanged.
 */
package fm.zhiya.chat.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData

import fm.zhiya.chat.protocol.request.RequestGetPrivateLastMessages
import fm.zhiya.chat.protocol.request.RequestGetPrivateRangeMessages
import fm.zhiya.chat.protocol.request.RequestSendPrivateMessage
import fm.zhiya.chat.protocol.request.RequestSendPrivateMessageV2
import fm.zhiya.chat.protocol.response.ResponseGetPrivateLastMessages
import fm.zhiya.chat.protocol.response.ResponseGetPrivateRangeMessages
import fm.zhiya.chat.protocol.response.ResponseSendPrivateMessage
import fm.zhiya.chat.protocol.response.ResponseSendPrivateMessageV2

/**
 * The class inherits enqueue from ITClient and keeps no fields of its own, so the methods here can
 * be called in any order.
 */
class ZyNetPrivateMessageServiceClient : ITClient(), ZyNetPrivateMessageService {

    /**
     * 获取最新私信消息
     */
    override fun getPrivateLastMessages(
        request: RequestGetPrivateLastMessages,
        callback: MethodCallback<ITResponse<ResponseGetPrivateLastMessages>>
    ): Future {
        // A LinkedHashMap keeps insertion order, though this map holds only the single "request"
        // entry.
        val params = LinkedHashMap<String, Any?>()
        params["request"] = request
        // The anonymous TypeToken subclass keeps the full generic type
        // ITResponse<ResponseGetPrivateLastMessages>, which a plain class literal would lose to
        // erasure.
        return enqueue(
            RequestData(
                "fm.zhiya.chat.protocol.service.ZyNetPrivateMessageService/getPrivateLastMessages",
                params,
                object : TypeToken<ITResponse<ResponseGetPrivateLastMessages>>(){}.type
            ),
            callback
        )
    }

    /**
     * 获取范围内私信范围消息
     */
    override fun getPrivateRangeMessages(
        request: RequestGetPrivateRangeMessages,
        callback: MethodCallback<ITResponse<ResponseGetPrivateRangeMessages>>
    ): Future {
        val params = LinkedHashMap<String, Any?>()
        params["request"] = request
        // The operation path repeats the interface name and this method's name as literal text, so
        // renaming either leaves the string out of step unless it is edited too.
        return enqueue(
            RequestData(
                "fm.zhiya.chat.protocol.service.ZyNetPrivateMessageService/getPrivateRangeMessages",
                params,
                object : TypeToken<ITResponse<ResponseGetPrivateRangeMessages>>(){}.type
            ),
            callback
        )
    }

    /**
     * 发送私信
     */
    override fun sendPrivateMessage(
        request: RequestSendPrivateMessage,
        callback: MethodCallback<ITResponse<ResponseSendPrivateMessage>>
    ): Future {
        val params = LinkedHashMap<String, Any?>()
        params["request"] = request
        return enqueue(
            RequestData(
                "fm.zhiya.chat.protocol.service.ZyNetPrivateMessageService/sendPrivateMessage",
                params,
                object : TypeToken<ITResponse<ResponseSendPrivateMessage>>(){}.type
            ),
            callback
        )
    }

    /**
     * 发送私信
     */
    override fun sendPrivateMessageV2(
        request: RequestSendPrivateMessageV2,
        callback: MethodCallback<ITResponse<ResponseSendPrivateMessageV2>>
    ): Future {
        val params = LinkedHashMap<String, Any?>()
        params["request"] = request
        // This call differs from sendPrivateMessage only in its request and response types and its
        // path ending in "/sendPrivateMessageV2", so the two are queued as separate remote
        // operations.
        return enqueue(
            RequestData(
                "fm.zhiya.chat.protocol.service.ZyNetPrivateMessageService/sendPrivateMessageV2",
                params,
                object : TypeToken<ITResponse<ResponseSendPrivateMessageV2>>(){}.type
            ),
            callback
        )
    }
}
