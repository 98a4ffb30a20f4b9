/*
 * Client for ZyNetPersonalCommunicationService in which every method follows one pattern: put the
 * request into a map under "request", capture the full generic response type with a Gson
 * TypeToken, and pass both to the inherited enqueue with a "service/method" path and the caller's
 * callback. The Future from enqueue is returned unchanged, and no state is kept between calls.
 */
package fm.zhiya.user.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData

import fm.zhiya.user.protocol.request.RequestGetEachPrivateChatStatus
import fm.zhiya.user.protocol.request.RequestGetMessagePersonalConfig
import fm.zhiya.user.protocol.request.RequestMessageDisturbConfigMotify
import fm.zhiya.user.protocol.response.ResponseGetEachPrivateChatStatus
import fm.zhiya.user.protocol.response.ResponseGetMessagePersonalConfig
import fm.zhiya.user.protocol.response.ResponseMessageDisturbConfigMotify

class ZyNetPersonalCommunicationServiceClient : ITClient(), ZyNetPersonalCommunicationService {
    override fun getEachPrivateChatStatus(
        request: RequestGetEachPrivateChatStatus,
        callback: MethodCallback<ITResponse<ResponseGetEachPrivateChatStatus>>
    ): Future {
        // Each method stores its single argument under the same key, "request".
        val param = mutableMapOf<String, Any>().also {
            it["request"] = request
        }

        // The anonymous subclass keeps type arguments that erasure would drop, so the response can
        // be read as ITResponse of ResponseGetEachPrivateChatStatus rather than a raw type.
        val tokenType = object :
            TypeToken<ITResponse<ResponseGetEachPrivateChatStatus>>() {}.type

        // The path is the interface's full name, a slash, then the method name; the other methods
        // build theirs the same way.
        return enqueue(
            RequestData(
                "fm.zhiya.user.protocol.service.ZyNetPersonalCommunicationService/getEachPrivateChatStatus",
                param,
                tokenType
            ),
            callback
        )
    }

    override fun getMessagePersonalConfig(
        request: RequestGetMessagePersonalConfig,
        callback: MethodCallback<ITResponse<ResponseGetMessagePersonalConfig>>
    ): Future {
        val param = mutableMapOf<String, Any>().also {
            it["request"] = request
        }

        // This Type must match the callback's generic type; since Type is untyped, a mismatch is
        // not caught at compile time.
        val tokenType = object :
            TypeToken<ITResponse<ResponseGetMessagePersonalConfig>>() {}.type

        return enqueue(
            RequestData(
                "fm.zhiya.user.protocol.service.ZyNetPersonalCommunicationService/getMessagePersonalConfig",
                param,
                tokenType
            ),
            callback
        )
    }

    override fun messageDisturbConfigMotify(
        request: RequestMessageDisturbConfigMotify,
        callback: MethodCallback<ITResponse<ResponseMessageDisturbConfigMotify>>
    ): Future {
        val param = mutableMapOf<String, Any>().also {
            it["request"] = request
        }

        val tokenType = object :
            TypeToken<ITResponse<ResponseMessageDisturbConfigMotify>>() {}.type

        return enqueue(
            RequestData(
                "fm.zhiya.user.protocol.service.ZyNetPersonalCommunicationService/messageDisturbConfigMotify",
                param,
                tokenType
            ),
            callback
        )
    }
}
