package fm.zhiya.guild.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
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
 * Calls of the ZyNetMemberGroupService service; each takes its request and a callback for the decoded ITResponse,
 * and returns the Future of the queued call.
 */
interface ZyNetMemberGroupService {
    fun addMemberGroup(requestAddMemberGroup: RequestAddMemberGroup, callback: MethodCallback<out ITResponse<out ResponseAddMemberGroup?>?>): Future

    fun delMemberGroup(requestDelMemberGroup: RequestDelMemberGroup, callback: MethodCallback<out ITResponse<out ResponseDelMemberGroup?>?>): Future

    fun getMemberGroup(requestGetMemberGroup: RequestGetMemberGroup, callback: MethodCallback<out ITResponse<out ResponseGetMemberGroup?>?>): Future

    fun getMemberGroupList(requestGetMemberGroupList: RequestGetMemberGroupList, callback: MethodCallback<out ITResponse<out ResponseGetMemberGroupList?>?>): Future

    fun getMemberGroupListV2(requestGetMemberGroupListV2: RequestGetMemberGroupListV2, callback: MethodCallback<out ITResponse<out ResponseGetMemberGroupListV2?>?>): Future

    fun guildUserIsInGroup(requestGuildUserIsInGroup: RequestUserIsInGroup, callback: MethodCallback<out ITResponse<out ResponseUserIsInGroup?>?>): Future

    fun modifyMemberGroup(requestModifyMemberGroup: RequestModifyMemberGroup, callback: MethodCallback<out ITResponse<out ResponseModifyMemberGroup?>?>): Future

    fun modifyMemberGroupPositions(requestModifyMemberGroupPositions: RequestModifyMemberGroupPositions, callback: MethodCallback<out ITResponse<out ResponseModifyMemberGroupPositions?>?>): Future
}
