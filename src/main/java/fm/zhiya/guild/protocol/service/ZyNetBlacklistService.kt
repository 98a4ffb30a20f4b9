package fm.zhiya.guild.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.guild.protocol.request.RequestAddBlacklist
import fm.zhiya.guild.protocol.request.RequestDelBlacklist
import fm.zhiya.guild.protocol.request.RequestGetBlacklistList
import fm.zhiya.guild.protocol.response.ResponseAddBlacklist
import fm.zhiya.guild.protocol.response.ResponseDelBlacklist
import fm.zhiya.guild.protocol.response.ResponseGetBlacklistList

/**
 * Calls of the ZyNetBlacklistService service, implemented by ZyNetBlacklistServiceClient.
 */
interface ZyNetBlacklistService {
    fun addBlacklist(request: RequestAddBlacklist, callback: MethodCallback<ITResponse<ResponseAddBlacklist>>): Future

    fun delBlacklist(request: RequestDelBlacklist, callback: MethodCallback<ITResponse<ResponseDelBlacklist>>): Future

    fun getBlacklistList(request: RequestGetBlacklistList, callback: MethodCallback<ITResponse<ResponseGetBlacklistList>>): Future
}
