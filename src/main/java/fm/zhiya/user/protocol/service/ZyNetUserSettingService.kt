package fm.zhiya.user.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.user.protocol.request.RequestChangeUserStatusBehavior
import fm.zhiya.user.protocol.request.RequestGetSettingItemList
import fm.zhiya.user.protocol.request.RequestGetUserSetting
import fm.zhiya.user.protocol.request.RequestUpdateOnlineStatus
import fm.zhiya.user.protocol.request.RequestUpdateUserSetting
import fm.zhiya.user.protocol.response.ResponseChangeUserStatusBehavior
import fm.zhiya.user.protocol.response.ResponseGetSettingItemList
import fm.zhiya.user.protocol.response.ResponseGetUserSetting
import fm.zhiya.user.protocol.response.ResponseUpdateOnlineStatus
import fm.zhiya.user.protocol.response.ResponseUpdateUserSetting

/**
 * Calls of the ZyNetUserSettingService service, implemented by ZyNetUserSettingServiceClient.
 */
interface ZyNetUserSettingService {
    fun updateUserSetting( request: RequestUpdateUserSetting, callback: MethodCallback<ITResponse<ResponseUpdateUserSetting>> ): Future

    fun getUserSetting( request: RequestGetUserSetting, callback: MethodCallback<ITResponse<ResponseGetUserSetting>> ): Future

    fun getSettingItemList( request: RequestGetSettingItemList, callback: MethodCallback<ITResponse<ResponseGetSettingItemList>> ): Future

    fun updateOnlineStatus( request: RequestUpdateOnlineStatus, callback: MethodCallback<ITResponse<ResponseUpdateOnlineStatus>> ): Future

    fun changeUserStatusBehavior( request: RequestChangeUserStatusBehavior, callback: MethodCallback<ITResponse<ResponseChangeUserStatusBehavior>> ): Future
}
