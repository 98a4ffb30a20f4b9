package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.guild.protocol.request.RequestAddMemberGroup
import fm.zhiya.guild.protocol.request.RequestDelMemberGroup
import fm.zhiya.guild.protocol.request.RequestGetMemberGroup
import fm.zhiya.guild.protocol.request.RequestGetMemberGroupList
import fm.zhiya.guild.protocol.request.RequestGetMemberGroupListV2
import fm.zhiya.guild.protocol.request.RequestModifyMemberGroup
import fm.zhiya.guild.protocol.request.RequestModifyMemberGroupPositions
import fm.zhiya.guild.protocol.request.RequestUserIsInGroup
import fm.zhiya.guild.protocol.response.ResponseAddMemberGroup
import fm.zhiya.guild.protocol.response.ResponseDelMemberGroup
import fm.zhiya.guild.protocol.response.ResponseGetMemberGroup
import fm.zhiya.guild.protocol.response.ResponseGetMemberGroupList
import fm.zhiya.guild.protocol.response.ResponseGetMemberGroupListV2
import fm.zhiya.guild.protocol.response.ResponseModifyMemberGroup
import fm.zhiya.guild.protocol.response.ResponseModifyMemberGroupPositions
import fm.zhiya.guild.protocol.response.ResponseUserIsInGroup

/**
 * Callbacks are accepted with or without nullable type arguments, as callers declare them. Each
 * call sends its request under the key "request" to the path "<interface>/<method>" and
 * decodes the reply as ITResponse of the response class.
 */
class ZyNetMemberGroupServiceClient : ITClient(), ZyNetMemberGroupService {
    override fun addMemberGroup(requestAddMemberGroup: RequestAddMemberGroup, callback: MethodCallback<out ITResponse<out ResponseAddMemberGroup?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestAddMemberGroup
        val returnType = object : TypeToken<ITResponse<ResponseAddMemberGroup>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetMemberGroupService/addMemberGroup", param, returnType), callback)
    }

    override fun delMemberGroup(requestDelMemberGroup: RequestDelMemberGroup, callback: MethodCallback<out ITResponse<out ResponseDelMemberGroup?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestDelMemberGroup
        val returnType = object : TypeToken<ITResponse<ResponseDelMemberGroup>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetMemberGroupService/delMemberGroup", param, returnType), callback)
    }

    override fun getMemberGroup(requestGetMemberGroup: RequestGetMemberGroup, callback: MethodCallback<out ITResponse<out ResponseGetMemberGroup?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetMemberGroup
        val returnType = object : TypeToken<ITResponse<ResponseGetMemberGroup>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetMemberGroupService/getMemberGroup", param, returnType), callback)
    }

    override fun getMemberGroupList(requestGetMemberGroupList: RequestGetMemberGroupList, callback: MethodCallback<out ITResponse<out ResponseGetMemberGroupList?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetMemberGroupList
        val returnType = object : TypeToken<ITResponse<ResponseGetMemberGroupList>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetMemberGroupService/getMemberGroupList", param, returnType), callback)
    }

    override fun getMemberGroupListV2(requestGetMemberGroupListV2: RequestGetMemberGroupListV2, callback: MethodCallback<out ITResponse<out ResponseGetMemberGroupListV2?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetMemberGroupListV2
        val returnType = object : TypeToken<ITResponse<ResponseGetMemberGroupListV2>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetMemberGroupService/getMemberGroupListV2", param, returnType), callback)
    }

    override fun guildUserIsInGroup(requestGuildUserIsInGroup: RequestUserIsInGroup, callback: MethodCallback<out ITResponse<out ResponseUserIsInGroup?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGuildUserIsInGroup
        val returnType = object : TypeToken<ITResponse<ResponseUserIsInGroup>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetMemberGroupService/guildUserIsInGroup", param, returnType), callback)
    }

    override fun modifyMemberGroup(requestModifyMemberGroup: RequestModifyMemberGroup, callback: MethodCallback<out ITResponse<out ResponseModifyMemberGroup?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestModifyMemberGroup
        val returnType = object : TypeToken<ITResponse<ResponseModifyMemberGroup>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetMemberGroupService/modifyMemberGroup", param, returnType), callback)
    }

    override fun modifyMemberGroupPositions(requestModifyMemberGroupPositions: RequestModifyMemberGroupPositions, callback: MethodCallback<out ITResponse<out ResponseModifyMemberGroupPositions?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestModifyMemberGroupPositions
        val returnType = ModifyMemberGroupPositionsTypeToken().type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetMemberGroupService/modifyMemberGroupPositions", param, returnType), callback)
    }
}
