/*
 * Implements the blacklist service interface on ITClient by turning each call into a RequestData
 * and passing it to enqueue with the caller's callback. All four methods take the same steps. Each
 * puts the request object in an argument map under "request" and captures the full generic
 * response type with a Gson TypeToken. It then names the target as interface name, slash, method
 * name, and returns the Future from enqueue. The class declares no fields, so its own methods keep
 * no state between calls.
 */
package fm.zhiya.user.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.user.protocol.request.RequestAddUserBlacklist
import fm.zhiya.user.protocol.request.RequestCheckUserBlackByUserId
import fm.zhiya.user.protocol.request.RequestDelUserBlacklist
import fm.zhiya.user.protocol.request.RequestGetUserBlacklist
import fm.zhiya.user.protocol.response.ResponseAddUserBlacklist
import fm.zhiya.user.protocol.response.ResponseCheckUserBlackByUserId
import fm.zhiya.user.protocol.response.ResponseDelUserBlacklist
import fm.zhiya.user.protocol.response.ResponseGetUserBlacklist

class ZyNetUserBlacklistServiceClient :
    ITClient(),
    ZyNetUserBlacklistService {

    override fun addUserBlacklist(
        request: RequestAddUserBlacklist,
        callback: MethodCallback<ITResponse<ResponseAddUserBlacklist>>
    ): Future {
        val args = mutableMapOf<String, Any>()
        args["request"] = request
        // An anonymous TypeToken subclass keeps the full ITResponse<ResponseAddUserBlacklist>
        // type, which erasure would otherwise drop at runtime. RequestData carries that type
        // alongside the call.
        val type = object : TypeToken<ITResponse<ResponseAddUserBlacklist>>() {}.type
        // The target is a plain string built as interface name, slash, method name. If it does not
        // match this method, the compiler does not catch it.
        val requestData = RequestData(
            "fm.zhiya.user.protocol.service.ZyNetUserBlacklistService/addUserBlacklist",
            args,
            type
        )
        // The callback and the returned Future pass through unchanged, and this method adds no
        // handling of its own.
        return enqueue(requestData, callback)
    }

    override fun checkUserBlackByUserId(
        request: RequestCheckUserBlackByUserId,
        callback: MethodCallback<ITResponse<ResponseCheckUserBlackByUserId>>
    ): Future {
        val args = mutableMapOf<String, Any>()
        args["request"] = request
        // This is the type token for the check response, and the same steps as addUserBlacklist
        // follow.
        val type = object : TypeToken<ITResponse<ResponseCheckUserBlackByUserId>>() {}.type
        val requestData = RequestData(
            "fm.zhiya.user.protocol.service.ZyNetUserBlacklistService/checkUserBlackByUserId",
            args,
            type
        )
        return enqueue(requestData, callback)
    }

    override fun delUserBlacklist(
        request: RequestDelUserBlacklist,
        callback: MethodCallback<ITResponse<ResponseDelUserBlacklist>>
    ): Future {
        val args = mutableMapOf<String, Any>()
        args["request"] = request
        val type = object : TypeToken<ITResponse<ResponseDelUserBlacklist>>() {}.type
        val requestData = RequestData(
            "fm.zhiya.user.protocol.service.ZyNetUserBlacklistService/delUserBlacklist",
            args,
            type
        )
        return enqueue(requestData, callback)
    }

    override fun getUserBlacklist(
        request: RequestGetUserBlacklist,
        callback: MethodCallback<ITResponse<ResponseGetUserBlacklist>>
    ): Future {
        val args = mutableMapOf<String, Any>()
        args["request"] = request
        val type = object : TypeToken<ITResponse<ResponseGetUserBlacklist>>() {}.type
        val requestData = RequestData(
            "fm.zhiya.user.protocol.service.ZyNetUserBlacklistService/getUserBlacklist",
            args,
            type
        )
        return enqueue(requestData, callback)
    }
}
