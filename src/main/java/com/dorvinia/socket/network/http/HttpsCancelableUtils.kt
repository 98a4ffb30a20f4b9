/*
 * Performs an HTTP GET through the shared OkHttp client from a suspend function and returns the
 * body as a string, turning failures into short-link exceptions. A Host header, when present, also
 * replaces the host of the URL. The call runs synchronously inside the suspendCancellableCoroutine
 * block, so the calling thread blocks until the response arrives, and cancelling the coroutine
 * cancels the OkHttp call.
 */
package com.dorvinia.socket.network.http

import android.util.Log
import com.dorvinia.socket.network.util.NetUtil
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class HttpsCancelableUtils {

    companion object {

        private const val TAG = "EVENT_NET HTTPUtils"

        /**
         * Http Request with String Response
         *
         * @param url request url
         * @param headers request extra headers
         * @return response body string
         */
        suspend fun getForString(url: String?, headers: Map<String, String?>?): String {
            return suspendCancellableCoroutine<String> {
                val requestBuilder = Request.Builder().url(url)

                try {
                    // 构造请求
                    if (headers != null) {
                        // A null header value fails the !! assertion. That error is not an
                        // IOException, so it passes unchanged through the generic catch below.
                        for (key in headers.keys) {
                            requestBuilder.addHeader(
                                key, headers[key]!!
                            )
                        }
                    }

                    var request = requestBuilder.get().build()

                    if (headers != null && headers["Host"] != null) {
                        // 强制使用header中的Host覆盖url中的Host
                        val hostRequest = request.url().newBuilder().host(headers["Host"]).build()
                        request = request.newBuilder().url(hostRequest).build()
                    }

                    val call: Call = OkHttpManager.okHttpClient.newCall(request)

                    // Registered before execute, so a cancellation while the call blocks cancels
                    // it and makes execute throw an IOException, which is handled below.
                    it.invokeOnCancellation {
                        NetUtil.logger.log(
                            priority = Log.WARN,
                            tag = TAG,
                            content = "invokeOnCancellation() cancel the request."
                        )
                        call.cancel()
                    }

                    val response: Response? = call.execute()
                    if (response != null) {
                        // A non-2xx status closes the response and is thrown as an IOException, so
                        // a 404 reaches the caller as ShortLinkTimeoutException with message http
                        // status 404.
                        if (!response.isSuccessful) {
                            val code = response.code()
                            response.close()
                            throw IOException("http status $code")
                        }
                        val body: ResponseBody = response.body()!!
                        // string() reads the whole body into memory and closes it. Resume happens
                        // only on this success path.
                        val dataBody = body.string()
                        it.resume(dataBody)
                    }
                } catch (e: IOException) {
                    NetUtil.logger.log(
                        priority = Log.ERROR,
                        tag = TAG,
                        content = "getForString() quasafen-okhttp-IOException"
                    )
                    // Every IOException, cancellation included, reaches the caller as a
                    // ShortLinkTimeoutException with code -1; a null message falls back to the
                    // exception's string form.
                    throw ShortLinkTimeoutException(-1, e.message ?: e.toString())
                } catch (e: ShortLinkBaseException) {
                    NetUtil.logger.log(
                        priority = Log.ERROR,
                        tag = TAG,
                        content = "getForString() http result  exception is ${e.message}"
                    )
                    // A ShortLinkTimeoutException thrown by the IOException clause above is not
                    // caught here, because a catch clause does not handle exceptions thrown by its
                    // sibling clauses.
                    throw ShortLinkTimeoutException(-1, e.message)
                } catch (e: Exception) {
                    NetUtil.logger.log(
                        priority = Log.ERROR,
                        tag = TAG,
                        content = "getForString() http result  exception is ${e.message}"
                    )
                    throw e
                }

                // Not reached on failures, since every catch clause above throws.
                NetUtil.logger.log(Log.DEBUG, TAG, "getForString() end !!!!!!")
            }
        }
    }
}
