/*
 * Implements the forum upload service as a client on ITClient, using the same pattern for both
 * methods. Each wraps its request under "request", captures the response type with a TypeToken,
 * and enqueues it with the interface/method path and the caller's callback.
 */
package fm.zhiya.forum.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.forum.protocol.request.RequestApplyChannelBatchUpload
import fm.zhiya.forum.protocol.request.RequestGetUrlByUploadId
import fm.zhiya.forum.protocol.response.ResponseApplyChannelBatchUpload
import fm.zhiya.forum.protocol.response.ResponseGetUrlByUploadId
import java.util.LinkedHashMap

class ZyNetForumUploadServiceClient : ZyNetForumUploadService, ITClient() {
    /**
     * Unlike the other methods, the callback here uses out projections with nullable type
     * arguments. This lets callers pass a callback declared for a subtype or a nullable response,
     * while the TypeToken below still names the non-null ITResponse of
     * ResponseApplyChannelBatchUpload.
     */
    override fun applyChannelBatchUpload(request: RequestApplyChannelBatchUpload, callback: MethodCallback<out ITResponse<out ResponseApplyChannelBatchUpload?>?>): Future {
        val args = LinkedHashMap<String, Any>()
        args["request"] = request
        val t = object : TypeToken<ITResponse<ResponseApplyChannelBatchUpload>>() {}.type
        return enqueue(RequestData("fm.zhiya.forum.protocol.service.ZyNetForumUploadService/applyChannelBatchUpload", args, t), callback)
    }
    override fun getUrlByUploadId(request: RequestGetUrlByUploadId, callback: MethodCallback<ITResponse<ResponseGetUrlByUploadId>>): Future {
        val args = LinkedHashMap<String, Any>()
        args["request"] = request
        // The token's generic argument must match the callback's response type,
        // ResponseGetUrlByUploadId.
        val t = object : TypeToken<ITResponse<ResponseGetUrlByUploadId>>() {}.type
        return enqueue(RequestData("fm.zhiya.forum.protocol.service.ZyNetForumUploadService/getUrlByUploadId", args, t), callback)
    }
}
