/*
 * Sends a Google in-app purchase to the recharge server for receipt confirmation and turns the
 * reply into an HttpResult. The public suspend function builds a JSON POST carrying a token
 * header, awaits it on the shared OkHttp client, logs the raw body and parses it with Gson. Any
 * exception thrown along the way becomes a Failure instead of propagating.
 */
package com.zentezo.component.paylauncher.request

import com.zentezo.component.paylauncher.bean.IapReceiptResponse
import com.zentezo.component.paylauncher.request.OkHttpClientProvider.awaitResponse
import com.zentezo.component.paylauncher.request.result.HttpResult
import com.zentezo.component.paylauncher.request.result.UnknownException
import com.zentezo.component.paylauncher.util.JsonUtils2
import com.zentezo.component.paylauncher.util.PayLauncherLogger
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

object IapReceiptConfirmRequest {
    /**
     * 构建支付请求
     */
    private fun getReceiptGoogleIap(
        token: String,
        appId: String,
        purchaseJson: String,
        tradeOrderId: String?,
        transactionId: String?
    ): Request {
        return Request.Builder().apply {
            url(RechargeApi.baseUrl + "/recharge/iapReceiptConfirm")
            // The JSON body comes from RawBodyFactory, built from the app id, purchase JSON and
            // the nullable order and transaction ids.
            method(
                "POST",
                RequestBody.create(
                    MediaType.parse("application/json;charset=UTF-8"),
                    RawBodyFactory.getGoogleIapRawBody(
                        appId,
                        purchaseJson,
                        tradeOrderId,
                        transactionId
                    )
                )
            )
            addHeader("token", token)
        }.build()
    }

    /**
     * 发起google核销请求
     */
    suspend fun receiptGoogleIap(
        token: String,
        appId: String,
        purchaseJson: String,
        tradeOrderId: String?,
        transactionId: String?
    ): HttpResult<IapReceiptResponse> {
        // runCatching also catches CancellationException, so a cancelled coroutine yields Failure
        // rather than rethrowing.
        val result = runCatching {
            val request = getReceiptGoogleIap(
                token,
                appId,
                purchaseJson,
                tradeOrderId,
                transactionId
            )
            val client = OkHttpClientProvider.get()
            val orderResultResponse = client.newCall(request).awaitResponse()
            // The status code is not checked, and a null body is read as an empty string.
            val orderResultResponseBodyString = orderResultResponse.body()?.string() ?: ""
            PayLauncherLogger.info("IapReceiptConfirmRequest", orderResultResponseBodyString)
            JsonUtils2.GSON.fromJson(orderResultResponseBodyString, IapReceiptResponse::class.java)
        }
        result.onSuccess {
            return HttpResult.Success(it)
        }
        result.exceptionOrNull()?.let {
            return HttpResult.Failure(it)
        }
        // A Result holds either a value or an exception, so this line only satisfies the required
        // return.
        return HttpResult.Failure(UnknownException())
    }
}
