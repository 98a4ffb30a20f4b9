package fm.zhiya.user.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.user.protocol.request.RequestAddUserBlacklist
import fm.zhiya.user.protocol.request.RequestCheckUserBlackByUserId
import fm.zhiya.user.protocol.request.RequestDelUserBlacklist
import fm.zhiya.user.protocol.request.RequestGetUserBlacklist
import fm.zhiya.user.protocol.response.ResponseAddUserBlacklist
import fm.zhiya.user.protocol.response.ResponseCheckUserBlackByUserId
import fm.zhiya.user.protocol.response.ResponseDelUserBlacklist
import fm.zhiya.user.protocol.response.ResponseGetUserBlacklist

/**
 * Calls of the ZyNetUserBlacklistService service, implemented by ZyNetUserBlacklistServiceClient.
 */
interface ZyNetUserBlacklistService {
    fun addUserBlacklist( request: RequestAddUserBlacklist, callback: MethodCallback<ITResponse<ResponseAddUserBlacklist>> ): Future

    fun checkUserBlackByUserId( request: RequestCheckUserBlackByUserId, callback: MethodCallback<ITResponse<ResponseCheckUserBlackByUserId>> ): Future

    fun delUserBlacklist( request: RequestDelUserBlacklist, callback: MethodCallback<ITResponse<ResponseDelUserBlacklist>> ): Future

    fun getUserBlacklist( request: RequestGetUserBlacklist, callback: MethodCallback<ITResponse<ResponseGetUserBlacklist>> ): Future
}
