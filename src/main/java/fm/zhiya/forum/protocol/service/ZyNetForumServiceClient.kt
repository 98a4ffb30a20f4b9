/*
 * Implements the forum service as a client on ITClient. Each of the five methods puts its single
 * request object into an argument map under the key "request" and captures the full generic
 * response type with a Gson TypeToken. It then passes both, with an interface/method path string,
 * and the caller's callback to the inherited enqueue, returning its Future unchanged.
 */
package fm.zhiya.forum.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.forum.protocol.request.RequestEnterForumChannel
import fm.zhiya.forum.protocol.request.RequestHandlePostCommentPraise
import fm.zhiya.forum.protocol.request.RequestParseShareLinkCode
import fm.zhiya.forum.protocol.request.RequestPostShareLinkInfo
import fm.zhiya.forum.protocol.request.RequestReportPost
import fm.zhiya.forum.protocol.response.ResponseEnterForumChannel
import fm.zhiya.forum.protocol.response.ResponseHandlePostCommentPraise
import fm.zhiya.forum.protocol.response.ResponseParsePostShareCode
import fm.zhiya.forum.protocol.response.ResponsePostShareLinkInfo
import fm.zhiya.forum.protocol.response.ResponseReportPost
import java.util.LinkedHashMap

class ZyNetForumServiceClient : ZyNetForumService, ITClient() {
    override fun enterForumChannel(request: RequestEnterForumChannel, callback: MethodCallback<ITResponse<ResponseEnterForumChannel>>): Future {
        // The map holds exactly one entry. The key "request" is the name the request object
        // travels under inside RequestData, so renaming it changes what enqueue receives.
        val args = LinkedHashMap<String, Any>()
        args["request"] = request
        // An anonymous TypeToken subclass keeps the generic argument that erasure would drop from
        // a class literal. The resulting Type still names ResponseEnterForumChannel inside
        // ITResponse.
        val t = object : TypeToken<ITResponse<ResponseEnterForumChannel>>() {}.type
        // The path is the fully qualified interface name, a slash and the method name. Every
        // method below builds its path the same way.
        return enqueue(RequestData("fm.zhiya.forum.protocol.service.ZyNetForumService/enterForumChannel", args, t), callback)
    }
    override fun getShareLinkInfo(request: RequestPostShareLinkInfo, callback: MethodCallback<ITResponse<ResponsePostShareLinkInfo>>): Future {
        val args = LinkedHashMap<String, Any>()
        args["request"] = request
        val t = object : TypeToken<ITResponse<ResponsePostShareLinkInfo>>() {}.type
        return enqueue(RequestData("fm.zhiya.forum.protocol.service.ZyNetForumService/getShareLinkInfo", args, t), callback)
    }
    override fun handlePostCommentPraise(request: RequestHandlePostCommentPraise, callback: MethodCallback<ITResponse<ResponseHandlePostCommentPraise>>): Future {
        val args = LinkedHashMap<String, Any>()
        args["request"] = request
        val t = object : TypeToken<ITResponse<ResponseHandlePostCommentPraise>>() {}.type
        return enqueue(RequestData("fm.zhiya.forum.protocol.service.ZyNetForumService/handlePostCommentPraise", args, t), callback)
    }
    override fun parsePostShareLinkCode(request: RequestParseShareLinkCode, callback: MethodCallback<ITResponse<ResponseParsePostShareCode>>): Future {
        val args = LinkedHashMap<String, Any>()
        args["request"] = request
        // The request is RequestParseShareLinkCode but the response is ResponseParsePostShareCode.
        // The TypeToken names the same type as the callback's ITResponse argument.
        val t = object : TypeToken<ITResponse<ResponseParsePostShareCode>>() {}.type
        return enqueue(RequestData("fm.zhiya.forum.protocol.service.ZyNetForumService/parsePostShareLinkCode", args, t), callback)
    }
    override fun reportPost(request: RequestReportPost, callback: MethodCallback<ITResponse<ResponseReportPost>>): Future {
        val args = LinkedHashMap<String, Any>()
        args["request"] = request
        // A new map and TypeToken are built on each call, so calls share no argument state.
        val t = object : TypeToken<ITResponse<ResponseReportPost>>() {}.type
        return enqueue(RequestData("fm.zhiya.forum.protocol.service.ZyNetForumService/reportPost", args, t), callback)
    }
}
