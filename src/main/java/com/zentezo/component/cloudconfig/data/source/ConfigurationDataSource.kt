package com.zentezo.component.cloudconfig.data.source

import com.zentezo.component.cloudconfig.data.ConfigResult

/**
 * A place the cloud configs come from: the config service or the local cache.
 */
interface ConfigurationDataSource {

    interface Callback {
        fun onSuccess(tData: ConfigResult?)

        fun onError(e: Exception?)
    }

    fun clearCache(moduleName: String) {}

    fun clearCaches() {}

    fun getConfiguration(moduleName: String?): String? = null

    fun cacheConfiguration(conf: ConfigResult) {}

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
