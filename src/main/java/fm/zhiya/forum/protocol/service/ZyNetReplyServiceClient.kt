/*
 * Sends the add, delete and list calls for post comment replies through the enqueue method
 * inherited from ITClient, one method per ZyNetReplyService operation. Each builds the same three
 * inputs in the same order: a parameter map, a Gson response type and a path string naming the
 * interface and method. It then returns the Future from enqueue, and the result is delivered
 * through the given callback. No state is kept between calls, so they can be made in any order.
 */
package fm.zhiya.forum.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.forum.protocol.request.RequestAddPostCommentReply
import fm.zhiya.forum.protocol.request.RequestDeletePostCommentReply
import fm.zhiya.forum.protocol.request.RequestListPostCommentReply
import fm.zhiya.forum.protocol.response.ResponseAddPostCommentReply
import fm.zhiya.forum.protocol.response.ResponseDeletePostCommentReply
import fm.zhiya.forum.protocol.response.ResponseListPostCommentReply

class ZyNetReplyServiceClient: ITClient(), ZyNetReplyService {
    override fun addPostCommentReply(request:RequestAddPostCommentReply, callback:MethodCallback<ITResponse<ResponseAddPostCommentReply>>): Future {
        // The parameter map holds just one entry, whose key "request" is the same in all three
        // methods; LinkedHashMap keeps insertion order if more parameters are added.
        val params = LinkedHashMap<String, Any>()
        params["request"] = request

        val type = object : TypeToken<ITResponse<ResponseAddPostCommentReply>>() {}.type
        return enqueue(
            RequestData("fm.zhiya.forum.protocol.service.ZyNetReplyService/addPostCommentReply", params,type),
            callback)
    }

    override fun deletePostCommentReply(request:RequestDeletePostCommentReply, callback:MethodCallback<ITResponse<ResponseDeletePostCommentReply>>): Future {
        val params = LinkedHashMap<String, Any>()
        params["request"] = request

        // The type inside the TypeToken must be the same as the callback's type argument, so the
        // parsed reply matches what the callback expects.
        val type = object : TypeToken<ITResponse<ResponseDeletePostCommentReply>>() {}.type
        return enqueue(
            RequestData("fm.zhiya.forum.protocol.service.ZyNetReplyService/deletePostCommentReply", params,type),
            callback)
    }

    override fun listPostCommentReply(request:RequestListPostCommentReply, callback:MethodCallback<ITResponse<ResponseListPostCommentReply>>): Future {
        val params = LinkedHashMap<String, Any>()
        params["request"] = request

        val type = object : TypeToken<ITResponse<ResponseListPostCommentReply>>() {}.type
        // The path is the fully qualified interface name, a slash and this method's name; a method
        // copied from another without changing this string would send its call under the other
        // method's name.
        return enqueue(
            RequestData("fm.zhiya.forum.protocol.service.ZyNetReplyService/listPostCommentReply", params,type),
            callback)
    }

}
