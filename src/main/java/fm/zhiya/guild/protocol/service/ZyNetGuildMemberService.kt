package fm.zhiya.guild.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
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
 * Calls of the ZyNetGuildMemberService service; each takes its request and a callback for the decoded ITResponse,
 * and returns the Future of the queued call.
 */
interface ZyNetGuildMemberService {
    fun delGuildMember(requestDelGuildMember: RequestDelGuildMember, callback: MethodCallback<out ITResponse<out ResponseDelGuildMember?>?>): Future

    fun getGuildMember(requestGetGuildMember: RequestGetGuildMember, callback: MethodCallback<out ITResponse<out ResponseGetGuildMember?>?>): Future

    fun getGuildMemberBatch(requestGetGuildMemberBatch: RequestGetGuildMemberBatch, callback: MethodCallback<out ITResponse<out ResponseGetGuildMemberBatch?>?>): Future

    fun getGuildMemberGroupList(requestGetGuildMemberGroupList: RequestGetGuildMemberGroupList, callback: MethodCallback<out ITResponse<out ResponseGetGuildMemberGroupList?>?>): Future

    fun getGuildMemberListV2(requestGetGuildMemberListV2: RequestGetGuildMemberListV2, callback: MethodCallback<out ITResponse<out ResponseGetGuildMemberListV2?>?>): Future

    fun setGuildMemberGroup(requestSetGuildMemberGroup: RequestSetGuildMemberGroup, callback: MethodCallback<out ITResponse<out ResponseSetGuildMemberGroup?>?>): Future

    fun setGuildUserMemberGroup(requestSetGuildUserMemberGroup: RequestSetUserGuildMemberGroup, callback: MethodCallback<out ITResponse<out ResponseSetGuildMemberGroup?>?>): Future
}
