package com.zentezo.component.cloudconfig.data.source.impl

import com.zentezo.component.cloudconfig.CloudConfig
import com.zentezo.component.cloudconfig.data.ConfigRequestBody
import com.zentezo.component.cloudconfig.data.source.ConfigurationDataSource
import com.zentezo.component.cloudconfig.util.parseConfigResult
import com.zentezo.component.cloudconfig.util.toJson
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * Asks the config service (CloudConfig's request host) for the configs newer than the versions
 * held; the answer is parsed on a worker thread and handed to the callback.
 */
class RemoteDataSource : ConfigurationDataSource {

    private val executor by lazy { Executors.newSingleThreadExecutor() }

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
        executor.execute {
            try {
                val query = listOf("appId" to appId, "subAppId" to subAppId, "deviceId" to deviceId,
                        "channel" to channel, "appVer" to appVer, "build" to build)
                        .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
                val conn = URL(CloudConfig.requestConfigHost + "/config?" + query).openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.connectTimeout = 10000
                conn.readTimeout = 10000
                conn.setRequestProperty("Content-Type", "application/json")
                conn.outputStream.use { it.write((ConfigRequestBody(configKeys ?: HashMap()).toJson() ?: "{}").toByteArray()) }
                val body = conn.inputStream.bufferedReader().use { it.readText() }
                conn.disconnect()
                val result = parseConfigResult(body)
                if (result == null) {
                    callback.onError(IllegalStateException("unreadable config answer"))
                } else {
                    callback.onSuccess(result)
                }
            } catch (e: Exception) {
                callback.onError(e)
            }
        }
    }
}
