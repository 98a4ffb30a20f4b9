package fm.zhiya.user.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.user.protocol.request.RequestAddFriendRequest
import fm.zhiya.user.protocol.request.RequestCheckFriendship
import fm.zhiya.user.protocol.request.RequestGetFollower
import fm.zhiya.user.protocol.request.RequestGetFollowing
import fm.zhiya.user.protocol.request.RequestHandleFriendRequest
import fm.zhiya.user.protocol.request.RequestListFriend
import fm.zhiya.user.protocol.request.RequestListFriendRequest
import fm.zhiya.user.protocol.request.RequestUnfriend
import fm.zhiya.user.protocol.response.ResponseAddFriendRequest
import fm.zhiya.user.protocol.response.ResponseCheckFriendship
import fm.zhiya.user.protocol.response.ResponseGetFollower
import fm.zhiya.user.protocol.response.ResponseGetFollowing
import fm.zhiya.user.protocol.response.ResponseHandleFriendRequest
import fm.zhiya.user.protocol.response.ResponseListFriend
import fm.zhiya.user.protocol.response.ResponseListFriendRequest
import fm.zhiya.user.protocol.response.ResponseUnfriend

/**
 * Callbacks are accepted with or without nullable type arguments, as callers declare them. Each
 * call sends its request under the key "request" to the path "<interface>/<method>" and
 * decodes the reply as ITResponse of the response class.
 */
class ZyNetFriendServiceClient : ITClient(), ZyNetFriendService {
    override fun addFriendRequest(requestAddFriendRequest: RequestAddFriendRequest, callback: MethodCallback<out ITResponse<out ResponseAddFriendRequest?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestAddFriendRequest
        val returnType = object : TypeToken<ITResponse<ResponseAddFriendRequest>>() {}.type
        return enqueue(RequestData("fm.zhiya.user.protocol.service.ZyNetFriendService/addFriendRequest", param, returnType), callback)
    }

    override fun checkFriendship(requestCheckFriendship: RequestCheckFriendship, callback: MethodCallback<out ITResponse<out ResponseCheckFriendship?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestCheckFriendship
        val returnType = object : TypeToken<ITResponse<ResponseCheckFriendship>>() {}.type
        return enqueue(RequestData("fm.zhiya.user.protocol.service.ZyNetFriendService/checkFriendship", param, returnType), callback)
    }

    override fun getFollower(requestGetFollower: RequestGetFollower, callback: MethodCallback<out ITResponse<out ResponseGetFollower?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetFollower
        val returnType = object : TypeToken<ITResponse<ResponseGetFollower>>() {}.type
        return enqueue(RequestData("fm.zhiya.user.protocol.service.ZyNetFriendService/getFollower", param, returnType), callback)
    }

    override fun getFollowing(requestGetFollowing: RequestGetFollowing, callback: MethodCallback<out ITResponse<out ResponseGetFollowing?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetFollowing
        val returnType = object : TypeToken<ITResponse<ResponseGetFollowing>>() {}.type
        return enqueue(RequestData("fm.zhiya.user.protocol.service.ZyNetFriendService/getFollowing", param, returnType), callback)
    }

    override fun handleFriendRequest(requestHandleFriendRequest: RequestHandleFriendRequest, callback: MethodCallback<out ITResponse<out ResponseHandleFriendRequest?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestHandleFriendRequest
        val returnType = HandleFriendRequestTypeToken().type
        return enqueue(RequestData("fm.zhiya.user.protocol.service.ZyNetFriendService/handleFriendRequest", param, returnType), callback)
    }

    override fun listFriend(requestListFriend: RequestListFriend, callback: MethodCallback<out ITResponse<out ResponseListFriend?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestListFriend
        val returnType = ListFriendTypeToken().type
        return enqueue(RequestData("fm.zhiya.user.protocol.service.ZyNetFriendService/listFriend", param, returnType), callback)
    }

    override fun listFriendRequest(requestListFriendRequest: RequestListFriendRequest, callback: MethodCallback<out ITResponse<out ResponseListFriendRequest?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestListFriendRequest
        val returnType = ListFriendRequestTypeToken().type
        return enqueue(RequestData("fm.zhiya.user.protocol.service.ZyNetFriendService/listFriendRequest", param, returnType), callback)
    }

    override fun unfriend(requestUnfriend: RequestUnfriend, callback: MethodCallback<out ITResponse<out ResponseUnfriend?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestUnfriend
        val returnType = UnfriendTypeToken().type
        return enqueue(RequestData("fm.zhiya.user.protocol.service.ZyNetFriendService/unfriend", param, returnType), callback)
    }
}
