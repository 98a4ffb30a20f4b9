/*
 * Client for guild VIP member calls: reading the VIP config, paging VIP members and saving the VIP
 * config. Each method follows the same steps. It puts the request under the key "request",
 * captures the generic response type with a Gson TypeToken, and passes both with a service path to
 * the inherited enqueue, returning its Future. The class holds no state of its own, so the calls
 * need no set order.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData

import fm.zhiya.guild.protocol.request.RequestGetGuildVipConfig
import fm.zhiya.guild.protocol.request.RequestPageGuildVipMember
import fm.zhiya.guild.protocol.request.RequestSaveGuildVipConfig
import fm.zhiya.guild.protocol.response.ResponseGetGuildVipConfig
import fm.zhiya.guild.protocol.response.ResponsePageGuildVipMember
import fm.zhiya.guild.protocol.response.ResponseSaveGuildVipConfig

/**
 * The callbacks here use exact types, ITResponse<T>, not the out-projected, nullable types used by
 * the upload client.
 */
class ZyNetGuildVipMemberServiceClient : ITClient(), ZyNetGuildVipMemberService {
    /**
     * 获取公会VIP会员配置信息
     */
    override fun getGuildVipConfig(request: RequestGetGuildVipConfig, callback: MethodCallback<ITResponse<ResponseGetGuildVipConfig>>): Future {
        val requestMap = mutableMapOf<String, Any?>()
        // The key "request" is the same in every method, so the request object is always sent
        // under that one name.
        requestMap["request"] = request
        // An anonymous TypeToken subclass keeps the response's type argument at runtime, so the
        // generic type is not erased.
        val typeToken = object: TypeToken<ITResponse<ResponseGetGuildVipConfig>>() {}
        val types = typeToken.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildVipMemberService/getGuildVipConfig", requestMap, types), callback)
    }

    /**
     * 分页查询公会VIP会员
     */
    override fun pageGuildVipMember(request: RequestPageGuildVipMember, callback: MethodCallback<ITResponse<ResponsePageGuildVipMember>>): Future {
        val requestMap = mutableMapOf<String, Any?>()
        requestMap["request"] = request
        val typeToken = object: TypeToken<ITResponse<ResponsePageGuildVipMember>>() {}
        val types = typeToken.type
        // The string after the slash must match the interface method name, here
        // pageGuildVipMember.
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildVipMemberService/pageGuildVipMember", requestMap, types), callback)
    }

    /**
     * 保存公会VIP会员配置信息
     */
    override fun saveGuildVipConfig(request: RequestSaveGuildVipConfig, callback: MethodCallback<ITResponse<ResponseSaveGuildVipConfig>>): Future {
        val requestMap = mutableMapOf<String, Any?>()
        requestMap["request"] = request
        // This type must match the callback's type argument, ResponseSaveGuildVipConfig, or
        // responses would be built as the wrong class.
        val typeToken = object: TypeToken<ITResponse<ResponseSaveGuildVipConfig>>() {}
        val types = typeToken.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildVipMemberService/saveGuildVipConfig", requestMap, types), callback)
    }
}
