package fm.zhiya.guild.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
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
 * Calls of the ZyNetGuildService service; each takes its request and a callback for the decoded ITResponse,
 * and returns the Future of the queued call.
 */
interface ZyNetGuildService {
    fun createGuild(requestCreateGuild: RequestCreateGuild, callback: MethodCallback<out ITResponse<out ResponseCreateGuild?>?>): Future

    fun destroyGuild(requestDestroyGuild: RequestDestroyGuild, callback: MethodCallback<out ITResponse<out ResponseDestroyGuild?>?>): Future

    fun getFriendList(requestGetFriendList: RequestGetFriendList, callback: MethodCallback<out ITResponse<out ResponseGetFriendList?>?>): Future

    fun getGuildBaseInfo(requestGetGuildBaseInfo: RequestGetGuildBaseInfo, callback: MethodCallback<out ITResponse<out ResponseGetGuildBaseInfo?>?>): Future

    fun getGuildInviteLinkInfo(requestGetGuildInviteLinkInfo: RequestGuildInviteLinkInfo, callback: MethodCallback<out ITResponse<out ResponseGuildInviteLinkInfo?>?>): Future

    fun getGuildSettingInfo(requestGetGuildSettingInfo: RequestGuildSettingInfo, callback: MethodCallback<out ITResponse<out ResponseGuildSettingInfo?>?>): Future

    fun getUnionGuildList(requestGetUnionGuildList: RequestGetUnionGuildList, callback: MethodCallback<out ITResponse<out ResponseGetUnionGuildList?>?>): Future

    fun guildMessageMarkReadV2(requestGuildMessageMarkReadV2: RequestGuildMessageMarkRead, callback: MethodCallback<out ITResponse<out ResponseGuildMessageMarkRead?>?>): Future

    fun joinGuild(requestJoinGuild: RequestJoinGuild, callback: MethodCallback<out ITResponse<out ResponseJoinGuild?>?>): Future

    fun modifyGuildInfo(requestModifyGuildInfo: RequestModifyGuildInfo, callback: MethodCallback<out ITResponse<out ResponseModifyGuildInfo?>?>): Future

    fun parseGuildInviteCode(requestParseGuildInviteCode: RequestParseGuildInviteCode, callback: MethodCallback<out ITResponse<out ResponseParseGuildInviteCode?>?>): Future

    fun sendGuildInvite(requestSendGuildInvite: RequestSendGuildInvite, callback: MethodCallback<out ITResponse<out ResponseSendGuildInvite?>?>): Future

    fun transferGuild(requestTransferGuild: RequestTransferGuild, callback: MethodCallback<out ITResponse<out ResponseTransferGuild?>?>): Future
}
