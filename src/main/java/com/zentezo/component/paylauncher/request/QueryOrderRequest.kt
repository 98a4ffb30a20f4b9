/*
 * Queries a recharge order's state over HTTP. queryOrder builds a POST with a JSON body made from
 * appId and orderId and a token header, awaits the call, parses the reply as JSON, and wraps its
 * return code in a success result. On code 0 it also wraps the order status. Any throwable raised
 * along the way, such as a network error, a non-JSON body or a missing data field, comes back as a
 * Failure instead of being thrown.
 */
package com.zentezo.component.paylauncher.request

import com.zentezo.component.paylauncher.request.OkHttpClientProvider.awaitResponse
import com.zentezo.component.paylauncher.request.result.HttpResult
import com.zentezo.component.paylauncher.util.JsonUtils2
import com.zentezo.component.paylauncher.util.PayLauncherLogger
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

    internal object QueryOrderRequest {

        private const val TAG = "QueryOrderRequest"

        /**
         * queryOrder compares the parsed return code only against CODE_0; other codes are passed
         * through unchanged.
         */
        object Rcode {
            /**
             * 返回成功状态
             */
            const val CODE_0 = 0

            const val CODE_1 = 1

            const val CODE_2 = 2

            const val CODE_3 = 3
        }

        /**
         * These values are not checked here; the server's status integer reaches callers as
         * received.
         */
        object Status {
            const val STATE_1 = 1

            const val STATE_2 = 2

            const val STATE_3 = 3

            const val STATE_4 = 4
        }

        private fun buildRequest(token: String, appId: String, orderId: String): Request {
            // The token is a credential and is kept out of the log
            PayLauncherLogger.debug(
                TAG,
                "token ***, appId $appId, orderId $orderId"
            )
            val builder = Request.Builder()
            builder.url(RechargeApi.baseUrl + "/recharge/getOrderInfo")
            builder.method(
                "POST", RequestBody.create(
                    MediaType.parse("application/json;charset=UTF-8"),
                    RawBodyFactory.getRawOrderBody(appId, orderId)
                )
            )
            builder.header("token", token)
            return builder.build()
        }

        suspend fun queryOrder(token: String, appId: String, orderId: String): HttpResult<QueryOrderResponse> {
            return try {
                val request = buildRequest(token, appId, orderId)
                val client = OkHttpClientProvider.get()
                val call = client.newCall(request)
                val response = call.awaitResponse()
                // A null body becomes an empty string, which JSONObject rejects, so the call ends
                // as a Failure.
                val resString = response.body()?.string() ?: ""
                val data = JSONObject(resString)
                PayLauncherLogger.debug(TAG, "queryOrder $data")
                val rCode = JsonUtils2.getRCode(data)
                // status stays null for any non-zero rCode, so callers must check rCode before
                // reading status.
                var status: Int? = null
                if (rCode == Rcode.CODE_0) {
                    status = data.getJSONObject("data").getInt("status")
                }
                HttpResult.Success(QueryOrderResponse(rCode, status))
            } catch (e: Throwable) {
                HttpResult.Failure(e)
            }
        }

        data class QueryOrderResponse(val rCode: Int, val status: Int? = null)
    }
