package fm.zhiya.guild.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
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
 * Calls of the ZyNetChannelService service; each takes its request and a callback for the decoded ITResponse,
 * and returns the Future of the queued call.
 */
interface ZyNetChannelService {
    fun addChannel(requestAddChannel: RequestAddChannel, callback: MethodCallback<out ITResponse<out ResponseAddChannel?>?>): Future

    fun addChannelCategory(requestAddChannelCategory: RequestAddChannelCategory, callback: MethodCallback<out ITResponse<out ResponseAddChannelCategory?>?>): Future

    fun addChannelRelatedGroup(requestAddChannelRelatedGroup: RequestAddChannelRelatedGroup, callback: MethodCallback<out ITResponse<out ResponseAddChannelRelatedGroup?>?>): Future

    fun deleteChannel(requestDeleteChannel: RequestDeleteChannel, callback: MethodCallback<out ITResponse<out ResponseDeleteChannel?>?>): Future

    fun deleteChannelCategory(requestDeleteChannelCategory: RequestDeleteChannelCategory, callback: MethodCallback<out ITResponse<out ResponseDeleteChannelCategory?>?>): Future

    fun getChannelAndChannelCategoryListV3(requestGetChannelAndChannelCategoryListV3: RequestGetChannelAndChannelCategoryList, callback: MethodCallback<out ITResponse<out ResponseGetChannelAndChannelCategoryList?>?>): Future

    fun getChannelCandidateMemberGroups(requestGetChannelCandidateMemberGroups: RequestGetChannelCandidateMemberGroups, callback: MethodCallback<out ITResponse<out ResponseGetChannelCandidateMemberGroups?>?>): Future

    fun getChannelInfo(requestGetChannelInfo: RequestGetChannelInfo, callback: MethodCallback<out ITResponse<out ResponseGetChannelInfo?>?>): Future

    fun getChannelMemberListV2(requestGetChannelMemberListV2: RequestGetChannelMemberListV2, callback: MethodCallback<out ITResponse<out ResponseGetChannelMemberListV2?>?>): Future

    fun getChannelRelatedGroups(requestGetChannelRelatedGroups: RequestGetChannelRelatedGroups, callback: MethodCallback<out ITResponse<out ResponseGetChannelRelatedGroups?>?>): Future

    fun modifyChannel(requestModifyChannel: RequestModifyChannel, callback: MethodCallback<out ITResponse<out ResponseModifyChannel?>?>): Future

    fun modifyChannelAndChannelCategoryPositions(requestModifyChannelAndChannelCategoryPositions: RequestModifyChannelAndChannelCategoryPositions, callback: MethodCallback<out ITResponse<out ResponseModifyChannelAndChannelCategoryPositions?>?>): Future

    fun modifyChannelCategory(requestModifyChannelCategory: RequestModifyChannelCategory, callback: MethodCallback<out ITResponse<out ResponseModifyChannelCategory?>?>): Future

    fun modifyChannelNoticeSetting(requestModifyChannelNoticeSetting: RequestModifyChannelNoticeSetting, callback: MethodCallback<out ITResponse<out ResponseModifyChannelNoticeSetting?>?>): Future

    fun modifyChannelOrder(requestModifyChannelOrder: RequestModifyChannelOrder, callback: MethodCallback<out ITResponse<out ResponseModifyChannelOrder?>?>): Future

    fun queryChannelNoticeSetting(requestQueryChannelNoticeSetting: RequestQueryChannelNoticeSetting, callback: MethodCallback<out ITResponse<out ResponseQueryChannelNoticeSetting?>?>): Future

    fun removeChannelRelatedGroups(requestRemoveChannelRelatedGroups: RequestRemoveChannelRelatedGroup, callback: MethodCallback<out ITResponse<out ResponseRemoveChannelRelatedGroup?>?>): Future
}
