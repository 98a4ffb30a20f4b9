/*
 * Sends a POST to the recharge order endpoint and turns the JSON reply into a PreventOrder. There
 * are two entry points: a suspend function that returns an HttpResult, and a callback function
 * that notifies a PreOrderListener. Both use getPreOrderRequest to build the request and
 * parseResponseOrThrow to read the reply, so a change to either affects both paths. Only the
 * suspend path reports the outcome through PayRdsUtil. Each method wraps its work in BlockTracer2
 * start and end calls under its own id, and ends the trace before every return or throw.
 */
package com.zentezo.component.paylauncher.request

import com.zentezo.component.paylauncher.bean.PreventOrder
import com.zentezo.component.paylauncher.request.OkHttpClientProvider.awaitResponse
import com.zentezo.component.paylauncher.request.result.HttpResult
import com.zentezo.component.paylauncher.request.result.UnexpectedResponseException
import com.zentezo.component.paylauncher.request.result.UnknownException
import com.zentezo.component.paylauncher.util.JsonUtils2 as JsonUtil
import com.zentezo.component.paylauncher.util.PayLauncherLogger
import com.zentezo.component.paylauncher.util.PayRdsUtil
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

class PreOrderRequest {

    /**
     * Only builds the request and does not send it. The token goes in a header and the JSON body
     * comes from RawBodyFactory.
     */
    private fun getPreOrderRequest(
            code: String,
            goodsId: String,
            quantity: Int,
            param: String,
            token: String
    ): Request {
        BlockTracer2.start(39022)
        PayLauncherLogger.info("preOrder", "${RechargeApi.baseUrl}/recharge/rechargeOrder")
        val request = Request.Builder().apply {
            url("${RechargeApi.baseUrl}/recharge/rechargeOrder")
            method(
                    "POST",
                    RequestBody.create(
                            MediaType.parse("application/json;charset=UTF-8"),
                            RawBodyFactory.getRechargeRawBody(code, goodsId, quantity, param)
                    )
            )
            addHeader("token", token)
        }.build()
        BlockTracer2.end(39022)
        return request
    }

    private fun parseResponseOrThrow(response: Response): PreventOrder {
        BlockTracer2.start(39025)
        // A missing body becomes an empty string, which JSONObject cannot parse, so this throws
        // instead of going on with an empty object.
        val jsonObj = JSONObject(response.body()?.string() ?: "")
        PayLauncherLogger.debug(TAG, "PreOrderResult $jsonObj")
        // On success, the "data" field is read as a string and mapped with Gson. Otherwise the
        // HTTP status, rCode and message are thrown together so that callers can report them.
        if (JsonUtil.isSuccess(jsonObj)) {
            val preventOrder = JsonUtil.GSON.fromJson(
                    jsonObj.getString("data"),
                    PreventOrder::class.java
            )
            BlockTracer2.end(39025)
            return preventOrder
        } else {
            BlockTracer2.end(39025)
            throw UnexpectedResponseException(
                    response.code(),
                    rCode = JsonUtil.getRCode(jsonObj),
                    msg = JsonUtil.getErrorMessage(jsonObj)
            )
        }
    }

    suspend fun preOrder(
            code: String,
            goodsId: String,
            quantity: Int,
            param: String,
            token: String
    ): HttpResult<PreventOrder> {
        BlockTracer2.start(39030)
        // Network errors and parse errors end up as a failed Result here instead of escaping from
        // the coroutine.
        val result = runCatching {
            PayLauncherLogger.debug(TAG, "token ${if (token.isEmpty()) "empty" else "present"}")
            val request = getPreOrderRequest(code, goodsId, quantity, param, token)
            val client = OkHttpClientProvider.get()
            val response = client.newCall(request).awaitResponse()
            parseResponseOrThrow(response)
        }
        if (result.isSuccess) {
            // A goodsId that is not a number, such as "abc", is reported as -1. Success is
            // reported with code 0 and an empty message.
            PayRdsUtil.report(goodsId.toLongOrNull() ?: -1, code, 0, "")
            BlockTracer2.end(39030)
            return HttpResult.Success(result.getOrThrow())
        }
        val err = result.exceptionOrNull()
        if (err != null) {
            // Server rejections report the server's own rCode and message. Any other error, such
            // as an IOException, is reported with -1 and the exception text.
            if (err is UnexpectedResponseException) {
                PayRdsUtil.report(
                        goodsId.toLongOrNull() ?: -1,
                        code,
                        err.rCode ?: -1,
                        err.msg ?: ""
                )
            } else {
                PayRdsUtil.report(goodsId.toLongOrNull() ?: -1, code, -1, err.message ?: "")
            }
            BlockTracer2.end(39030)
            return HttpResult.Failure(err)
        }
        BlockTracer2.end(39030)
        return HttpResult.Failure(UnknownException())
    }

    fun preOrder(
        code: String,
        goodsId: String,
        quantity: Int,
        param: String,
        token: String,
        listener: PreOrderListener?
    ) {
        BlockTracer2.start(39028)
        // Without a listener, nothing is sent at all.
        if (listener == null) {
            BlockTracer2.end(39028)
            return
        }
        val request = getPreOrderRequest(code, goodsId, quantity, param, token)
        val client = OkHttpClientProvider.get()
        // enqueue returns at once and the callbacks run later on an OkHttp thread, so the listener
        // must handle being called off the caller's thread.
        client.newCall(request).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                BlockTracer2.start(38919)
                listener.onPreOrderFail()
                BlockTracer2.end(38919)
            }

            override fun onResponse(call: Call, response: Response) {
                BlockTracer2.start(38920)
                try {
                    val preventOrder = parseResponseOrThrow(response)
                    listener.onPreOrderSuccess(preventOrder)
                } catch (e: Exception) {
                    PayLauncherLogger.error("preOrder", "error when preOrder", e)
                    listener.onPreOrderFail()
                }
                BlockTracer2.end(38920)
            }
        })
        BlockTracer2.end(39028)
    }

    interface PreOrderListener {
        fun onPreOrderSuccess(order: PreventOrder?)
        fun onPreOrderFail()
    }

    companion object {
        private const val TAG = "PreOrderRequest"
    }
}
