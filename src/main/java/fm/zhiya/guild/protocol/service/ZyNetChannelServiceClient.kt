package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.guild.protocol.request.RequestAddChannel
import fm.zhiya.guild.protocol.request.RequestAddChannelCategory
import fm.zhiya.guild.protocol.request.RequestAddChannelRelatedGroup
import fm.zhiya.guild.protocol.request.RequestDeleteChannel
import fm.zhiya.guild.protocol.request.RequestDeleteChannelCategory
import fm.zhiya.guild.protocol.request.RequestGetChannelAndChannelCategoryList
import fm.zhiya.guild.protocol.request.RequestGetChannelCandidateMemberGroups
import fm.zhiya.guild.protocol.request.RequestGetChannelInfo
import fm.zhiya.guild.protocol.request.RequestGetChannelMemberListV2
import fm.zhiya.guild.protocol.request.RequestGetChannelRelatedGroups
import fm.zhiya.guild.protocol.request.RequestModifyChannel
import fm.zhiya.guild.protocol.request.RequestModifyChannelAndChannelCategoryPositions
import fm.zhiya.guild.protocol.request.RequestModifyChannelCategory
import fm.zhiya.guild.protocol.request.RequestModifyChannelNoticeSetting
import fm.zhiya.guild.protocol.request.RequestModifyChannelOrder
import fm.zhiya.guild.protocol.request.RequestQueryChannelNoticeSetting
import fm.zhiya.guild.protocol.request.RequestRemoveChannelRelatedGroup
import fm.zhiya.guild.protocol.response.ResponseAddChannel
import fm.zhiya.guild.protocol.response.ResponseAddChannelCategory
import fm.zhiya.guild.protocol.response.ResponseAddChannelRelatedGroup
import fm.zhiya.guild.protocol.response.ResponseDeleteChannel
import fm.zhiya.guild.protocol.response.ResponseDeleteChannelCategory
import fm.zhiya.guild.protocol.response.ResponseGetChannelAndChannelCategoryList
import fm.zhiya.guild.protocol.response.ResponseGetChannelCandidateMemberGroups
import fm.zhiya.guild.protocol.response.ResponseGetChannelInfo
import fm.zhiya.guild.protocol.response.ResponseGetChannelMemberListV2
import fm.zhiya.guild.protocol.response.ResponseGetChannelRelatedGroups
import fm.zhiya.guild.protocol.response.ResponseModifyChannel
import fm.zhiya.guild.protocol.response.ResponseModifyChannelAndChannelCategoryPositions
import fm.zhiya.guild.protocol.response.ResponseModifyChannelCategory
import fm.zhiya.guild.protocol.response.ResponseModifyChannelNoticeSetting
import fm.zhiya.guild.protocol.response.ResponseModifyChannelOrder
import fm.zhiya.guild.protocol.response.ResponseQueryChannelNoticeSetting
import fm.zhiya.guild.protocol.response.ResponseRemoveChannelRelatedGroup

/**
 * Callbacks are accepted with or without nullable type arguments, as callers declare them. Each
 * call sends its request under the key "request" to the path "<interface>/<method>" and
 * decodes the reply as ITResponse of the response class.
 */
class ZyNetChannelServiceClient : ITClient(), ZyNetChannelService {
    override fun addChannel(requestAddChannel: RequestAddChannel, callback: MethodCallback<out ITResponse<out ResponseAddChannel?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestAddChannel
        val returnType = object : TypeToken<ITResponse<ResponseAddChannel>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetChannelService/addChannel", param, returnType), callback)
    }

    override fun addChannelCategory(requestAddChannelCategory: RequestAddChannelCategory, callback: MethodCallback<out ITResponse<out ResponseAddChannelCategory?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestAddChannelCategory
        val returnType = object : TypeToken<ITResponse<ResponseAddChannelCategory>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetChannelService/addChannelCategory", param, returnType), callback)
    }

    override fun addChannelRelatedGroup(requestAddChannelRelatedGroup: RequestAddChannelRelatedGroup, callback: MethodCallback<out ITResponse<out ResponseAddChannelRelatedGroup?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestAddChannelRelatedGroup
        val returnType = object : TypeToken<ITResponse<ResponseAddChannelRelatedGroup>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetChannelService/addChannelRelatedGroup", param, returnType), callback)
    }

    override fun deleteChannel(requestDeleteChannel: RequestDeleteChannel, callback: MethodCallback<out ITResponse<out ResponseDeleteChannel?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestDeleteChannel
        val returnType = object : TypeToken<ITResponse<ResponseDeleteChannel>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetChannelService/deleteChannel", param, returnType), callback)
    }

    override fun deleteChannelCategory(requestDeleteChannelCategory: RequestDeleteChannelCategory, callback: MethodCallback<out ITResponse<out ResponseDeleteChannelCategory?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestDeleteChannelCategory
        val returnType = object : TypeToken<ITResponse<ResponseDeleteChannelCategory>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetChannelService/deleteChannelCategory", param, returnType), callback)
    }

    override fun getChannelAndChannelCategoryListV3(requestGetChannelAndChannelCategoryListV3: RequestGetChannelAndChannelCategoryList, callback: MethodCallback<out ITResponse<out ResponseGetChannelAndChannelCategoryList?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetChannelAndChannelCategoryListV3
        val returnType = object : TypeToken<ITResponse<ResponseGetChannelAndChannelCategoryList>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetChannelService/getChannelAndChannelCategoryListV3", param, returnType), callback)
    }

    override fun getChannelCandidateMemberGroups(requestGetChannelCandidateMemberGroups: RequestGetChannelCandidateMemberGroups, callback: MethodCallback<out ITResponse<out ResponseGetChannelCandidateMemberGroups?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetChannelCandidateMemberGroups
        val returnType = object : TypeToken<ITResponse<ResponseGetChannelCandidateMemberGroups>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetChannelService/getChannelCandidateMemberGroups", param, returnType), callback)
    }

    override fun getChannelInfo(requestGetChannelInfo: RequestGetChannelInfo, callback: MethodCallback<out ITResponse<out ResponseGetChannelInfo?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetChannelInfo
        val returnType = object : TypeToken<ITResponse<ResponseGetChannelInfo>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetChannelService/getChannelInfo", param, returnType), callback)
    }

    override fun getChannelMemberListV2(requestGetChannelMemberListV2: RequestGetChannelMemberListV2, callback: MethodCallback<out ITResponse<out ResponseGetChannelMemberListV2?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetChannelMemberListV2
        val returnType = object : TypeToken<ITResponse<ResponseGetChannelMemberListV2>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetChannelService/getChannelMemberListV2", param, returnType), callback)
    }

    override fun getChannelRelatedGroups(requestGetChannelRelatedGroups: RequestGetChannelRelatedGroups, callback: MethodCallback<out ITResponse<out ResponseGetChannelRelatedGroups?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetChannelRelatedGroups
        val returnType = object : TypeToken<ITResponse<ResponseGetChannelRelatedGroups>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetChannelService/getChannelRelatedGroups", param, returnType), callback)
    }

    override fun modifyChannel(requestModifyChannel: RequestModifyChannel, callback: MethodCallback<out ITResponse<out ResponseModifyChannel?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestModifyChannel
        val returnType = object : TypeToken<ITResponse<ResponseModifyChannel>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetChannelService/modifyChannel", param, returnType), callback)
    }

    override fun modifyChannelAndChannelCategoryPositions(requestModifyChannelAndChannelCategoryPositions: RequestModifyChannelAndChannelCategoryPositions, callback: MethodCallback<out ITResponse<out ResponseModifyChannelAndChannelCategoryPositions?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestModifyChannelAndChannelCategoryPositions
        val returnType = ModifyChannelAndChannelCategoryPositionsTypeToken().type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetChannelService/modifyChannelAndChannelCategoryPositions", param, returnType), callback)
    }

    override fun modifyChannelCategory(requestModifyChannelCategory: RequestModifyChannelCategory, callback: MethodCallback<out ITResponse<out ResponseModifyChannelCategory?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestModifyChannelCategory
        val returnType = ModifyChannelCategoryTypeToken().type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetChannelService/modifyChannelCategory", param, returnType), callback)
    }

    override fun modifyChannelNoticeSetting(requestModifyChannelNoticeSetting: RequestModifyChannelNoticeSetting, callback: MethodCallback<out ITResponse<out ResponseModifyChannelNoticeSetting?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestModifyChannelNoticeSetting
        val returnType = ModifyChannelNoticeSettingTypeToken().type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetChannelService/modifyChannelNoticeSetting", param, returnType), callback)
    }

    override fun modifyChannelOrder(requestModifyChannelOrder: RequestModifyChannelOrder, callback: MethodCallback<out ITResponse<out ResponseModifyChannelOrder?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestModifyChannelOrder
        val returnType = ModifyChannelOrderTypeToken().type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetChannelService/modifyChannelOrder", param, returnType), callback)
    }

    override fun queryChannelNoticeSetting(requestQueryChannelNoticeSetting: RequestQueryChannelNoticeSetting, callback: MethodCallback<out ITResponse<out ResponseQueryChannelNoticeSetting?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestQueryChannelNoticeSetting
        val returnType = QueryChannelNoticeSettingTypeToken().type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetChannelService/queryChannelNoticeSetting", param, returnType), callback)
    }

    override fun removeChannelRelatedGroups(requestRemoveChannelRelatedGroups: RequestRemoveChannelRelatedGroup, callback: MethodCallback<out ITResponse<out ResponseRemoveChannelRelatedGroup?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestRemoveChannelRelatedGroups
        val returnType = RemoveChannelRelatedGroupsTypeToken().type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetChannelService/removeChannelRelatedGroups", param, returnType), callback)
    }
}
