/*
 * Sends the three message-reaction calls of ZyNetMessageReactionService through the machinery
 * inherited from ITClient. Each method packs its one request object into a named-argument map and
 * captures the full generic response type. It then hands both, with a path string, to enqueue
 * along with the caller's callback and returns the Future that enqueue gives back. The class holds
 * no fields, so the calls share no state and need no order.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData

import fm.zhiya.guild.protocol.request.RequestGetReactionsUserList
import fm.zhiya.guild.protocol.request.RequestGetUserMessageReactionsList
import fm.zhiya.guild.protocol.request.RequestModifyUserReaction
import fm.zhiya.guild.protocol.request.ResponseGetReactionsUserList
import fm.zhiya.guild.protocol.request.ResponseGetUserMessageReactionsList
import fm.zhiya.guild.protocol.request.ResponseModifyUserReaction

import java.util.LinkedHashMap

class ZyNetMessageReactionServiceClient : ITClient(), ZyNetMessageReactionService {
    override fun getReactionsUserList(request: RequestGetReactionsUserList, callback: MethodCallback<ITResponse<ResponseGetReactionsUserList>>): Future {
        // The argument map is keyed by parameter name, so it has a single entry, "request". A
        // LinkedHashMap would keep argument order if more entries were added.
        val map = LinkedHashMap<String, Any?>().apply {
            put("request", request)
        }
        // The anonymous TypeToken subclass keeps its generic arguments at runtime, so the Type is
        // ITResponse<ResponseGetReactionsUserList> and not a bare ITResponse.
        val type = object : TypeToken<ITResponse<ResponseGetReactionsUserList>>(){}.type
        // The path joins the service interface's qualified name and the method name with a slash.
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetMessageReactionService/getReactionsUserList", map, type), callback)
    }

    override fun getUserMessageReactionsList(request: RequestGetUserMessageReactionsList, callback: MethodCallback<ITResponse<ResponseGetUserMessageReactionsList>>): Future {
        val map = LinkedHashMap<String, Any?>().apply {
            put("request", request)
        }
        val type = object : TypeToken<ITResponse<ResponseGetUserMessageReactionsList>>(){}.type
        // The Future is whatever enqueue returns; this method adds nothing to it.
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetMessageReactionService/getUserMessageReactionsList", map, type), callback)
    }

    override fun modifyUserReaction(request: RequestModifyUserReaction, callback: MethodCallback<ITResponse<ResponseModifyUserReaction>>): Future {
        val map = LinkedHashMap<String, Any?>().apply {
            put("request", request)
        }
        val type = object : TypeToken<ITResponse<ResponseModifyUserReaction>>(){}.type
        // Only the path string and the captured response type set this call apart from the two
        // methods above.
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetMessageReactionService/modifyUserReaction", map, type), callback)
    }
}
