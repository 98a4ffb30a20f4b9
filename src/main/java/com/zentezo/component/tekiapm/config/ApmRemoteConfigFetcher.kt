/*
 * Fetches sampling config with a JSON POST to towerHost's /apm/get_sample_config endpoint. fetch
 * configures the connection, writes the body, connects and reads the reply, all inside
 * runCatching. Any throwable, including the HttpException for a non-200 status, is logged and
 * wrapped as an error ConfigResponse. Callers then branch with the chained onSuccess and onError
 * handlers.
 */
package com.zentezo.component.tekiapm.config

import com.zentezo.component.tekiapm.TekiApm
import com.zentezo.component.tekiapm.logger.ApmLogger
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

object ApmRemoteConfigFetcher {

    private const val TAG = "ApmRemoteConfig"

    /**
     * This must run before sendRequestBody, because request headers and the method cannot be
     * changed after the output stream is opened. Both timeouts are 10 seconds.
     */
    private fun configureConnection(connection: HttpURLConnection) {
        connection.apply {
            this.doOutput = true
            this.connectTimeout = 10 * 1000
            this.readTimeout = 10 * 1000
            this.requestMethod = "POST"
            this.setRequestProperty("Content-Type", "application/json")
            this.setRequestProperty("Accept", "application/json")
        }
    }

    /**
     * The body is read only on HTTP 200. It is read one char at a time and parsed as JSON;
     * malformed text makes JSONObject throw, and fetch turns that into code -1.
     */
    private fun readResponse(connection: HttpURLConnection): Triple<Int, String, JSONObject?> {
        if (connection.responseCode == 200) {
            val inputStream = connection.inputStream
            inputStream.use {
                val bufferedReader = BufferedReader(InputStreamReader(inputStream, "utf-8"))
                val sb = StringBuilder()
                var c = 0
                while (bufferedReader.read().also { c = it } != -1) {
                    sb.append(c.toChar())
                }
                val responseStr = sb.toString()
                ApmLogger.info(TAG, "apm config response: $responseStr")
                val rootJson = JSONObject(responseStr)
                val msg = rootJson.optString("msg")
                val rCode = rootJson.optInt("rcode")
                // A missing "rcode" reads as 0 and counts as a hit. A non-zero rcode keeps its
                // code and message but drops "data". That response still carries no throwable, so
                // isSuccess() is true and onSuccess receives null.
                return if (rCode == 0) {
                    Triple(rCode, msg, rootJson.optJSONObject("data"))
                } else {
                    Triple(rCode, msg, null)
                }
            }
        } else {
            // fetch catches this and reports the HTTP status as the response code.
            throw HttpException(
                connection.responseCode,
                "request apm config get not 200 code: ${connection.responseCode}"
            )
        }
    }

    private fun sendRequestBody(
        deviceId: String,
        vercode: String,
        appId: String,
        apmVercode: String,
        connection: HttpURLConnection,
        url: String
    ) {
        // 请求body
        val requestJsonObject = JSONObject()
        requestJsonObject.put("deviceId", deviceId)
        requestJsonObject.put("appKey", "YOUR_APM_APP_KEY")
        requestJsonObject.put("vercode", vercode)
        requestJsonObject.put("appId", appId)
        requestJsonObject.put("apmVercode", apmVercode)
        val requestStr = requestJsonObject.toString()

        // The fixed length must count bytes, not chars. Kotlin's toByteArray encodes as UTF-8, so
        // a multi-byte deviceId makes the byte count exceed the string length.
        val requestByteArray = requestStr.toByteArray()
        connection.setFixedLengthStreamingMode(requestByteArray.size)
        val outputStream =  BufferedOutputStream(connection.outputStream)
        outputStream.write(requestByteArray)
        outputStream.flush()
        // Closing the stream finishes the fixed-length body. Opening the stream already connected
        // the socket, so the later connect() is ignored.
        outputStream.close()

        ApmLogger.info(TAG, "apm config request: $url，$requestStr")

    }

    /**
     * 拉取远程配置
     */
    fun fetch(appId: String, deviceId: String, vercode: String, apmVercode: String): ConfigResponse {
        return runCatching{
            val uploadUrl = "${TekiApm.config.towerHost}/apm/get_sample_config"
            val connection = URL(uploadUrl).openConnection() as HttpURLConnection

            configureConnection(connection)
            sendRequestBody(deviceId, vercode, appId, apmVercode, connection, uploadUrl)
            connection.connect()
            val data = readResponse(connection)
            ConfigResponse(data.first, data.second, data.third)
        }.getOrElse {
            ApmLogger.errorWithThrowable(TAG, "apm config request error: ${it.message}", it)
            if (it is HttpException) {
                // Non-HTTP failures, such as timeouts or bad JSON, get code -1 here, and the HTTP
                // ones keep their status.
                ConfigResponse(it.httpCode, it)
            } else {
                ConfigResponse(-1, it)
            }
        }
    }

    /**
     * Success means only that no throwable is stored; code is not checked. The data constructor
     * leaves error null, and the exception constructor sets it.
     */
    class ConfigResponse {
        val code: Int
        val message: String?
        val data: JSONObject?
        private var error: Throwable? = null

        constructor(code: Int = -1, message: String?, data: JSONObject?) {
            this.code = code
            this.message = message
            this.data = data
        }

        /**
         * message is copied from the exception, so it may be null.
         */
        constructor(code: Int = -1, exception: Throwable) : this(code, exception.message, null) {
            this.error = exception
        }

        private fun hasNoError(): Boolean {
            return this.error == null
        }

        fun isSuccess(): Boolean = hasNoError()

        /**
         * Each handler returns this so that calls can chain, and exactly one of onError and
         * onSuccess runs its action.
         */
        fun onError(action: (Throwable?) -> Unit): ConfigResponse {
            if (!hasNoError()) {
                action(error)
            }
            return this
        }

        fun onSuccess(action: (JSONObject?) -> Unit): ConfigResponse {
            if (hasNoError()) {
                action(data)
            }
            return this
        }
    }
}
