/*
 * Implements the comment service interface on top of ITClient. Each call puts its request into a
 * one-entry map and pairs it with a route string and the full generic response type. It passes
 * these with the callback to the inherited enqueue and returns the Future it gives back.
 */
package fm.zhiya.party.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.party.protocol.request.RequestPollLatestComments
import fm.zhiya.party.protocol.request.RequestSendComment
import fm.zhiya.party.protocol.response.ResponsePollLatestComments
import fm.zhiya.party.protocol.response.ResponseSendComment

public class ZyNetPartyCommentServiceClient: ITClient(), ZyNetPartyCommentService {
  public override fun pollLatestComments(request : RequestPollLatestComments, callback :
      MethodCallback<ITResponse<ResponsePollLatestComments>>): Future {
    val params = mutableMapOf<String,Any?>()
    params["request"] = request
    // The anonymous TypeToken subclass keeps the type argument that erasure would drop, so getType
    // gives ITResponse<ResponsePollLatestComments> rather than a raw ITResponse.
    val genericType = object : TypeToken<ITResponse<ResponsePollLatestComments>>()
    {}.getType()
    var result = this.enqueue(RequestData("fm.zhiya.party.protocol.service.ZyNetPartyCommentService/pollLatestComments",  params, genericType),callback)
    return result
  }

  public override fun sendComment(request : RequestSendComment, callback :
      MethodCallback<ITResponse<ResponseSendComment>>): Future {
    val params = mutableMapOf<String,Any?>()
    params["request"] = request
    val genericType = object : TypeToken<ITResponse<ResponseSendComment>>() {}.getType()
    // The route follows the same pattern: the qualified interface name, a slash, then the method
    // name sendComment.
    var result = this.enqueue(RequestData("fm.zhiya.party.protocol.service.ZyNetPartyCommentService/sendComment",  params, genericType),callback)
    return result
  }
}
