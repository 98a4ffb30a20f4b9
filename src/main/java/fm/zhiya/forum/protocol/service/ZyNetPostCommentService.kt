package fm.zhiya.forum.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.forum.protocol.request.RequestAddPostComment
import fm.zhiya.forum.protocol.request.RequestDeletePostComment
import fm.zhiya.forum.protocol.request.RequestEditPostComment
import fm.zhiya.forum.protocol.request.RequestGetEditPostCommentDetail
import fm.zhiya.forum.protocol.request.RequestGetPostCommentDetail
import fm.zhiya.forum.protocol.request.RequestListPostComment
import fm.zhiya.forum.protocol.response.ResponseAddPostComment
import fm.zhiya.forum.protocol.response.ResponseDeletePostComment
import fm.zhiya.forum.protocol.response.ResponseEditPostComment
import fm.zhiya.forum.protocol.response.ResponseGetEditPostCommentDetail
import fm.zhiya.forum.protocol.response.ResponseGetPostCommentDetail
import fm.zhiya.forum.protocol.response.ResponseListPostComment

/**
 * Calls of the ZyNetPostCommentService service, implemented by ZyNetPostCommentServiceClient.
 */
interface ZyNetPostCommentService {
    fun addPostComment(request: RequestAddPostComment, callback: MethodCallback<ITResponse<ResponseAddPostComment>>): Future

    fun deletePostComment(request: RequestDeletePostComment, callback: MethodCallback<ITResponse<ResponseDeletePostComment>>): Future

    fun editPostComment(request: RequestEditPostComment, callback: MethodCallback<ITResponse<ResponseEditPostComment>>): Future

    fun getEditPostCommentDetail(request: RequestGetEditPostCommentDetail, callback: MethodCallback<ITResponse<ResponseGetEditPostCommentDetail>>): Future

    fun getPostCommentDetail(request: RequestGetPostCommentDetail, callback: MethodCallback<ITResponse<ResponseGetPostCommentDetail>>): Future

    fun listPostComment(request: RequestListPostComment, callback: MethodCallback<ITResponse<ResponseListPostComment>>): Future
}
