/*
 * Sends the two emoticon-comment calls of ZyNetPostEmoticonCommentService through the enqueue
 * method inherited from ITClient. Each call puts its request into a one-entry map under the key
 * "request" and captures the full generic response type. It passes both, with a path of interface
 * name, slash and method name, to enqueue. It returns enqueue's Future, and the result reaches the
 * caller's callback; the methods share no state.
 */
package fm.zhiya.forum.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.forum.protocol.request.RequestListPostEmoticonCommentUser
import fm.zhiya.forum.protocol.request.RequestReplyPostEmoticonComment
import fm.zhiya.forum.protocol.response.ResponseListPostEmoticonCommentUser
import fm.zhiya.forum.protocol.response.ResponseReplyPostEmoticonComment

class ZyNetPostEmoticonCommentServiceClient: ITClient(), ZyNetPostEmoticonCommentService {
    override fun listPostEmoticonCommentUser(request:RequestListPostEmoticonCommentUser, callback:MethodCallback<ITResponse<ResponseListPostEmoticonCommentUser>>): Future {
        val params = LinkedHashMap<String, Any>()
        params["request"] = request

        // The anonymous TypeToken subclass keeps the nested type argument that erasure would drop
        // from a plain class literal, so the reply can be read as ITResponse of this concrete
        // response class.
        val type = object : TypeToken<ITResponse<ResponseListPostEmoticonCommentUser>>() {}.type
        return enqueue(
            RequestData("fm.zhiya.forum.protocol.service.ZyNetPostEmoticonCommentService/listPostEmoticonCommentUser", params,type),
            callback)
    }

    override fun replyPostEmoticonComment(request:RequestReplyPostEmoticonComment, callback:MethodCallback<ITResponse<ResponseReplyPostEmoticonComment>>): Future {
        val params = LinkedHashMap<String, Any>()
        params["request"] = request

        val type = object : TypeToken<ITResponse<ResponseReplyPostEmoticonComment>>() {}.type
        return enqueue(
            RequestData("fm.zhiya.forum.protocol.service.ZyNetPostEmoticonCommentService/replyPostEmoticonComment", params,type),
            callback)
    }

}
