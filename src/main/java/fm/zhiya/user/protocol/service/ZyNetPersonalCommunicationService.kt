package fm.zhiya.user.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.user.protocol.request.RequestGetEachPrivateChatStatus
import fm.zhiya.user.protocol.request.RequestGetMessagePersonalConfig
import fm.zhiya.user.protocol.request.RequestMessageDisturbConfigMotify
import fm.zhiya.user.protocol.response.ResponseGetEachPrivateChatStatus
import fm.zhiya.user.protocol.response.ResponseGetMessagePersonalConfig
import fm.zhiya.user.protocol.response.ResponseMessageDisturbConfigMotify

/**
 * Calls of the ZyNetPersonalCommunicationService service, implemented by ZyNetPersonalCommunicationServiceClient.
 */
interface ZyNetPersonalCommunicationService {
    fun getEachPrivateChatStatus( request: RequestGetEachPrivateChatStatus, callback: MethodCallback<ITResponse<ResponseGetEachPrivateChatStatus>> ): Future

    fun getMessagePersonalConfig( request: RequestGetMessagePersonalConfig, callback: MethodCallback<ITResponse<ResponseGetMessagePersonalConfig>> ): Future

    fun messageDisturbConfigMotify( request: RequestMessageDisturbConfigMotify, callback: MethodCallback<ITResponse<ResponseMessageDisturbConfigMotify>> ): Future
}
