package fm.zhiya.guild.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.guild.protocol.response.ResponseConfig

/**
 * Calls of the ZyNetConfigService service, implemented by ZyNetConfigServiceClient.
 */
interface ZyNetConfigService {
    fun getAppConfig(callback: MethodCallback<ITResponse<ResponseConfig>>): Future
}
