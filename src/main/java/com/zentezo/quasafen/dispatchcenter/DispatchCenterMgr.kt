package com.zentezo.quasafen.dispatchcenter

import com.zentezo.quasafen.configure.ConfigCenter
import com.zentezo.quasafen.dispatchcenter.cache.Exclude
import com.zentezo.quasafen.dispatchcenter.config.ConfigUtils2
import com.dorvinia.socket.network.util.LogUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * The hosts the dispatch center hands out per appId (ServiceHosts, ShortLinkTaskManager). A
 * request takes the dispatch center's resources of the current environment (the config center);
 * hosts that failed too often (Exclude) are left out of what getUrls2 returns. Nothing is handed
 * out while the dispatch center is disabled by config.
 */
class DispatchCenterMgr private constructor() {

    private val urls = ConcurrentHashMap<String, List<String>>()

    fun getUrls2(appId: String): List<String>? {
        if (!ConfigUtils2.isEnabled()) {
            return null
        }
        if (!urls.containsKey(appId)) {
            requestDispatchCenter(appId)
        }
        val excluded = (Exclude.getHttpExcluded(appId) ?: emptyList()) + (Exclude.getWSExcluded(appId) ?: emptyList())
        return urls[appId]?.filter { it !in excluded }
    }

    fun requestDispatchCenter(appId: String) {
        val resources = ConfigCenter.getConfigBean().dispatchCenter?.resources
        LogUtils.info(TAG, "requestDispatchCenter() appId=$appId resources=$resources")
        if (resources.isNullOrEmpty()) {
            urls.remove(appId)
        } else {
            urls[appId] = resources
        }
    }

    companion object {
        private const val TAG = "QUASAFEN_DISPATCH.DispatchCenterMgr"
        private val instance = DispatchCenterMgr()

        @JvmStatic
        fun getInstance(): DispatchCenterMgr = instance

        @JvmStatic
        fun get(): DispatchCenterMgr = instance
    }
}
