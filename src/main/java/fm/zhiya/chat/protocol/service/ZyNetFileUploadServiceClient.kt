/*
 * Client for the file upload service's single call. getRequestParams puts its request under the
 * key "request" and builds a Gson type for ITResponse<ResponseGetRequestParams>. It passes both to
 * the inherited enqueue with the service/method path and returns enqueue's Future.
 */
package fm.zhiya.chat.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData

import fm.zhiya.chat.protocol.request.RequestGetRequestParams
import fm.zhiya.chat.protocol.response.ResponseGetRequestParams

class ZyNetFileUploadServiceClient : ITClient(),
    ZyNetFileUploadService {

    override fun getRequestParams(
        request: RequestGetRequestParams,
        callback: MethodCallback<ITResponse<ResponseGetRequestParams>>
    ): Future {
        val params = mutableMapOf<String, Any>("request" to request)
        val typeToken = object : TypeToken<ITResponse<ResponseGetRequestParams>>() {}.type
        // The path uses the same interface-name/method form as the conversation client, written on
        // one line.
        return enqueue(RequestData("fm.zhiya.chat.protocol.service.ZyNetFileUploadService/getRequestParams", params, typeToken), callback)
    }
}
