package fm.zhiya.forum.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.forum.protocol.request.RequestDeletePost
import fm.zhiya.forum.protocol.request.RequestEditPost
import fm.zhiya.forum.protocol.request.RequestGetPostStatus
import fm.zhiya.forum.protocol.request.RequestHandlePostStick
import fm.zhiya.forum.protocol.request.RequestIsUserBlock
import fm.zhiya.forum.protocol.request.RequestListPost
import fm.zhiya.forum.protocol.request.RequestListPostStick
import fm.zhiya.forum.protocol.request.RequestPostReviewStatus
import fm.zhiya.forum.protocol.request.RequestSendPost
import fm.zhiya.forum.protocol.response.ResponseDeletePost
import fm.zhiya.forum.protocol.response.ResponseEditPost
import fm.zhiya.forum.protocol.response.ResponseGetPostStatus
import fm.zhiya.forum.protocol.response.ResponseHandlePostStick
import fm.zhiya.forum.protocol.response.ResponseIsUserBlock
import fm.zhiya.forum.protocol.response.ResponseListPost
import fm.zhiya.forum.protocol.response.ResponseListPostStick
import fm.zhiya.forum.protocol.response.ResponsePostReviewStatus
import fm.zhiya.forum.protocol.response.ResponseSendPost

/**
 * Calls of the ZyNetPostService service; each takes its request and a callback for the decoded ITResponse,
 * and returns the Future of the queued call.
 */
interface ZyNetPostService {
    fun deletePost(requestDeletePost: RequestDeletePost, callback: MethodCallback<out ITResponse<out ResponseDeletePost?>?>): Future

    fun getPostStatus(requestGetPostStatus: RequestGetPostStatus, callback: MethodCallback<out ITResponse<out ResponseGetPostStatus?>?>): Future

    fun handlePostStick(requestHandlePostStick: RequestHandlePostStick, callback: MethodCallback<out ITResponse<out ResponseHandlePostStick?>?>): Future

    fun isUserBlock(requestIsUserBlock: RequestIsUserBlock, callback: MethodCallback<out ITResponse<out ResponseIsUserBlock?>?>): Future

    fun listPost(requestListPost: RequestListPost, callback: MethodCallback<out ITResponse<out ResponseListPost?>?>): Future

    fun listPostStick(requestListPostStick: RequestListPostStick, callback: MethodCallback<out ITResponse<out ResponseListPostStick?>?>): Future

    fun postReviewStatus(requestPostReviewStatus: RequestPostReviewStatus, callback: MethodCallback<out ITResponse<out ResponsePostReviewStatus?>?>): Future

    fun sendPost(requestSendPost: RequestSendPost, callback: MethodCallback<ITResponse<ResponseSendPost>>): Future

    fun editPost(requestEditPost: RequestEditPost, callback: MethodCallback<ITResponse<ResponseEditPost>>): Future
}
