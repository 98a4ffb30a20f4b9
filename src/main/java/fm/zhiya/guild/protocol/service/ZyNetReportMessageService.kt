package fm.zhiya.guild.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.guild.protocol.request.RequestReportMessage
import fm.zhiya.guild.protocol.response.ResponseReportMessage

/**
 * Calls of the ZyNetReportMessageService service, implemented by ZyNetReportMessageServiceClient.
 */
interface ZyNetReportMessageService {
    fun reportMessage(request: RequestReportMessage, callback: MethodCallback<ITResponse<ResponseReportMessage>>): Future
}
