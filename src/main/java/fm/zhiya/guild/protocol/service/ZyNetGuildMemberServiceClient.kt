package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.guild.protocol.request.RequestDelGuildMember
import fm.zhiya.guild.protocol.request.RequestGetGuildMember
import fm.zhiya.guild.protocol.request.RequestGetGuildMemberBatch
import fm.zhiya.guild.protocol.request.RequestGetGuildMemberGroupList
import fm.zhiya.guild.protocol.request.RequestGetGuildMemberListV2
import fm.zhiya.guild.protocol.request.RequestSetGuildMemberGroup
import fm.zhiya.guild.protocol.request.RequestSetUserGuildMemberGroup
import fm.zhiya.guild.protocol.response.ResponseDelGuildMember
import fm.zhiya.guild.protocol.response.ResponseGetGuildMember
import fm.zhiya.guild.protocol.response.ResponseGetGuildMemberBatch
import fm.zhiya.guild.protocol.response.ResponseGetGuildMemberGroupList
import fm.zhiya.guild.protocol.response.ResponseGetGuildMemberListV2
import fm.zhiya.guild.protocol.response.ResponseSetGuildMemberGroup

/**
 * Callbacks are accepted with or without nullable type arguments, as callers declare them. Each
 * call sends its request under the key "request" to the path "<interface>/<method>" and
 * decodes the reply as ITResponse of the response class.
 */
class ZyNetGuildMemberServiceClient : ITClient(), ZyNetGuildMemberService {
    override fun delGuildMember(requestDelGuildMember: RequestDelGuildMember, callback: MethodCallback<out ITResponse<out ResponseDelGuildMember?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestDelGuildMember
        val returnType = object : TypeToken<ITResponse<ResponseDelGuildMember>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildMemberService/delGuildMember", param, returnType), callback)
    }

    override fun getGuildMember(requestGetGuildMember: RequestGetGuildMember, callback: MethodCallback<out ITResponse<out ResponseGetGuildMember?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetGuildMember
        val returnType = object : TypeToken<ITResponse<ResponseGetGuildMember>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildMemberService/getGuildMember", param, returnType), callback)
    }

    override fun getGuildMemberBatch(requestGetGuildMemberBatch: RequestGetGuildMemberBatch, callback: MethodCallback<out ITResponse<out ResponseGetGuildMemberBatch?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetGuildMemberBatch
        val returnType = object : TypeToken<ITResponse<ResponseGetGuildMemberBatch>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildMemberService/getGuildMemberBatch", param, returnType), callback)
    }

    override fun getGuildMemberGroupList(requestGetGuildMemberGroupList: RequestGetGuildMemberGroupList, callback: MethodCallback<out ITResponse<out ResponseGetGuildMemberGroupList?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetGuildMemberGroupList
        val returnType = object : TypeToken<ITResponse<ResponseGetGuildMemberGroupList>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildMemberService/getGuildMemberGroupList", param, returnType), callback)
    }

    override fun getGuildMemberListV2(requestGetGuildMemberListV2: RequestGetGuildMemberListV2, callback: MethodCallback<out ITResponse<out ResponseGetGuildMemberListV2?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetGuildMemberListV2
        val returnType = GetGuildMemberListV2Type().type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildMemberService/getGuildMemberListV2", param, returnType), callback)
    }

    override fun setGuildMemberGroup(requestSetGuildMemberGroup: RequestSetGuildMemberGroup, callback: MethodCallback<out ITResponse<out ResponseSetGuildMemberGroup?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestSetGuildMemberGroup
        val returnType = SetGuildMemberGroupType().type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildMemberService/setGuildMemberGroup", param, returnType), callback)
    }

    override fun setGuildUserMemberGroup(requestSetGuildUserMemberGroup: RequestSetUserGuildMemberGroup, callback: MethodCallback<out ITResponse<out ResponseSetGuildMemberGroup?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestSetGuildUserMemberGroup
        val returnType = SetGuildUserMemberGroupType().type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildMemberService/setGuildUserMemberGroup", param, returnType), callback)
    }
}
