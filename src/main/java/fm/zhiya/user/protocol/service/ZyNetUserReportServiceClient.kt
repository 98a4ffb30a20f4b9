/*
 * Implements the report service interface on ITClient with one method. It wraps its request under
 * "request", captures the full ITResponse<ResponseReportUser> type with a Gson TypeToken, and
 * passes both to enqueue with the callback.
 */
package fm.zhiya.user.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.user.protocol.request.RequestReportUser
import fm.zhiya.user.protocol.response.ResponseReportUser

class ZyNetUserReportServiceClient :
    ITClient(),
    ZyNetUserReportService {

    override fun reportUser(
        request: RequestReportUser,
        callback: MethodCallback<ITResponse<ResponseReportUser>>
    ): Future {
        val args = mutableMapOf<String, Any>()
        args["request"] = request
        val type = object : TypeToken<ITResponse<ResponseReportUser>>() {}.type
        // The target string must name ZyNetUserReportService and reportUser exactly, and the
        // compiler does not check it.
        val requestData = RequestData(
            "fm.zhiya.user.protocol.service.ZyNetUserReportService/reportUser",
            args,
            type
        )
        return enqueue(requestData, callback)
    }
}
