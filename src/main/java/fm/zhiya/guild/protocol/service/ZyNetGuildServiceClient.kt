package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.guild.protocol.request.RequestCreateGuild
import fm.zhiya.guild.protocol.request.RequestDestroyGuild
import fm.zhiya.guild.protocol.request.RequestGetFriendList
import fm.zhiya.guild.protocol.request.RequestGetGuildBaseInfo
import fm.zhiya.guild.protocol.request.RequestGetUnionGuildList
import fm.zhiya.guild.protocol.request.RequestGuildInviteLinkInfo
import fm.zhiya.guild.protocol.request.RequestGuildMessageMarkRead
import fm.zhiya.guild.protocol.request.RequestGuildSettingInfo
import fm.zhiya.guild.protocol.request.RequestJoinGuild
import fm.zhiya.guild.protocol.request.RequestModifyGuildInfo
import fm.zhiya.guild.protocol.request.RequestParseGuildInviteCode
import fm.zhiya.guild.protocol.request.RequestSendGuildInvite
import fm.zhiya.guild.protocol.request.RequestTransferGuild
import fm.zhiya.guild.protocol.response.ResponseCreateGuild
import fm.zhiya.guild.protocol.response.ResponseDestroyGuild
import fm.zhiya.guild.protocol.response.ResponseGetFriendList
import fm.zhiya.guild.protocol.response.ResponseGetGuildBaseInfo
import fm.zhiya.guild.protocol.response.ResponseGetUnionGuildList
import fm.zhiya.guild.protocol.response.ResponseGuildInviteLinkInfo
import fm.zhiya.guild.protocol.response.ResponseGuildMessageMarkRead
import fm.zhiya.guild.protocol.response.ResponseGuildSettingInfo
import fm.zhiya.guild.protocol.response.ResponseJoinGuild
import fm.zhiya.guild.protocol.response.ResponseModifyGuildInfo
import fm.zhiya.guild.protocol.response.ResponseParseGuildInviteCode
import fm.zhiya.guild.protocol.response.ResponseSendGuildInvite
import fm.zhiya.guild.protocol.response.ResponseTransferGuild

/**
 * Callbacks are accepted with or without nullable type arguments, as callers declare them. Each
 * call sends its request under the key "request" to the path "<interface>/<method>" and
 * decodes the reply as ITResponse of the response class.
 */
class ZyNetGuildServiceClient : ITClient(), ZyNetGuildService {
    override fun createGuild(requestCreateGuild: RequestCreateGuild, callback: MethodCallback<out ITResponse<out ResponseCreateGuild?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestCreateGuild
        val returnType = object : TypeToken<ITResponse<ResponseCreateGuild>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildService/createGuild", param, returnType), callback)
    }

    override fun destroyGuild(requestDestroyGuild: RequestDestroyGuild, callback: MethodCallback<out ITResponse<out ResponseDestroyGuild?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestDestroyGuild
        val returnType = object : TypeToken<ITResponse<ResponseDestroyGuild>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildService/destroyGuild", param, returnType), callback)
    }

    override fun getFriendList(requestGetFriendList: RequestGetFriendList, callback: MethodCallback<out ITResponse<out ResponseGetFriendList?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetFriendList
        val returnType = object : TypeToken<ITResponse<ResponseGetFriendList>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildService/getFriendList", param, returnType), callback)
    }

    override fun getGuildBaseInfo(requestGetGuildBaseInfo: RequestGetGuildBaseInfo, callback: MethodCallback<out ITResponse<out ResponseGetGuildBaseInfo?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetGuildBaseInfo
        val returnType = object : TypeToken<ITResponse<ResponseGetGuildBaseInfo>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildService/getGuildBaseInfo", param, returnType), callback)
    }

    override fun getGuildInviteLinkInfo(requestGetGuildInviteLinkInfo: RequestGuildInviteLinkInfo, callback: MethodCallback<out ITResponse<out ResponseGuildInviteLinkInfo?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetGuildInviteLinkInfo
        val returnType = object : TypeToken<ITResponse<ResponseGuildInviteLinkInfo>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildService/getGuildInviteLinkInfo", param, returnType), callback)
    }

    override fun getGuildSettingInfo(requestGetGuildSettingInfo: RequestGuildSettingInfo, callback: MethodCallback<out ITResponse<out ResponseGuildSettingInfo?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetGuildSettingInfo
        val returnType = object : TypeToken<ITResponse<ResponseGuildSettingInfo>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildService/getGuildSettingInfo", param, returnType), callback)
    }

    override fun getUnionGuildList(requestGetUnionGuildList: RequestGetUnionGuildList, callback: MethodCallback<out ITResponse<out ResponseGetUnionGuildList?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGetUnionGuildList
        val returnType = object : TypeToken<ITResponse<ResponseGetUnionGuildList>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildService/getUnionGuildList", param, returnType), callback)
    }

    override fun guildMessageMarkReadV2(requestGuildMessageMarkReadV2: RequestGuildMessageMarkRead, callback: MethodCallback<out ITResponse<out ResponseGuildMessageMarkRead?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestGuildMessageMarkReadV2
        val returnType = object : TypeToken<ITResponse<ResponseGuildMessageMarkRead>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildService/guildMessageMarkReadV2", param, returnType), callback)
    }

    override fun joinGuild(requestJoinGuild: RequestJoinGuild, callback: MethodCallback<out ITResponse<out ResponseJoinGuild?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestJoinGuild
        val returnType = object : TypeToken<ITResponse<ResponseJoinGuild>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildService/joinGuild", param, returnType), callback)
    }

    override fun modifyGuildInfo(requestModifyGuildInfo: RequestModifyGuildInfo, callback: MethodCallback<out ITResponse<out ResponseModifyGuildInfo?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestModifyGuildInfo
        val returnType = object : TypeToken<ITResponse<ResponseModifyGuildInfo>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildService/modifyGuildInfo", param, returnType), callback)
    }

    override fun parseGuildInviteCode(requestParseGuildInviteCode: RequestParseGuildInviteCode, callback: MethodCallback<out ITResponse<out ResponseParseGuildInviteCode?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestParseGuildInviteCode
        val returnType = object : TypeToken<ITResponse<ResponseParseGuildInviteCode>>() {}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildService/parseGuildInviteCode", param, returnType), callback)
    }

    override fun sendGuildInvite(requestSendGuildInvite: RequestSendGuildInvite, callback: MethodCallback<out ITResponse<out ResponseSendGuildInvite?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestSendGuildInvite
        val returnType = SendGuildInviteTypeToken().type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildService/sendGuildInvite", param, returnType), callback)
    }

    override fun transferGuild(requestTransferGuild: RequestTransferGuild, callback: MethodCallback<out ITResponse<out ResponseTransferGuild?>?>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = requestTransferGuild
        val returnType = TransferGuildTypeToken().type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildService/transferGuild", param, returnType), callback)
    }
}
