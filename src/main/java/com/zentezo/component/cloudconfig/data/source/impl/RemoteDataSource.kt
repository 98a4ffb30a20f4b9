package com.zentezo.component.cloudconfig.data.source.impl

import com.zentezo.component.cloudconfig.CloudConfig
import com.zentezo.component.cloudconfig.data.ConfigRequestBody
import com.zentezo.component.cloudconfig.data.ConfigResult
import com.zentezo.component.cloudconfig.data.source.ConfigurationDataSource
import com.zentezo.component.cloudconfig.util.CloudConfigLogger
import com.zentezo.component.cloudconfig.util.parseConfigResult
import com.zentezo.component.cloudconfig.util.reportResult
import com.zentezo.component.cloudconfig.util.toJson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Asks the config server (CloudConfig.requestConfigHost) for the modules' configs: a POST of the
 * held module versions, answered with a ConfigResult JSON. Holds nothing itself.
 */
class RemoteDataSource : ConfigurationDataSource {

    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    override fun clearCache(moduleName: String) {}

    override fun clearCaches() {}

    override fun getConfiguration(moduleName: String?): String? = null

    override fun cacheConfiguration(conf: ConfigResult) {}

    override fun requestConfiguration(
        appId: String,
        subAppId: String,
        deviceId: String,
        channel: String,
        appVer: String,
        build: String,
        configKeys: HashMap<String, Int>?,
        callback: ConfigurationDataSource.Callback
    ) {
        val start = System.currentTimeMillis()
        val url = HttpUrl.parse(CloudConfig.requestConfigHost.trimEnd('/') + "/config")
        if (url == null) {
            callback.onError(IllegalArgumentException("bad config host ${CloudConfig.requestConfigHost}"))
            return
        }
        val fullUrl = url.newBuilder()
            .addQueryParameter("appId", appId)
            .addQueryParameter("subAppId", subAppId)
            .addQueryParameter("deviceId", deviceId)
            .addQueryParameter("channel", channel)
            .addQueryParameter("appVer", appVer)
            .addQueryParameter("build", build)
            .build()
        val body = ConfigRequestBody(configKeys ?: HashMap()).toJson() ?: "{}"
        val request = Request.Builder()
            .url(fullUrl)
            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body))
            .build()
        CloudConfigLogger.debug("request configuration $fullUrl")
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                reportResult(null, null, e.message, System.currentTimeMillis() - start)
                callback.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                val text = response.body()?.string()
                val code = response.code()
                response.close()
                val result = if (response.isSuccessful) parseConfigResult(text) else null
                reportResult(code, result?.rcode, result?.msg, System.currentTimeMillis() - start)
                if (result == null) {
                    callback.onError(IOException("config request failed, http $code"))
                } else {
                    callback.onSuccess(result)
                }
            }
        })
    }
}
