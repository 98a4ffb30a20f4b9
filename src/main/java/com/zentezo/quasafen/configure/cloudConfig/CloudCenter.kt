package com.zentezo.quasafen.configure.cloudConfig

import android.content.Context
import com.google.gson.Gson
import com.zentezo.component.cloudconfig.CloudConfig
import com.zentezo.quasafen.configure.NetConfig
import com.dorvinia.socket.network.util.LogUtils

/**
 * The network layer's access to the app's cloud configuration (CloudConfig): the raw JSON of a key,
 * the same parsed as CloudConfigBean, and listeners told when the network key changes.
 */
object CloudCenter {
    private const val TAG = "QUASAFEN_CONFIG.CloudCenter"
    private const val QUASAFEN_CONFIG = "quasafen_config"

    private val listeners = mutableListOf<(String?) -> Unit>()

    @JvmStatic
    fun init(context: Context, config: NetConfig) {
        CloudConfig.init(context, config.appId.toString(), config.deviceId, config.channel)
        CloudConfig.register(QUASAFEN_CONFIG) { json ->
            synchronized(listeners) { listeners.toList() }.forEach { it(json) }
        }
    }

    @JvmStatic
    fun addCloudListener(listener: (String?) -> Unit) {
        synchronized(listeners) { listeners.add(listener) }
    }

    @JvmStatic
    fun getCloudConfig(key: String): String? = try {
        CloudConfig.getConfigJson(key)
    } catch (e: Exception) {
        LogUtils.error(TAG, "getCloudConfig() Exception: $e")
        null
    }

    /**
     * The key's JSON parsed, or null when there is none or it does not parse.
     */
    @JvmStatic
    fun getCloudConfigBean(key: String): CloudConfigBean? {
        val json = getCloudConfig(key)
        if (json.isNullOrEmpty()) return null
        return try {
            Gson().fromJson(json, CloudConfigBean::class.java)
        } catch (e: Exception) {
            LogUtils.error(TAG, "getCloudConfigBean() Exception: $e")
            null
        }
    }

    @JvmStatic
    fun getConfig(key: String): CloudConfigBean? = getCloudConfigBean(key)

    @JvmStatic
    fun clearCache() {
        CloudConfig.clear(QUASAFEN_CONFIG)
    }
}
