/*
 * Client for ZyNetPermissionService, covering group-permission reads, user-permission reads and
 * permission updates. Each method wraps its request in a one-entry map under "request" and
 * captures ITResponse of the matching response type through a Gson TypeToken. It passes both, with
 * an interface/method path, to the inherited enqueue along with the callback. The returned Future
 * comes straight from enqueue. No fields are held, so the calls are independent.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData

import fm.zhiya.guild.protocol.request.RequestGetGroupPermission
import fm.zhiya.guild.protocol.request.RequestGetUserPermission
import fm.zhiya.guild.protocol.request.RequestUpdatePermission
import fm.zhiya.guild.protocol.response.ResponseGetGroupPermission
import fm.zhiya.guild.protocol.response.ResponseGetUserPermission
import fm.zhiya.guild.protocol.response.ResponseUpdatePermission

import java.util.LinkedHashMap

class ZyNetPermissionServiceClient : ITClient(), ZyNetPermissionService {
    override fun getGroupPermission(request: RequestGetGroupPermission, callback: MethodCallback<ITResponse<ResponseGetGroupPermission>>): Future {
        val map = LinkedHashMap<String, Any?>().apply {
            put("request", request)
        }
        // The empty anonymous body subclasses TypeToken, so it can read ResponseGetGroupPermission
        // from the subclass's generic superclass instead of losing it to erasure.
        val type = object : TypeToken<ITResponse<ResponseGetGroupPermission>>(){}.type
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetPermissionService/getGroupPermission", map, type), callback)
    }

    override fun getUserPermission(request: RequestGetUserPermission, callback: MethodCallback<ITResponse<ResponseGetUserPermission>>): Future {
        val map = LinkedHashMap<String, Any?>().apply {
            put("request", request)
        }
        val type = object : TypeToken<ITResponse<ResponseGetUserPermission>>(){}.type
        // The path pairs the interface's qualified name with getUserPermission after a slash, in
        // the same form as the other two calls.
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetPermissionService/getUserPermission", map, type), callback)
    }

    override fun updatePermission(request: RequestUpdatePermission, callback: MethodCallback<ITResponse<ResponseUpdatePermission>>): Future {
        val map = LinkedHashMap<String, Any?>().apply {
            put("request", request)
        }
        val type = object : TypeToken<ITResponse<ResponseUpdatePermission>>(){}.type
        // Only this path string and the response type set this call apart from the two reads
        // above, which build the same map.
        return enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetPermissionService/updatePermission", map, type), callback)
    }
}
