/*
 * Builds HTTPS requests on a shared OkHttp client and turns their outcomes into a small set of
 * results and exceptions. configBuilder installs a TLS context on a caller's builder, using a
 * trust manager from HTTPSVerifUtils. Each of the three request methods builds a request, may move
 * its host to a Host header value, and runs it synchronously on OkHttpManager.okHttpClient. A
 * non-200 status goes through ShortLinkExceptionFactoty; that and any I/O failure reach callers as
 * ShortLinkTimeoutException with code -1. The GET method returns the body as text, and the POST
 * methods return raw bytes, differing only in content type and logging.
 */
package com.dorvinia.socket.network.http

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.socket.network.util.LogUtils
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.TAGUtils
import java.io.IOException
import java.io.InputStream
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

object HttpsUtils {
    private val TAG = TAGUtils.TAG_SNI + ".HttpsUtils"

    var PARALLEL_DELAY_GAP = 4000L

    @JvmStatic
    fun configBuilder(
        builder: OkHttpClient.Builder,
        input: InputStream?
    ) {
        // Each BlockTracer2.enter here is paired with an exit using the same id on every exit path,
        // including each throw and return.
        BlockTracer2.enter(52817)
        try {
            // Null key managers mean no client certificate is offered; only the trust side of the
            // handshake is customised.
            val sc: SSLContext = SSLContext.getInstance("TLS")
            val trustManager: X509TrustManager = HTTPSVerifUtils.getTrustMgr(input)
            sc.init(
                null,
                arrayOf<TrustManager>(trustManager),
                SecureRandom()
            )
            val sslSocketFactory = sc.socketFactory
            // The trust manager that initialised the context is passed to OkHttp along with the
            // factory, so OkHttp's own certificate checks agree with what the socket accepts.
            builder.sslSocketFactory(
                sslSocketFactory,
                trustManager
            )
        } catch (e: Exception) {

        }
        BlockTracer2.exit(52817)
    }

    /**
     * Send Get request
     *
     *
     * （1）url;
     * （2）headers;
     *
     * @return response body as a string
     */
    @JvmStatic
    @Throws(ShortLinkTimeoutException::class)
    fun getForString(url: String?, headers: Map<String, String>?): String {
        BlockTracer2.enter(52827)
        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        try {
            if (headers != null) {
                for (key in headers.keys) {
                    // addHeader appends rather than replaces, so a Host entry is sent as a header
                    // and also drives the URL rewrite below.
                    requestBuilder.addHeader(key, headers[key]!!)
                }
            }

            var request = requestBuilder.get().build()
            // A Host entry swaps only the host of the URL, while scheme, port, path and query
            // stay. For example, a URL aimed at a numeric address with Host set to a domain name
            // is sent to that domain name instead.
            if ((headers != null) && (headers["Host"] != null)) {
                val newUrl = request.url().newBuilder()
                    .host(headers["Host"]!!).build()
                request = request.newBuilder()
                    .url(newUrl).build()
            }

            // execute() blocks the calling thread until the response headers arrive or an
            // IOException is thrown.
            val response = OkHttpManager.okHttpClient
                .newCall(request).execute()

            // Any status other than 200, including other 2xx codes, is an error. For example, 404
            // becomes a ShortLinkRequestException thrown inside the try. The
            // ShortLinkBaseException handler catches it and rethrows ShortLinkTimeoutException(-1,
            // message), so the status code does not reach the caller.
            if ((response.code() != 200)) {
                val exception = ShortLinkExceptionFactoty.getException(response.code(), response.message())
                // The body is never read on this path, so closing here releases the connection.
                response.close()
                BlockTracer2.exit(52827)
                throw exception
            } else {
                if (response.body() != null) {
                    // string() reads the whole body into memory and closes the response.
                    val body = response.body()!!.string()
                    BlockTracer2.exit(52827)
                    return body
                }
            }
        } catch (e: IOException) {
            NetUtil.info(NetUtil.logger, "quasafen-okhttp-IOException")
            // Every I/O failure surfaces as ShortLinkTimeoutException with code -1, not only
            // timeouts; a null message becomes an empty string.
            val timeoutException = ShortLinkTimeoutException(-1, e.message ?: "")
            BlockTracer2.exit(52827)
            throw timeoutException
        } catch (se: ShortLinkBaseException) {
            NetUtil.info(
                NetUtil.logger,
                NetUtil.EVENTNET_TAG + " http result  exception is " + se.message
            )
            val timeoutException = ShortLinkTimeoutException(-1, se.message)
            BlockTracer2.exit(52827)
            throw timeoutException
        } catch (e: Exception) {
            NetUtil.info(
                NetUtil.logger,
                NetUtil.EVENTNET_TAG + " http result  exception is " + e.message
            )
            BlockTracer2.exit(52827)
            throw e
        }
        // Reached only when a 200 response has no body object; the empty string then stands for no
        // content.
        BlockTracer2.exit(52827)
        return ""
    }


    /**
     * Send Post request
     *
     *
     * （1）url;
     * （2）byte[];
     * （3）headers;
     *
     * @return responseBody
     */
    @JvmStatic
    @Throws(ShortLinkTimeoutException::class)
    fun postForByteArray(
        url: String?,
        byteArray: ByteArray?,
        headers: Map<String, String>?
    ): ByteArray? {
        BlockTracer2.enter(52820)
        // raw binary body
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("application/octet-stream"), byteArray)
        val requestBuilder = Request.Builder()
        requestBuilder.url(url).post(requestBody)
        try {
            if (headers != null) {
                for (key in headers.keys) {
                    requestBuilder.addHeader(key, headers[key]!!)
                }
            }
            var request = requestBuilder.build()
            if (headers != null && headers["Host"] != null) {
                val newUrl = request.url().newBuilder().host(headers["Host"]!!).build()
                request = request.newBuilder().url(newUrl).build()
            }
            // The logged URL is the final one, after any Host rewrite.
            NetUtil.logger.log(
                3,
                TAGUtils.tag(),
                "url=" + request.url().toString()
            )
            val response = OkHttpManager.okHttpClient.newCall(request).execute()
            // The status handling matches getForString: a non-200 code is mapped, caught by the
            // ShortLinkBaseException handler and rethrown as ShortLinkTimeoutException with code
            // -1.
            if (response.code() != 200) {
                val exception = ShortLinkExceptionFactoty.getException(response.code(), response.message())
                response.close()
                BlockTracer2.exit(52820)
                throw exception
            } else {
                if (response.body() != null) {
                    // bytes() buffers the full body in memory and closes the response.
                    val bytes = response.body()!!.bytes()
                    BlockTracer2.exit(52820)
                    return bytes
                }
            }
        } catch (e: IOException) {
            LogUtils.warn(TAG, "postForByteArray() errMsg: " + e.message)
            val timeoutException = ShortLinkTimeoutException(-1, e.message ?: "")
            BlockTracer2.exit(52820)
            throw timeoutException
        } catch (se: ShortLinkBaseException) {
            val timeoutException = ShortLinkTimeoutException(-1, se.message)
            BlockTracer2.exit(52820)
            throw timeoutException
        } catch (e: Exception) {
            BlockTracer2.exit(52820)
            throw e
        }
        // Only a 200 response without a body object gets here, and the caller receives null.
        BlockTracer2.exit(52820)
        return null
    }

    /**
     * Send Post request
     *
     *
     * （1）url;
     * （2）byte[];
     * （3）headers;
     *
     * @return responseBody
     */
    @JvmStatic
    @Throws(ShortLinkTimeoutException::class)
    fun postForJson(
        url: String?,
        byteArray: ByteArray?,
        headers: Map<String, String>?
    ): ByteArray? {
        BlockTracer2.enter(52824)
        // JSON body
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), byteArray)
        val requestBuilder = Request.Builder()
        requestBuilder.url(url).post(requestBody)
        try {
            if (headers != null) {
                for (key in headers.keys) {
                    requestBuilder.addHeader(key, headers[key]!!)
                }
            }

            var request = requestBuilder.build()
            // The same Host rewrite as the other request methods; the header stays on the request
            // as well.
            if (headers != null && headers["Host"] != null) {
                val newUrl = request.url().newBuilder().host(headers["Host"]!!).build()
                request = request.newBuilder().url(newUrl).build()
            }

            NetUtil.logger.log(
                3,
                TAGUtils.tag(),
                "url=" + request.url().toString()
            )

            val response = OkHttpManager.okHttpClient.newCall(request).execute()

            // As in postForByteArray, every non-200 status ends as ShortLinkTimeoutException with
            // code -1, and the original code is lost.
            if ((response.code() != 200)) {
                val exception = ShortLinkExceptionFactoty.getException(response.code(), response.message())
                response.close()
                BlockTracer2.exit(52824)
                throw exception
            } else {
                if (response.body() != null) {
                    val bytes = response.body()!!.bytes()
                    BlockTracer2.exit(52824)
                    return bytes
                }
            }
        } catch (e: IOException) {
            val timeoutException = ShortLinkTimeoutException(-1, e.message ?: "")
            BlockTracer2.exit(52824)
            throw timeoutException
        } catch (se: ShortLinkBaseException) {
            val timeoutException = ShortLinkTimeoutException(-1, se.message)
            BlockTracer2.exit(52824)
            throw timeoutException
        } catch (e: Exception) {
            BlockTracer2.exit(52824)
            throw e
        }
        // A 200 response without a body returns null here, as postForByteArray does.
        BlockTracer2.exit(52824)
        return null
    }
}
