/*
 * Keeps an in-memory map from module name to Configuration, seeded from a local data source and
 * refreshed from a remote one. requestConfiguration loads local entries when the map is empty,
 * then sends each known module's version to the remote source. A successful remote reply with
 * rcode 0 is merged into the map, and the merged map is cached locally. The caller's callback gets
 * the live map, with fromLocal true for the local load and false for the remote one. hasRefreshed
 * tracks the refresh through the STATE_ constants.
 */
package com.zentezo.component.cloudconfig.data.source

import com.zentezo.component.cloudconfig.data.ConfigResult
import com.zentezo.component.cloudconfig.data.Configuration
import com.zentezo.component.cloudconfig.util.CloudConfigLogger
import com.zentezo.component.cloudconfig.util.toJson
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class Repository(
    private val remoteDataSource: ConfigurationDataSource,
    private val localDataSource: ConfigurationDataSource
) {

    /**
     * Callbacks receive this map itself, and mergeConfiguration changes its Configuration objects
     * in place.
     */
    internal val configMap: ConcurrentHashMap<String, Configuration> by lazy {
        ConcurrentHashMap<String, Configuration>()
    }

    /**
     * Set to STATE_LOADING at each request start and only the remote callback moves it to
     * STATE_SUCCESS or STATE_ERROR; the local load leaves it alone.
     */
    val hasRefreshed: AtomicInteger = AtomicInteger(0)

    companion object {
        const val STATE_IDLE = 0

        const val STATE_LOADING = 1

        const val STATE_SUCCESS = 2

        const val STATE_ERROR = 3
    }

    /**
     * Existing modules whose reply entry has code 0 take its configs and version; every other
     * existing module, including one missing from the reply, gets code 2. New reply modules are
     * then added as is. Example: map {a v1, b v1}, reply {a code 0 v2, c} gives a at v2, b code 2,
     * c added.
     */
    private fun mergeConfiguration(confResult: ConfigResult) {
        val latestConfigMap = confResult.data ?: return
        if (latestConfigMap.isNullOrEmpty()) {
            return
        }
        CloudConfigLogger.debug("merging configuration")
        val iterator = configMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val confCode = latestConfigMap[entry.key]?.code
            if (confCode != null && confCode == 0) {
                entry.value.configs = latestConfigMap[entry.key]?.configs
                entry.value.version = latestConfigMap[entry.key]?.version
                entry.value.code = 0
            } else {
                entry.value.code = 2
            }
        }
        val updateIterator = latestConfigMap.entries.iterator()
        while (updateIterator.hasNext()) {
            val entry = updateIterator.next()
            // Keys already present were handled by the first loop, so only new modules are
            // inserted here.
            if (entry.key != null && entry.value != null && !configMap.containsKey(entry.key)) {
                configMap[entry.key] = entry.value
            }
        }
    }

    fun requestConfiguration(
        appId: String,
        subAppId: String,
        deviceId: String,
        channel: String,
        appVer: String,
        callback: (configMap: Map<String, Configuration>, fromLocal: Boolean) -> Unit
    ) {
        hasRefreshed.set(STATE_LOADING)

        // If the local source calls back synchronously, the entries it loads are already in the
        // map when updateMap is built below.
        if (configMap.isEmpty()) {
            localDataSource.requestConfiguration(appId, subAppId, deviceId, channel, appVer, 10204.toString(), null, object : ConfigurationDataSource.Callback {
                override fun onSuccess(tData: ConfigResult?) {
                    tData?.data?.let {
                        it.entries
                                .filter { entry ->
                                    entry.key != null
                                            && entry.value != null
                                }
                                .forEach { entry ->
                                    entry.key?.let { key ->
                                        entry.value?.let { value ->
                                            configMap[key] = value
                                        }
                                    }
                                }
                        // Runs only when the local result has data.
                        callback.invoke(configMap, true)
                    }
                    CloudConfigLogger.info("load configuration from local data source success")
                }

                override fun onError(e: Exception?) {
                    CloudConfigLogger.info("load configuration from local error = ${e?.message}")
                }
            })
        }

        // Modules with a null version are left out of this module-to-version map.
        val updateMap: HashMap<String, Int> = hashMapOf()
        configMap.forEach { (k, conf) ->
            conf.version?.let {
                updateMap[k] = it
            }
        }

        remoteDataSource.requestConfiguration(appId, subAppId, deviceId, channel, appVer, 10204.toString(), updateMap, object : ConfigurationDataSource.Callback {
            override fun onSuccess(tData: ConfigResult?) {
                CloudConfigLogger.info("load configuration from remote success, rcode = ${tData?.rcode}")
                hasRefreshed.set(STATE_SUCCESS)
                tData?.let {
                    if (it.rcode == 0 && it.data != null) {
                        mergeConfiguration(tData)
                        // The reply's data is swapped for the whole merged map so the local cache
                        // holds every module, not just those in the reply.
                        tData?.data?.clear()
                        tData?.data?.putAll(configMap)
                        localDataSource.cacheConfiguration(tData)
                    }
                }
                // Runs even when rcode is nonzero, passing the unchanged map.
                callback.invoke(configMap, false)
            }

            // The caller's callback is not invoked on a remote error.
            override fun onError(e: Exception?) {
                hasRefreshed.set(STATE_ERROR)
                CloudConfigLogger.info("load configuration from remote error = ${e?.message}")
            }
        })
    }

    /**
     * Null or empty names are ignored; otherwise the module is removed from memory and from the
     * local store.
     */
    fun clearCache(moduleName: String?) {
        if (moduleName.isNullOrEmpty()) {
            return
        }
        configMap.remove(moduleName)
        localDataSource.clearCache(moduleName)
    }

    fun clearCaches() {
        configMap.clear()
        localDataSource.clearCaches()
    }

    fun getConfiguration(moduleName: String): String? {
        if (moduleName.isNullOrEmpty()) {
            return null
        }
        if (configMap.isNotEmpty()) {
            if (!configMap.containsKey(moduleName)) {
                // An unknown module gets a placeholder with version 0 and empty configs, and the
                // whole map is re-cached, so the next remote request reports version 0 for it.
                configMap[moduleName] = Configuration().apply {
                    version = 0
                    configs = HashMap()
                    code = 0
                }
                localDataSource.cacheConfiguration(ConfigResult().apply {
                    data = HashMap(configMap)
                })
            }
            return configMap[moduleName]?.configs.toJson()
        } else {
            // With an empty map the local source answers directly and the map stays empty.
            return localDataSource.getConfiguration(moduleName)
        }
    }

}
