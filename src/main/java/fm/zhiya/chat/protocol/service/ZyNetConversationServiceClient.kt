/*
 * Implements the conversation service as a client. Each of the four overrides puts its typed
 * request under the key "request", builds a Gson type for the wrapped response, and passes both to
 * the inherited enqueue with a "ServiceName/method" path. The caller's callback goes straight to
 * enqueue, and enqueue's Future is returned unchanged. The methods keep no state of their own, so
 * they can be called in any order.
 */
package fm.zhiya.chat.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData

import fm.zhiya.chat.protocol.request.RequestClearUnreadCount
import fm.zhiya.chat.protocol.request.RequestDeleteConversation
import fm.zhiya.chat.protocol.request.RequestGetList
import fm.zhiya.chat.protocol.request.RequestUpdateConversation
import fm.zhiya.chat.protocol.response.ResponseClearUnreadCount
import fm.zhiya.chat.protocol.response.ResponseDeleteConversation
import fm.zhiya.chat.protocol.response.ResponseGetList
import fm.zhiya.chat.protocol.response.ResponseUpdateConversation

class ZyNetConversationServiceClient : ITClient(),
    ZyNetConversationService {

    override fun clearUnreadCount(
        request: RequestClearUnreadCount,
        callback: MethodCallback<ITResponse<ResponseClearUnreadCount>>
    ): Future {
        // Every method uses this same single key, so only the path string tells the calls apart.
        val params = mutableMapOf<String, Any>("request" to request)
        // An anonymous TypeToken subclass keeps the full generic type. With a plain class literal,
        // erasure would drop ResponseClearUnreadCount and leave only ITResponse.
        val typeToken = object : TypeToken<ITResponse<ResponseClearUnreadCount>>() {}.type
        // The path is the fully qualified service interface name, a slash, then the method name. A
        // typo here would not be caught at compile time.
        return enqueue(
            RequestData(
                "fm.zhiya.chat.protocol.service.ZyNetConversationService/clearUnreadCount",
                params, typeToken
            ), callback
        )
    }

    override fun deleteConversation(
        request: RequestDeleteConversation,
        callback: MethodCallback<ITResponse<ResponseDeleteConversation>>
    ): Future {
        val params = mutableMapOf<String, Any>("request" to request)
        val typeToken = object : TypeToken<ITResponse<ResponseDeleteConversation>>() {}.type
        return enqueue(
            RequestData(
                "fm.zhiya.chat.protocol.service.ZyNetConversationService/deleteConversation",
                params, typeToken
            ), callback
        )
    }

    override fun getList(
        request: RequestGetList,
        callback: MethodCallback<ITResponse<ResponseGetList>>
    ): Future {
        val params = mutableMapOf<String, Any>("request" to request)
        // As in the other methods, this type must match the callback's type parameter, or the
        // parsed response would not fit the callback.
        val typeToken = object : TypeToken<ITResponse<ResponseGetList>>() {}.type
        return enqueue(
            RequestData(
                "fm.zhiya.chat.protocol.service.ZyNetConversationService/getList",
                params, typeToken
            ), callback
        )
    }

    override fun updateConversation(
        request: RequestUpdateConversation,
        callback: MethodCallback<ITResponse<ResponseUpdateConversation>>
    ): Future {
        val params = mutableMapOf<String, Any>("request" to request)
        val typeToken = object : TypeToken<ITResponse<ResponseUpdateConversation>>() {}.type
        return enqueue(
            RequestData(
                "fm.zhiya.chat.protocol.service.ZyNetConversationService/updateConversation",
                params, typeToken
            ), callback
        )
    }
}
