/*
 * Requests upload-image info for a guild through the inherited ITClient dispatch. The request is
 * wrapped in a map under the key "request", the generic response type is captured with a Gson
 * TypeToken, and both go to enqueue with a service path, whose Future is returned.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData

import fm.zhiya.guild.protocol.request.RequestGetGuildUploadImageInfo
import fm.zhiya.guild.protocol.response.ResponseGetGuildUploadImageInfo

/**
 * 文件上传接口
 */
class ZyNetGuildUploadServiceClient : ITClient(), ZyNetGuildUploadService {
    /**
     * 申请上传图片
     */
    override fun getGuildUploadImageInfo(request: RequestGetGuildUploadImageInfo, callback: MethodCallback<out ITResponse<out ResponseGetGuildUploadImageInfo?>?>): Future {
        val requestMap = mutableMapOf<String, Any?>()
        requestMap["request"] = request
        // The anonymous subclass keeps the full generic type
        // ITResponse<ResponseGetGuildUploadImageInfo> at runtime, which a plain class literal
        // would lose to erasure.
        val typeToken = object: TypeToken<ITResponse<ResponseGetGuildUploadImageInfo>>() {}
        val types = typeToken.type
        // The path is the service interface's fully qualified name, a slash, then the method name.
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetGuildUploadService/getGuildUploadImageInfo", requestMap, types), callback)
    }
}
