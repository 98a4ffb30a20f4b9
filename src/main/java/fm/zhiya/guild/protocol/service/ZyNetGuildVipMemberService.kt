package fm.zhiya.guild.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.guild.protocol.request.RequestGetGuildVipConfig
import fm.zhiya.guild.protocol.request.RequestPageGuildVipMember
import fm.zhiya.guild.protocol.request.RequestSaveGuildVipConfig
import fm.zhiya.guild.protocol.response.ResponseGetGuildVipConfig
import fm.zhiya.guild.protocol.response.ResponsePageGuildVipMember
import fm.zhiya.guild.protocol.response.ResponseSaveGuildVipConfig

/**
 * Calls of the ZyNetGuildVipMemberService service, implemented by ZyNetGuildVipMemberServiceClient.
 */
interface ZyNetGuildVipMemberService {
    fun getGuildVipConfig(request: RequestGetGuildVipConfig, callback: MethodCallback<ITResponse<ResponseGetGuildVipConfig>>): Future

    fun pageGuildVipMember(request: RequestPageGuildVipMember, callback: MethodCallback<ITResponse<ResponsePageGuildVipMember>>): Future

    fun saveGuildVipConfig(request: RequestSaveGuildVipConfig, callback: MethodCallback<ITResponse<ResponseSaveGuildVipConfig>>): Future
}
