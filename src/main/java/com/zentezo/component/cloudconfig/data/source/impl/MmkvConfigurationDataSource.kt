/*
 * Keeps one cloud-config result in memory and persists it as JSON under the key "component_config"
 * in MMKV storage. Reads go through getOrLoadResult, which parses storage at most once per
 * instance and afterwards serves the in-memory copy. cacheConfiguration and clearCache change that
 * copy and write the whole result back. requestConfiguration sends no request of its own: it
 * answers the callback from the cached or stored result, or with onError(null).
 */
package com.zentezo.component.cloudconfig.data.source.impl

import android.content.Context
import com.zentezo.component.cloudconfig.data.ConfigResult
import com.zentezo.component.cloudconfig.data.Configuration
import com.zentezo.component.cloudconfig.data.source.ConfigurationDataSource
import com.zentezo.component.cloudconfig.util.CloudConfigLogger
import com.zentezo.component.cloudconfig.util.parseConfigResult
import com.zentezo.component.cloudconfig.util.toJson
import com.tencent.mmkv.MMKV
import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences
import java.util.concurrent.atomic.AtomicBoolean

class MmkvConfigurationDataSource(context: Context) : ConfigurationDataSource {

    private val storage: MMKV = MmkvSharedPreferences.getSharedPreferences(context)

    private var cachedResult: ConfigResult? = null

    /**
     * Set before reading, so an empty or unparseable stored value is never read a second time, and
     * cachedResult stays null until cacheConfiguration sets it.
     */
    private var loaded = false

    /**
     * Nothing in this class sets it back to false, so only the first requestConfiguration call on
     * an instance reaches the callback.
     */
    private val requestInProgress = AtomicBoolean(false)

    private fun loadFromStorage() {
        loaded = true
        storage.getString("component_config", "")?.let {
            if (it.isEmpty()) {
                return@let
            }
            try {
                cachedResult = parseConfigResult(it)
            } catch (e: Exception) {
                CloudConfigLogger.error(e)
            }
        }
    }

    /**
     * 获取内存中已有的result 或解析存储中的result
     */
    private fun getOrLoadResult(): ConfigResult? {
        // After clearCaches, cachedResult is null but loaded stays true, so this returns null
        // without reading storage again.
        cachedResult?.let { return it }
        if (!loaded) {
            loadFromStorage()
        }
        return cachedResult
    }

    override fun clearCache(moduleName: String) {
        getOrLoadResult()?.let {
            // Removes the module from the shared in-memory map and rewrites the whole JSON; an
            // unknown name writes nothing.
            if (it.data?.containsKey(moduleName) == true) {
                it.data?.remove(moduleName)
                // 更新完数据后，需要同步持久化缓存
                storage.putString("component_config", it.toJson())
                    .apply()
            }
        }
    }

    override fun clearCaches() {
        cachedResult = null
        storage.remove("component_config").apply()
    }

    /**
     * A null or empty name, a missing result or a null data map gives "". A module not yet present
     * gets an empty Configuration (version 0, code 0) that is persisted, so the first call for it
     * returns "{}". An entry whose configs is null returns null.
     */
    override fun getConfiguration(moduleName: String?): String? {
        val result = ""
        moduleName ?: return result
        if (moduleName.isEmpty()) {
            return result
        }
        return getOrLoadResult()?.let {
            val res = getOrLoadResult()
            res?.data?.let { data ->
                if (!data.containsKey(moduleName)) {
                    val newConfig = Configuration().apply {
                        version = 0
                        configs = HashMap()
                        code = 0
                    }
                    data[moduleName] = newConfig
                    cacheConfiguration(it)
                }
                return data[moduleName]?.configs.toJson()
            }
            result
        } ?: result
    }

    override fun cacheConfiguration(conf: ConfigResult) {
        // Kept by reference, so later clearCache or getConfiguration calls change the caller's
        // object too.
        this.cachedResult = conf
        storage.putString("component_config", conf.toJson()).apply()
    }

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
        // 已请求过，直接返回
        if (requestInProgress.get()) {
            return
        }
        requestInProgress.set(true)

        val res = getOrLoadResult()
        if (res != null) {
            callback.onSuccess(res)
            return
        }
        // 没有配置缓存，且本地没有配置，获取不到云控
        callback.onError(null)
    }
}
