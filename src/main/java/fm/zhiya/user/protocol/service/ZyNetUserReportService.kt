package fm.zhiya.user.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.user.protocol.request.RequestReportUser
import fm.zhiya.user.protocol.response.ResponseReportUser

/**
 * Calls of the ZyNetUserReportService service, implemented by ZyNetUserReportServiceClient.
 */
interface ZyNetUserReportService {
    fun reportUser( request: RequestReportUser, callback: MethodCallback<ITResponse<ResponseReportUser>> ): Future
}
