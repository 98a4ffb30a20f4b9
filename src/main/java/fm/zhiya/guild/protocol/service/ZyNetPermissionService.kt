package fm.zhiya.guild.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.guild.protocol.request.RequestGetGroupPermission
import fm.zhiya.guild.protocol.request.RequestGetUserPermission
import fm.zhiya.guild.protocol.request.RequestUpdatePermission
import fm.zhiya.guild.protocol.response.ResponseGetGroupPermission
import fm.zhiya.guild.protocol.response.ResponseGetUserPermission
import fm.zhiya.guild.protocol.response.ResponseUpdatePermission
import java.util.LinkedHashMap

/**
 * Calls of the ZyNetPermissionService service, implemented by ZyNetPermissionServiceClient.
 */
interface ZyNetPermissionService {
    fun getGroupPermission(request: RequestGetGroupPermission, callback: MethodCallback<ITResponse<ResponseGetGroupPermission>>): Future

    fun getUserPermission(request: RequestGetUserPermission, callback: MethodCallback<ITResponse<ResponseGetUserPermission>>): Future

    fun updatePermission(request: RequestUpdatePermission, callback: MethodCallback<ITResponse<ResponseUpdatePermission>>): Future
}
