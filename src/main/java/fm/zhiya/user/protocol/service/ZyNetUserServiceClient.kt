package fm.zhiya.user.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.user.protocol.request.RequestGetIdentityIconList
import fm.zhiya.user.protocol.request.RequestGetUserInfo
import fm.zhiya.user.protocol.response.ResponseGetIdentityIconList
import fm.zhiya.user.protocol.response.ResponseGetUserInfo

/**
 * Callbacks are accepted with or without nullable type arguments, as callers declare them. Each
 * call sends its request under the key "request" to the path "<interface>/<method>" and
 * decodes the reply as ITResponse of the response class.
 */
class ZyNetUserServiceClient : ITClient(), ZyNetUserService {
    override fun getIdentityIconBatch(requestGetIdentityIconBatch: RequestGetIdentityIconList, callback: MethodCallback<out ITResponse<out ResponseGetIdentityIconList?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetIdentityIconBatch
        val returnType = object : TypeToken<ITResponse<ResponseGetIdentityIconList>>() {}.type
        return enqueue(RequestData("fm.zhiya.user.protocol.service.ZyNetUserService/getIdentityIconBatch", param, returnType), callback)
    }

    override fun getUserInfo(requestGetUserInfo: RequestGetUserInfo, callback: MethodCallback<out ITResponse<out ResponseGetUserInfo?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetUserInfo
        val returnType = object : TypeToken<ITResponse<ResponseGetUserInfo>>() {}.type
        return enqueue(RequestData("fm.zhiya.user.protocol.service.ZyNetUserService/getUserInfo", param, returnType), callback)
    }
}
