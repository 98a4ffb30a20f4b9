/*
 * Implements the three blacklist calls of ZyNetBlacklistService by turning each one into a
 * RequestData and passing it to the enqueue method inherited from ITClient. Every method follows
 * the same path: it puts the request object into a parameter map under the key "request" and
 * captures the full generic response type. It then names the remote method as the interface's full
 * name, a slash and the method name. The caller gets back the Future that enqueue returns, and the
 * ITResponse for the call goes to the caller's callback.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.guild.protocol.request.RequestAddBlacklist
import fm.zhiya.guild.protocol.request.RequestDelBlacklist
import fm.zhiya.guild.protocol.request.RequestGetBlacklistList
import fm.zhiya.guild.protocol.response.ResponseAddBlacklist
import fm.zhiya.guild.protocol.response.ResponseDelBlacklist
import fm.zhiya.guild.protocol.response.ResponseGetBlacklistList

class ZyNetBlacklistServiceClient: ITClient(), ZyNetBlacklistService {
    override fun addBlacklist(request: RequestAddBlacklist, callback: MethodCallback<ITResponse<ResponseAddBlacklist>>): Future {
        val parameters = mutableMapOf<String, Any?>()
        parameters["request"] = request
        // An anonymous TypeToken subclass is needed because generic type arguments are erased at
        // runtime. Gson reads ITResponse<ResponseAddBlacklist> from the subclass's superclass, so
        // the reply can be converted into the nested response type rather than a raw one.
        val type = object : TypeToken<ITResponse<ResponseAddBlacklist>?>() {}.type
        val future = enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetBlacklistService/addBlacklist", parameters, type), callback)
        return future
    }

    override fun delBlacklist(request: RequestDelBlacklist, callback: MethodCallback<ITResponse<ResponseDelBlacklist>>): Future {
        val parameters = mutableMapOf<String, Any?>()
        parameters["request"] = request
        val type = object : TypeToken<ITResponse<ResponseDelBlacklist>?>() {}.type
        val future = enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetBlacklistService/delBlacklist", parameters, type), callback)
        return future
    }

    override fun getBlacklistList(request: RequestGetBlacklistList, callback: MethodCallback<ITResponse<ResponseGetBlacklistList>>): Future {
        val parameters = mutableMapOf<String, Any?>()
        parameters["request"] = request
        val type = object : TypeToken<ITResponse<ResponseGetBlacklistList>?>() {}.type
        val future = enqueue(RequestData("fm.zhiya.guild.protocol.service.ZyNetBlacklistService/getBlacklistList", parameters, type), callback)
        return future
    }
}
