/*
 * Performs a blocking OkHttp GET inside a cancellable coroutine and returns the response body as a
 * string. Cancelling the coroutine cancels the underlying Call. IOException and
 * ShortLinkBaseException failures surface as a ShortLinkTimeoutException with code -1, while any
 * other exception is logged and rethrown as it is.
 */
package com.braratix.dns.util.http

import com.dorvinia.socket.network.http.OkHttpManager
import com.dorvinia.socket.network.http.ShortLinkBaseException
import com.dorvinia.socket.network.http.ShortLinkTimeoutException
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.socket.network.util.NetUtil
import java.io.IOException
import java.util.Objects
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class HttpsCancelableUtils {
    companion object {
        private const val TAG = "QUASAFEN_" + "DNS.HttpsCancelableUtils"

        /**
         * Runs call.execute() on the caller's thread, so that thread is blocked until the response
         * arrives or the call is cancelled. A non-2xx status closes the response and becomes
         * IOException("http status 503"), which the IOException catch turns into
         * ShortLinkTimeoutException(-1, "http status 503").
         */
        suspend fun getForString(url: String?, headers: Map<String, String?>?): String {
            BlockTracer2.enter(12417)
            return suspendCancellableCoroutine { cont ->
                val builder: Request.Builder = Request.Builder()
                builder.url(url)

                try {
                    if (headers != null) {
                        val keyIterator: Iterator<*> = headers.keys.iterator()

                        while (keyIterator.hasNext()) {
                            val key = keyIterator.next() as String
                            // A null header value makes requireNonNull throw NullPointerException,
                            // which the generic catch logs and rethrows unchanged.
                            builder.addHeader(key, Objects.requireNonNull<String?>(headers[key]))
                        }
                    }
                    var request = builder.get().build()
                    // 用 Host 头替换请求地址中的主机名
                    if (headers != null && headers["Host"] != null) {
                        val tmp = request.url().newBuilder().host(headers["Host"]).build()
                        request = request.newBuilder().url(tmp).build()
                    }

                    val call: Call = OkHttpManager.okHttpClient.newCall(request)
                    // Registered before execute so that a cancellation during the blocking call
                    // aborts it; execute then throws IOException, which is reported as
                    // ShortLinkTimeoutException.
                    cont.invokeOnCancellation {
                        BlockTracer2.enter(12338)
                        NetUtil.logger.log(5, TAG, "invokeOnCancellation() cancel the request.")
                        call.cancel()
                        BlockTracer2.exit(12338)
                    }

                    val execute: Response? = call.execute()
                    if (execute != null) {
                        if (!execute.isSuccessful) {
                            val code = execute.code()
                            execute.close()
                            throw IOException("http status $code")
                        }
                        // A successful response is expected to have a body; string() reads it
                        // fully and closes it.
                        val responseBody: ResponseBody = execute.body()!!
                        val body: String = responseBody.string()
                        cont.resume(body)
                    }
                } catch (e: IOException) {
                    NetUtil.logger.log(6, TAG, "getForString() quasafen-okhttp-IOException")
                    // An IOException with a null message falls back to the exception's string form.
                    val message = e.message ?: e.toString()
                    BlockTracer2.exit(12417)
                    throw ShortLinkTimeoutException(-1, message)
                } catch (e: ShortLinkBaseException) {
                    NetUtil.logger.log(6, TAG, "getForString() http result  exception is " + e.message)
                    BlockTracer2.exit(12417)
                    throw ShortLinkTimeoutException(-1, e.message)
                } catch (e: Exception) {
                    NetUtil.logger.log(6, TAG, "getForString() http result  exception is " + e.message)
                    BlockTracer2.exit(12417)
                    throw e
                }
                // Reached only after the block finished without throwing; this tracer exit mirrors
                // the ones in the catch paths.
                NetUtil.logger.log(3, TAG, "getForString() end !!!!!!")
                BlockTracer2.exit(12417)
            }
        }
    }
}
