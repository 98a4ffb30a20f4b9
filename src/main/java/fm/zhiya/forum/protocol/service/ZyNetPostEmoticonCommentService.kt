package fm.zhiya.forum.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.forum.protocol.request.RequestListPostEmoticonCommentUser
import fm.zhiya.forum.protocol.request.RequestReplyPostEmoticonComment
import fm.zhiya.forum.protocol.response.ResponseListPostEmoticonCommentUser
import fm.zhiya.forum.protocol.response.ResponseReplyPostEmoticonComment

/**
 * Calls of the ZyNetPostEmoticonCommentService service, implemented by ZyNetPostEmoticonCommentServiceClient.
 */
interface ZyNetPostEmoticonCommentService {
    fun listPostEmoticonCommentUser(request:RequestListPostEmoticonCommentUser, callback:MethodCallback<ITResponse<ResponseListPostEmoticonCommentUser>>): Future

    fun replyPostEmoticonComment(request:RequestReplyPostEmoticonComment, callback:MethodCallback<ITResponse<ResponseReplyPostEmoticonComment>>): Future
}
