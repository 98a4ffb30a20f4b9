package fm.zhiya.forum.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.forum.protocol.request.RequestApplyChannelBatchUpload
import fm.zhiya.forum.protocol.request.RequestGetUrlByUploadId
import fm.zhiya.forum.protocol.response.ResponseApplyChannelBatchUpload
import fm.zhiya.forum.protocol.response.ResponseGetUrlByUploadId
import java.util.LinkedHashMap

/**
 * Calls of the ZyNetForumUploadService service, implemented by ZyNetForumUploadServiceClient.
 */
interface ZyNetForumUploadService {
    fun applyChannelBatchUpload(request: RequestApplyChannelBatchUpload, callback: MethodCallback<out ITResponse<out ResponseApplyChannelBatchUpload?>?>): Future

    fun getUrlByUploadId(request: RequestGetUrlByUploadId, callback: MethodCallback<ITResponse<ResponseGetUrlByUploadId>>): Future
}
