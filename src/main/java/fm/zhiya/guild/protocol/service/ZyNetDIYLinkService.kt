package fm.zhiya.guild.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.guild.protocol.request.DIYLinkAddOrCancelByWhiteRequest
import fm.zhiya.guild.protocol.request.RequestEnterDIYLinkChannel
import fm.zhiya.guild.protocol.response.DIYLinkAddOrCancelByWhiteResponse
import fm.zhiya.guild.protocol.response.ResponseEnterDIYLinkChannel

/**
 * Calls of the ZyNetDIYLinkService service, implemented by ZyNetDIYLinkServiceClient.
 */
interface ZyNetDIYLinkService {
    fun enterDIYLinkChannel(request: RequestEnterDIYLinkChannel, callback: MethodCallback<ITResponse<ResponseEnterDIYLinkChannel>>): Future

    fun whiteListByAddOrCancel(request: DIYLinkAddOrCancelByWhiteRequest, callback: MethodCallback<ITResponse<DIYLinkAddOrCancelByWhiteResponse>>): Future
}
