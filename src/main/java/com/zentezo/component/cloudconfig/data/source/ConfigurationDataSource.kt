package com.zentezo.component.cloudconfig.data.source

import com.zentezo.component.cloudconfig.data.ConfigResult

/**
 * A source of cloud configs: the server (remote) or the on-device cache (local).
 */
interface ConfigurationDataSource {

    interface Callback {
        fun onSuccess(tData: ConfigResult?)

        fun onError(e: Exception?)
    }

    fun clearCache(moduleName: String)

    fun clearCaches()

    fun getConfiguration(moduleName: String?): String?

    fun cacheConfiguration(conf: ConfigResult)

    fun requestConfiguration(
        appId: String,
        subAppId: String,
        deviceId: String,
        channel: String,
        appVer: String,
        build: String,
        configKeys: HashMap<String, Int>?,
        callback: Callback
    )
}
