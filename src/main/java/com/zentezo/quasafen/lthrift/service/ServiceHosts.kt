/*
 * Resolves server URLs for an appId in a fixed order: URLs stored through putHosts, then the
 * dispatch center's list, then the config center's defaults. The HTTPS and WebSocket lookups
 * follow the same order, but each filters a source by its own scheme. For its defaults, the
 * WebSocket lookup converts the scheme instead of filtering. A source counts only when its
 * filtered list is non-null and non-empty, so stored URLs with no matching scheme fall through to
 * the next source.
 */
package com.zentezo.quasafen.lthrift.service

import com.zentezo.quasafen.configure.ConfigCenter
import com.zentezo.quasafen.dispatchcenter.DispatchCenterMgr
import com.zentezo.quasafen.lthrift.utils.LThriftConstants
import com.dorvinia.socket.network.util.LogUtils
import com.dorvinia.socket.network.util.UrlUtils

class ServiceHosts {
    companion object {
        private val tag = LThriftConstants.tagPrefix + ".ITHost"

        // hosts set per appId; checked before the dispatch center and the config center
        private val hosts: HashMap<String, List<String>> =
            HashMap<String, List<String>>()

        @JvmStatic
        fun getHttpsHost(appId: String): List<String>? {

            var urls =
                UrlUtils.filterHttpsUrl(hosts[appId])

            // The == true check treats a null result like an empty list, so both fall through.
            if (urls?.isNotEmpty() == true) {
                LogUtils.info(
                    tag,
                    "getHttpsHost from setting"
                )
                return urls
            }

            urls =
                UrlUtils.filterHttpsUrl(DispatchCenterMgr.getInstance().getUrls2(appId))
            if (urls?.isNotEmpty() == true) {
                LogUtils.info(
                    tag,
                    "getHttpsHost from DispatchCenter"
                )
                return urls
            }
            // Defaults are returned without HTTPS filtering, unlike the two earlier sources.
            return ConfigCenter.getConfigBean().getDefaultUrls()
        }

        @JvmStatic
        fun getWsHost(appId: String): List<String>? {

            var urls =
                UrlUtils.filterWSUrl(hosts[appId])
            if (urls?.isNotEmpty() == true) {
                LogUtils.info(
                    tag,
                    "getWSHost from setting"
                )


                return urls
            }
            urls =
                UrlUtils.filterWSUrl(DispatchCenterMgr.getInstance().getUrls2(appId))

            if (urls?.isNotEmpty() == true) {
                LogUtils.info(
                    tag,
                    "getWSHost from DispatchCenter"
                )
                return urls
            }

            return UrlUtils.changeScheme_ws(ConfigCenter.getConfigBean().getDefaultUrls())
        }

        @JvmStatic
        fun removeHosts(appId: String): Boolean {
            // True only when appId had an entry; after removal, both lookups start from the
            // dispatch center.
            return hosts.remove(appId) != null
        }

        @JvmStatic
        fun putHosts(appId: String, urls: List<String>) {
            // Replaces any list already stored for appId.
            hosts.put(appId, urls)
        }
    }

}
