package fm.zhiya.forum.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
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
 * Callbacks are accepted with or without nullable type arguments, as callers declare them. Each
 * call sends its request under the key "request" to the path "<interface>/<method>" and
 * decodes the reply as ITResponse of the response class.
 */
class ZyNetPostServiceClient : ITClient(), ZyNetPostService {
    override fun deletePost(requestDeletePost: RequestDeletePost, callback: MethodCallback<out ITResponse<out ResponseDeletePost?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestDeletePost
        val returnType = object : TypeToken<ITResponse<ResponseDeletePost>>() {}.type
        return enqueue(RequestData("fm.zhiya.forum.protocol.service.ZyNetPostService/deletePost", param, returnType), callback)
    }

    override fun getPostStatus(requestGetPostStatus: RequestGetPostStatus, callback: MethodCallback<out ITResponse<out ResponseGetPostStatus?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetPostStatus
        val returnType = object : TypeToken<ITResponse<ResponseGetPostStatus>>() {}.type
        return enqueue(RequestData("fm.zhiya.forum.protocol.service.ZyNetPostService/getPostStatus", param, returnType), callback)
    }

    override fun handlePostStick(requestHandlePostStick: RequestHandlePostStick, callback: MethodCallback<out ITResponse<out ResponseHandlePostStick?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestHandlePostStick
        val returnType = object : TypeToken<ITResponse<ResponseHandlePostStick>>() {}.type
        return enqueue(RequestData("fm.zhiya.forum.protocol.service.ZyNetPostService/handlePostStick", param, returnType), callback)
    }

    override fun isUserBlock(requestIsUserBlock: RequestIsUserBlock, callback: MethodCallback<out ITResponse<out ResponseIsUserBlock?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestIsUserBlock
        val returnType = object : TypeToken<ITResponse<ResponseIsUserBlock>>() {}.type
        return enqueue(RequestData("fm.zhiya.forum.protocol.service.ZyNetPostService/isUserBlock", param, returnType), callback)
    }

    override fun listPost(requestListPost: RequestListPost, callback: MethodCallback<out ITResponse<out ResponseListPost?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestListPost
        val returnType = object : TypeToken<ITResponse<ResponseListPost>>() {}.type
        return enqueue(RequestData("fm.zhiya.forum.protocol.service.ZyNetPostService/listPost", param, returnType), callback)
    }

    override fun listPostStick(requestListPostStick: RequestListPostStick, callback: MethodCallback<out ITResponse<out ResponseListPostStick?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestListPostStick
        val returnType = object : TypeToken<ITResponse<ResponseListPostStick>>() {}.type
        return enqueue(RequestData("fm.zhiya.forum.protocol.service.ZyNetPostService/listPostStick", param, returnType), callback)
    }

    override fun postReviewStatus(requestPostReviewStatus: RequestPostReviewStatus, callback: MethodCallback<out ITResponse<out ResponsePostReviewStatus?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestPostReviewStatus
        val returnType = object : TypeToken<ITResponse<ResponsePostReviewStatus>>() {}.type
        return enqueue(RequestData("fm.zhiya.forum.protocol.service.ZyNetPostService/postReviewStatus", param, returnType), callback)
    }

    override fun sendPost(requestSendPost: RequestSendPost, callback: MethodCallback<ITResponse<ResponseSendPost>>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestSendPost
        val returnType = object : TypeToken<ITResponse<ResponseSendPost>>() {}.type
        return enqueue(RequestData("fm.zhiya.forum.protocol.service.ZyNetPostService/sendPost", param, returnType), callback)
    }

    override fun editPost(requestEditPost: RequestEditPost, callback: MethodCallback<ITResponse<ResponseEditPost>>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestEditPost
        val returnType = object : TypeToken<ITResponse<ResponseEditPost>>() {}.type
        return enqueue(RequestData("fm.zhiya.forum.protocol.service.ZyNetPostService/editPost", param, returnType), callback)
    }
}
