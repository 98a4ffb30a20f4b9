/*
 * Sends push-related HTTP requests through one shared OkHttp client: a token upload as a form
 * POST, and FCM and click receipts as GET requests whose query strings are built by hand.
 * getInstance creates the singleton lazily, and its constructor builds the client with 25-second
 * timeouts and a RetryInterceptor that repeats failed attempts inside one call. Each public method
 * checks the base URL and passes it through normalizeUrl. The call is then enqueued and its
 * outcome goes to the caller's Callback, with any status other than 200 turned into onFailure.
 * Errors while building a request are only logged, and the callback is then never called.
 */
package com.zentezo.component.push.lzpushsdk.http

import android.text.TextUtils
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class OkHttpUtil2 {

    /**
     * Repeats a request inside a single OkHttp call until it gets a 2xx response or the retry
     * limit held in the companion is reached, logging each retry.
     */
    class RetryInterceptor : Interceptor {

        companion object {
            private const val TAG = "RetryInterceptor"

            // 最大重试次数
            private var maxRetries = 2
        }

        constructor(maxRetries: Int) {
            RetryInterceptor.maxRetries = maxRetries
        }

        /**
         * Makes the first attempt here, so the retry loop in intercept counts only the repeats.
         */
        private fun createRecord(chain: Interceptor.Chain): RetryRecord {
            BlockTracer2.start(21977)
            val request = chain.request()
            val record = RetryRecord(request, maxRetries)
            execute(chain, request, record)
            BlockTracer2.end(21977)
            return record
        }

        /**
         * Stores a response only when proceed returns; socket errors and timeouts are logged and
         * swallowed, leaving the previous response (or null) in the record, while other exceptions
         * escape to intercept. SocketTimeoutException is not a SocketException, hence the two
         * catches.
         */
        private fun execute(chain: Interceptor.Chain, request: Request, record: RetryRecord) {
            BlockTracer2.start(21978)
            try {
                val response = chain.proceed(request)
                // Closes the earlier unsuccessful response before replacing it so its body and
                // connection are released; only the latest response stays open.
                record.response?.close()
                record.response = response
            } catch (ex: SocketException) {
                LzPushLog.warnThrowableTagged(TAG, ex)
            } catch (ex: SocketTimeoutException) {
                LzPushLog.warnThrowableTagged(TAG, ex)
            }
            BlockTracer2.end(21978)
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            BlockTracer2.start(21976)
            val realResponse: Response
            try {
                val record = createRecord(chain)
                // With maxRetries 2 and a server answering 500 every time: the first attempt
                // happens in createRecord, then retryNum goes to 1 and 2, giving three attempts in
                // all, and the third 500 response is returned.
                while (record.shouldRetry()) {
                    record.retryNum++
                    LzPushLog.errorFormatted(TAG, "url= %s", "${record.request.url()} retryNum= ${record.retryNum}")

                    execute(chain, record.request, record)
                }
                // Reached only when every attempt ended in a swallowed socket error: one more
                // attempt is made with the original request, and any exception from it goes to the
                // catch below instead of being swallowed.
                if (record.response == null) {

                    realResponse = chain.proceed(chain.request())
                } else {
                    realResponse = record.response!!
                }
            } catch (e: Exception) {
                // Any failure, an IOException included, is rethrown wrapped in a new IOException
                // with the original as its cause; the trace block is ended first because the
                // normal end below is skipped.
                val exception = IOException(e)
                BlockTracer2.end(21976)
                throw exception
            }
            BlockTracer2.end(21976)
            return realResponse
        }

        class RetryRecord(request: Request, maxRetries: Int) {
            var request: Request = request
                set(value) {
                    BlockTracer2.start(21954)
                    field = value
                    BlockTracer2.end(21954)
                }

            @Volatile
            var retryNum = 0
            var response: Response? = null

            private var maxRetries: Int = maxRetries

            /**
             * Overwrites the shared limit, so creating a record resets it for every interceptor;
             * shouldRetry reads that shared value.
             */
            init {
                RetryInterceptor.maxRetries = maxRetries
            }

            /**
             * True only for a stored response whose code OkHttp counts as successful (200 to 299);
             * having no response counts as failure, so a call that only hit socket errors keeps
             * retrying.
             */
            private fun isResponseSuccessful(): Boolean {
                BlockTracer2.start(21949)
                val successful = if (response != null) {
                    response!!.isSuccessful()
                } else false
                BlockTracer2.end(21949)
                return successful
            }

            // 响应不成功且未达到最大重试次数时需要重试
            fun shouldRetry(): Boolean {
                BlockTracer2.start(21951)
                val retry = !isResponseSuccessful() && retryNum < RetryInterceptor.maxRetries
                BlockTracer2.end(21951)
                return retry
            }

            fun request(): Request {
                return request
            }

            fun response(): Response? {
                return response
            }
        }
    }

    /**
     * Stays null if building the client throws in the constructor; every request method then does
     * nothing, since newCall is only reached through ?. and the callback is never invoked.
     */
    private var client: OkHttpClient? = null

    private constructor() {
        try {
            client = OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
                .addInterceptor(RetryInterceptor(2))
                .build()
        } catch (exception: Exception) {
            LzPushLog.errorThrowableTagged(TAG, exception)
        }
    }

    private fun normalizeUrl(url: String?): String {
        BlockTracer2.start(22612)
        val normalizedUrl = if (url?.startsWith("http") == false) {
            "http://$url"
        } else {
            url
        }
        val result = normalizedUrl ?: ""
        BlockTracer2.end(22612)
        return result
    }

    /**
     * Sends each entry of headers twice: as a UTF-8 form field in the body and as an HTTP header
     * of the same name. Building the request throws on a url or header OkHttp rejects; that is
     * caught and logged, and the callback is not called.
     */
    private fun postForm(url: String, headers: HashMap<String, String>, callback: Callback?) {
        BlockTracer2.start(22611)
        try {
            // 这里需要将参数表单化
            val formBuilder = FormBody.Builder(MediaType.parse(MEDIA_FORM)?.charset(Charset.forName("UTF-8")))
            headers.forEach { (key, value) ->
                formBuilder.add(key, value)
            }
            val requestBody = formBuilder.build()

            // 构建请求
            val request = Request.Builder()
                .url(url)
                .method(METHOD_POST, requestBody)
                .headers(Headers.of(headers))
                .build()

            // 异步执行
            client?.newCall(request)?.enqueue(object : Callback {
                override fun onFailure(call: Call, ex: IOException) {
                    BlockTracer2.start(22015)
                    callback?.onFailure(call, ex)
                    BlockTracer2.end(22015)
                }

                override fun onResponse(call: Call, response: Response) {
                    BlockTracer2.start(22016)
                    // Only exactly 200 is passed on; any other code, including other 2xx codes,
                    // closes the response and reports onFailure with "errcode:<code>". On 200 the
                    // callback receives the open response and must close it. Both callbacks run on
                    // OkHttp's dispatcher thread.
                    if (response.code() != 200) {
                        response.close()
                        callback?.onFailure(call, IOException("errcode:${response.code()}"))
                    } else {
                        callback?.onResponse(call, response)
                    }
                    BlockTracer2.end(22016)
                }
            })
        } catch (e: Exception) {
            LzPushLog.errorThrowable(e)
        }
        BlockTracer2.end(22611)
    }

    fun postFcmCallback(url: String?, appId: String?, groupId: String?, token: String?, callback: Callback?) {
        BlockTracer2.start(22614)
        try {
            if (url.isNullOrBlank()) {
                LzPushLog.error("google get error (没有设置google服务地址，google回执上报失败)")
                BlockTracer2.end(22614)
                return
            }
            // Only null or empty becomes "none" here; a whitespace-only groupId is sent as it is,
            // whereas postClick uses isNullOrBlank.
            val groupIdTemp = if (TextUtils.isEmpty(groupId)) {
                "none"
            } else {
                groupId
            }
            // 拼接参数
            val finalUrl = StringBuilder(String.format(FCM_CALLBACK_URL_FORMAT, normalizeUrl(url)))
                .append("appId=$appId&")
                .append("groupId=$groupIdTemp&")
                .append("token=$token")
                .toString()
            // 构建请求
            val request = Request.Builder()
                .url(finalUrl)
                .get()
                .build()

            // 异步执行
            client?.newCall(request)?.enqueue(object : Callback {
                override fun onFailure(call: Call, ex: IOException) {
                    BlockTracer2.start(22585)
                    callback?.onFailure(call, ex)
                    BlockTracer2.end(22585)
                }

                override fun onResponse(call: Call, response: Response) {
                    BlockTracer2.start(22586)
                    if (response.code() != 200) {
                        response.close()
                        callback?.onFailure(call, IOException("errcode:${response.code()}"))
                    } else {
                        callback?.onResponse(call, response)
                    }
                    BlockTracer2.end(22586)
                }
            })
        } catch (e: Exception) {
            LzPushLog.errorThrowableTagged(TAG, e)
        }
        BlockTracer2.end(22614)
    }

    // 上报消息点击回执
    fun postClick(
        url: String?,
        appId: String?,
        messageId: String?,
        groupId: String?,
        token: String?,
        deviceId: String?,
        callback: Callback?
    ) {
        BlockTracer2.start(22615)
        try {
            if (url.isNullOrBlank()) {
                LzPushLog.error("postMsgClick error (没有设置点击回执服务地址，点击回执上报失败)")
                BlockTracer2.end(22615)
                return
            }
            // 拼接参数
            val finalUrlSB = StringBuilder(String.format(CLICK_URL_FORMAT, normalizeUrl(url), appId, messageId))
            if (groupId.isNullOrBlank()) {
                finalUrlSB.append("groupId=none&")
            } else {
                finalUrlSB.append("groupId=$groupId&")
            }
            if (!token.isNullOrBlank()) {
                finalUrlSB.append("token=$token&")
            }
            finalUrlSB.append("deviceId=$deviceId")

            // 构建请求
            val request = Request.Builder()
                .url(finalUrlSB.toString())
                .get()
                .build()

            // 异步执行
            client?.newCall(request)?.enqueue(object : Callback {
                override fun onFailure(call: Call, ex: IOException) {
                    BlockTracer2.start(22605)
                    callback?.onFailure(call, ex)
                    BlockTracer2.end(22605)
                }

                override fun onResponse(call: Call, response: Response) {
                    BlockTracer2.start(22606)
                    if (response.code() != 200) {
                        response.close()
                        callback?.onFailure(call, IOException("errcode:${response.code()}"))
                    } else {
                        callback?.onResponse(call, response)
                    }
                    BlockTracer2.end(22606)
                }
            })
        } catch (e: Exception) {
            LzPushLog.errorThrowableTagged(TAG, e)
        }
        BlockTracer2.end(22615)
    }

    fun postToken(url: String?, headers: HashMap<String, String>, callback: Callback?) {
        BlockTracer2.start(22613)
        if (url.isNullOrBlank()) {
            LzPushLog.error("postToken error (没有设置token服务地址，token上报失败)")
            BlockTracer2.end(22613)
            return
        }
        postForm(String.format(UPLOAD_TOKEN_URL_FORMAT, normalizeUrl(url)), headers, callback)
        BlockTracer2.end(22613)
    }



    companion object OkHttpUtilCompanion {

        private const val TAG = "OkHttpUtil"

        private const val UPLOAD_TOKEN_URL_FORMAT = "%s/uploadToken"

        private const val FCM_CALLBACK_URL_FORMAT = "%s/push/callback/fcm?"

        private const val CLICK_URL_FORMAT = "%s/push/click/%s/%s?"

        private var instance: OkHttpUtil2? = null

        private const val CONNECT_TIMEOUT_SECONDS = 25

        private const val READ_TIMEOUT_SECONDS = 25

        private const val WRITE_TIMEOUT_SECONDS = 25
        const val METHOD_GET = "GET"
        const val METHOD_POST = "POST"

        const val MEDIA_TEXT_PLAIN = "text/plain"
        const val MEDIA_FORM = "application/x-www-form-urlencoded"
        const val MEDIA_FORM_UTF8 = "$MEDIA_FORM;charset=UTF-8"
        const val MEDIA_JSON = "application/json"
        const val MEDIA_JSON_UTF8 = "$MEDIA_JSON;charset=UTF-8"
        const val MEDIA_MULTIPART = "multipart/form-data"

        /**
         * Double-checked creation: the unlocked null check skips locking once the instance exists,
         * and the second check inside synchronized stops two threads from both constructing it.
         * The constructor catches its own exceptions, so a failed client build still yields an
         * instance whose client is null.
         */
        fun getInstance(): OkHttpUtil2? {
            BlockTracer2.start(21777)
            if (instance == null) {
                synchronized(OkHttpUtil2::class.java) {
                    if (instance == null) {
                        instance = OkHttpUtil2()
                    }
                }
            }
            val result = instance
            BlockTracer2.end(21777)
            return result
        }
    }
}
