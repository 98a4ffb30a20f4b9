package fm.zhiya.party.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.party.protocol.request.RequestPollLatestComments
import fm.zhiya.party.protocol.request.RequestSendComment
import fm.zhiya.party.protocol.response.ResponsePollLatestComments
import fm.zhiya.party.protocol.response.ResponseSendComment

/**
 * Calls of the ZyNetPartyCommentService service, implemented by ZyNetPartyCommentServiceClient.
 */
interface ZyNetPartyCommentService {
    fun pollLatestComments(request : RequestPollLatestComments, callback : MethodCallback<ITResponse<ResponsePollLatestComments>>): Future

    fun sendComment(request : RequestSendComment, callback : MethodCallback<ITResponse<ResponseSendComment>>): Future
}
