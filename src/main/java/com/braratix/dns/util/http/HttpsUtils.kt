/*
 * Runs blocking HTTP requests through the shared OkHttpManager client and can also install
 * certificate-based TLS on an OkHttpClient builder. Each request method builds an OkHttp Request,
 * copies the caller's headers onto it, executes it on the calling thread and accepts only status
 * 200. Any other status becomes an exception from ShortLinkExceptionFactoty, which is then caught
 * and rethrown as a ShortLinkTimeoutException with code -1, as I/O errors are. The GET and
 * byte-array POST methods also move a "Host" header's value into the URL host. configBuilder must
 * run on a builder before that builder is built to have any effect.
 */
package com.braratix.dns.util.http

import com.dorvinia.socket.network.http.HTTPSVerifUtils
import com.dorvinia.socket.network.http.OkHttpManager
import com.dorvinia.socket.network.http.ShortLinkBaseException
import com.dorvinia.socket.network.http.ShortLinkTimeoutException
import com.dorvinia.socket.network.util.NetUtil
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException
import java.io.InputStream
import java.security.SecureRandom
import javax.net.ssl.SSLContext

/**
 * desc   :  Okhttp                    HttpsUtils
 */
 object HttpsUtils {
    var PARALLEL_DELAY_GAP:Long = 4000

    /**
     * 配置 https 证书
     * okhttp
     */
    @Throws
   @JvmStatic
    fun configBuilder(builder: OkHttpClient.Builder, stream: InputStream?) {
        try {
            // Builds a TLS context whose single trust manager comes from HTTPSVerifUtils for the
            // given stream, then hands the builder both that context's socket factory and the same
            // manager; any exception from these steps is caught and not rethrown.
            val sc = SSLContext.getInstance("TLS")
            val trustMgr = HTTPSVerifUtils.getTrustMgr(stream)

            // Passing null key managers means no client certificate is offered.
            sc.init(null, arrayOf(trustMgr), SecureRandom())
            val factory = sc.socketFactory
            builder.sslSocketFactory(factory, trustMgr)
        } catch (e: Exception) {

        }

    }

    @JvmStatic
    @Throws(ShortLinkBaseException::class)
    fun getForString(url: String?, headers:Map<String,String>?): String {
        val builder = Request.Builder().apply {
            url(url)
        }
        try {
            headers?.let {
                for (key in headers.keys){
                    // The !! cannot fail, because every key comes from the same map's key set.
                    builder.addHeader(key,headers.get(key)!!)
                }
            }
            var request = builder.get().build()
            // A "Host" header replaces the host of the request url
            if (headers != null && headers["Host"] != null) {
                val hostUrl = request.url().newBuilder().host(headers["Host"]).build()
                request = request.newBuilder().url(hostUrl).build()
            }
            // execute() blocks until a response arrives or an I/O error occurs.
            val response = OkHttpManager.okHttpClient.newCall(request).execute()
            // Only 200 counts as success; a 404, for instance, becomes a ShortLinkRequestException
            // that the catch below turns into a ShortLinkTimeoutException with code -1, so the
            // status code is not passed on.
            if (response.code() != 200) {
                // The response is closed here because its body is never read on this path.
                response.close()
                throw ShortLinkExceptionFactoty.getException(response.code(), response.message())
            }
            if (response.body() != null) {
                // string() reads the whole body into memory and closes the response.
                return response.body()!!.string()
            }
        } catch (e: IOException) {
            NetUtil.info(NetUtil.logger,"quasafen-okhttp-IOException")
            // Timeouts, refused connections and every other IOException end up here with code -1
            // and an empty message if none exists.
            throw ShortLinkTimeoutException(-1, e.message ?: "")
        } catch (e: ShortLinkBaseException) {
            NetUtil.info(NetUtil.logger,NetUtil.EVENTNET_TAG+" http result  exception is " + e.message)
            throw ShortLinkTimeoutException(-1, e.message)
        }catch (e : Exception){
            NetUtil.info(NetUtil.logger,NetUtil.EVENTNET_TAG+" http result  exception is " + e.message)
            // Any other exception thrown inside the try is logged and rethrown unchanged.
            throw e
        }
        // Reached only for a 200 response with a null body.
        return ""
    }

    @JvmStatic
    @Throws(ShortLinkTimeoutException::class)
    fun postForByteArray(url: String?, byteArray: ByteArray?,headers:Map<String,String>?): ByteArray? {
        // The body is created before the try, so a failure here is not converted into a ShortLink
        // exception.
        val requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), byteArray)
        val builder = Request.Builder().apply {
            url(url).post(requestBody)
        }
        try {
            headers?.let {
                for (key in headers.keys){
                    builder.addHeader(key,headers.get(key)!!)
                }
            }
            var request = builder.build()
            // A "Host" header replaces the host of the request url
            if (headers != null && headers["Host"] != null) {
                val hostUrl = request.url().newBuilder().host(headers["Host"]).build()
                request = request.newBuilder().url(hostUrl).build()
            }
            val response = OkHttpManager.okHttpClient.newCall(request).execute()
            if (response.code() != 200) {
                response.close()
                throw ShortLinkExceptionFactoty.getException(response.code(), response.message())
            }
            if (response.body() != null) {
                // bytes() loads the entire body into one array.
                return response.body()!!.bytes()
            }
        } catch (e: IOException) {
            throw ShortLinkTimeoutException(-1, e.message ?: "")
        } catch (e: ShortLinkBaseException) {
            // There is no catch for other exceptions here, so they propagate without being logged.
            throw ShortLinkTimeoutException(-1, e.message)
        }
        // A 200 response with no body yields null instead of an empty array.
        return null

    }


    @JvmStatic
    @Throws(ShortLinkTimeoutException::class)
   fun postForString(url: String?, headers: Map<String, String>?, body: String?): String {
        // Sent as JSON; unlike the other request methods, this one does not copy a "Host" header
        // into the URL host.
        val requestBody = RequestBody.create(MediaType.parse("application/json"), body)

        val builder = Request.Builder().apply {
            url(url)
        }
        try {
            headers?.let {
                 for (key in headers.keys){
                     builder.addHeader(key,headers.get(key)!!)
                 }
            }
            val request = builder.post(requestBody).build()
            val response = OkHttpManager.okHttpClient.newCall(request).execute()
            if (response.code() != 200) {
                // The status code is logged here because the rethrown exception carries only -1.
                NetUtil.info(NetUtil.logger,NetUtil.EVENTNET_TAG+" http result  code is " + response.code())
                response.close()
                throw ShortLinkExceptionFactoty.getException(response.code(), response.message())
            }
            if (response.body() != null) {
                return response.body()!!.string()
            }
        } catch (e: IOException) {
            NetUtil.info(NetUtil.logger,NetUtil.EVENTNET_TAG+" http result  exception is " + e.message)
            throw ShortLinkTimeoutException(-1, e.message ?: "")
        } catch (e: ShortLinkBaseException) {
            NetUtil.info(NetUtil.logger,NetUtil.EVENTNET_TAG+" http result  exception is " + e.message)
            throw ShortLinkTimeoutException(-1, e.message)
        }catch (e : Exception){
            NetUtil.info(NetUtil.logger,NetUtil.EVENTNET_TAG+" http result  exception is " + e.message)
            throw e
        }
       // Reached only for a 200 response with a null body.
       return ""

   }


}
