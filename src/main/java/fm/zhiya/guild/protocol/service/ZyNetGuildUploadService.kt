package fm.zhiya.guild.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.guild.protocol.request.RequestGetGuildUploadImageInfo
import fm.zhiya.guild.protocol.response.ResponseGetGuildUploadImageInfo

/**
 * Calls of the ZyNetGuildUploadService service, implemented by ZyNetGuildUploadServiceClient.
 */
interface ZyNetGuildUploadService {
    fun getGuildUploadImageInfo(request: RequestGetGuildUploadImageInfo, callback: MethodCallback<out ITResponse<out ResponseGetGuildUploadImageInfo?>?>): Future
}
