/*
 * Sends post comment operations (add, delete, edit, edit detail, detail, list) through the
 * inherited ITClient. Each method puts its request object into a new map under the key "request".
 * It wraps that map in a RequestData with a path string, built from the service interface's full
 * name, a slash and the method name, and with the Gson Type of the reply. It then passes the
 * RequestData and the caller's callback to enqueue and returns the Future it gets back. The
 * methods keep no fields and share no state, so they can be called in any order.
 */
package fm.zhiya.forum.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData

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
 * 帖子评论相关接口
 *
 */
class ZyNetPostCommentServiceClient : ITClient(), ZyNetPostCommentService {

    /**
     * 新增评论
     *
     * @param request RequestAddPostComment
     */
    override fun addPostComment(request: RequestAddPostComment, callback: MethodCallback<ITResponse<ResponseAddPostComment>>): Future {
        // A new map is built on every call, so two calls never share or overwrite each other's
        // parameters.
        val params = mutableMapOf<String, Any>()
        // The key is always "request", whatever the operation, so the path string alone tells the
        // operations apart.
        params["request"] = request
        // The anonymous TypeToken subclass keeps the full generic type
        // ITResponse<ResponseAddPostComment>, which a plain class literal would lose to erasure;
        // it matches the callback's type parameter.
        val requestData = RequestData(
            "fm.zhiya.forum.protocol.service.ZyNetPostCommentService/addPostComment",
            params,
            object : TypeToken<ITResponse<ResponseAddPostComment>>() {}.type
        )
        // Whatever enqueue returns for the RequestData and callback is returned unchanged.
        return enqueue(requestData, callback)
    }

    /**
     * 删除评论
     *
     * @param request RequestDeletePostComment
     */
    override fun deletePostComment(request: RequestDeletePostComment, callback: MethodCallback<ITResponse<ResponseDeletePostComment>>): Future {
        val params = mutableMapOf<String, Any>()
        params["request"] = request
        // The path ends in deletePostComment, the same name as this method.
        val requestData = RequestData(
            "fm.zhiya.forum.protocol.service.ZyNetPostCommentService/deletePostComment",
            params,
            object : TypeToken<ITResponse<ResponseDeletePostComment>>() {}.type
        )
        // The callback's type parameter is ITResponse<ResponseDeletePostComment>, the type given
        // to the TypeToken above.
        return enqueue(requestData, callback)
    }

    /**
     * 编辑评论
     *
     * @param request RequestEditPostComment
     */
    override fun editPostComment(request: RequestEditPostComment, callback: MethodCallback<ITResponse<ResponseEditPostComment>>): Future {
        val params = mutableMapOf<String, Any>()
        params["request"] = request
        // The reply type here is ResponseEditPostComment, which is not the same as
        // ResponseGetEditPostCommentDetail in the next method.
        val requestData = RequestData(
            "fm.zhiya.forum.protocol.service.ZyNetPostCommentService/editPostComment",
            params,
            object : TypeToken<ITResponse<ResponseEditPostComment>>() {}.type
        )
        return enqueue(requestData, callback)
    }

    /**
     * 获取编辑评论的详情
     *
     * @param request RequestGetEditPostCommentDetail
     */
    override fun getEditPostCommentDetail(request: RequestGetEditPostCommentDetail, callback: MethodCallback<ITResponse<ResponseGetEditPostCommentDetail>>): Future {
        val params = mutableMapOf<String, Any>()
        params["request"] = request
        // The path and TypeToken name the detail used before editing.
        val requestData = RequestData(
            "fm.zhiya.forum.protocol.service.ZyNetPostCommentService/getEditPostCommentDetail",
            params,
            object : TypeToken<ITResponse<ResponseGetEditPostCommentDetail>>() {}.type
        )
        // Returns the Future from enqueue.
        return enqueue(requestData, callback)
    }

    /**
     * 获取评论的详情
     *
     * @param request RequestGetPostCommentDetail
     */
    override fun getPostCommentDetail(request: RequestGetPostCommentDetail, callback: MethodCallback<ITResponse<ResponseGetPostCommentDetail>>): Future {
        val params = mutableMapOf<String, Any>()
        params["request"] = request
        // The path ends in getPostCommentDetail, not in the edit-detail method name used above.
        val requestData = RequestData(
            "fm.zhiya.forum.protocol.service.ZyNetPostCommentService/getPostCommentDetail",
            params,
            object : TypeToken<ITResponse<ResponseGetPostCommentDetail>>() {}.type
        )
        // The callback is passed to enqueue as it is.
        return enqueue(requestData, callback)
    }

    /**
     * 获取评论列表
     *
     * @param request RequestListPostComment
     */
    override fun listPostComment(request: RequestListPostComment, callback: MethodCallback<ITResponse<ResponseListPostComment>>): Future {
        val params = mutableMapOf<String, Any>()
        params["request"] = request
        // The reply is typed as ITResponse<ResponseListPostComment>, one wrapper around the whole
        // list result.
        val requestData = RequestData(
            "fm.zhiya.forum.protocol.service.ZyNetPostCommentService/listPostComment",
            params,
            object : TypeToken<ITResponse<ResponseListPostComment>>() {}.type
        )
        // Returns enqueue's Future, like the other five methods.
        return enqueue(requestData, callback)
    }
}
