/*
 * Requests the app configuration by passing a RequestData to the enqueue method inherited from
 * ITClient, returning its Future and handing the ITResponse<ResponseConfig> to the callback.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.guild.protocol.response.ResponseConfig

class ZyNetConfigServiceClient: ITClient(), ZyNetConfigService {
    override fun getAppConfig(callback: MethodCallback<ITResponse<ResponseConfig>>): Future {
        // This call takes no request object, so the map stays empty instead of carrying a
        // "request" entry as the other service clients do.
        val parameters = mutableMapOf<String, Any?>()
        val type = object : TypeToken<ITResponse<ResponseConfig>?>() {}.type
        val future = enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetConfigService/getAppConfig", parameters, type), callback)
        return future
    }
}
