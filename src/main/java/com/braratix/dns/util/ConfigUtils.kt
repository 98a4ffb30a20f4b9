/*
 * Reads DNS settings from the shared configuration center and turns them into resolver choices,
 * probe settings and two enable flags. All state sits in the companion object: dnsEnable and ipV6
 * are set as a side effect of parseDns, which runs once when the companion initializes and again
 * on each getWheelConfig call. getResolveMode maps numeric codes to ResolveMethod values and falls
 * back to a locale- and time-zone-based default list. Every function and property accessor wraps
 * its body in BlockTracer2 enter and exit calls with a fixed id.
 */
package com.braratix.dns.util

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.configure.ConfigCenter
import com.braratix.dns.DnsManager
import com.braratix.dns.resolve.method.ResolveMethod
import com.braratix.dns.sonar.SonarConfig
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.TAGUtils
import java.util.Locale
import java.util.TimeZone

class ConfigUtils {

    companion object {

        private const val CONFIG_KEY_INET = "quasafen_config"

        private val TAG = "QUASAFEN_DNS.ConfigUtils"


        /**
         * Unknown codes become null and are filtered out, so a model of [0, 9, 2] yields [LOCAL,
         * GOOGLE_HTTP]. The default list is used when the dns section or its model is null. An
         * empty model gives an empty list, not the default.
         */
        fun getResolveMode(): List<ResolveMethod>? {
            BlockTracer2.enter(10227)
            val dns = ConfigCenter.getConfigBean().dns
            val list = dns?.let { config ->
                config.model?.map {
                    when (it) {
                        0 -> ResolveMethod.LOCAL
                        1 -> ResolveMethod.TENCENT_HTTP
                        2 -> ResolveMethod.GOOGLE_HTTP
                        3 -> ResolveMethod.GOOGLE_UDP
                        4 -> ResolveMethod.ALI_HTTP
                        5 -> ResolveMethod.ALI_UDP
                        else -> null
                    }
                }?.filterNotNull()
            } ?: getDefaultMode()
            NetUtil.getLogger().log(3, TAG, "getResolveMode() methods.size=$list")
            BlockTracer2.exit(10227)
            return list
        }


        /**
         * The first three entries are always present. GOOGLE_HTTP is appended fourth only when the
         * region and daylight-time short zone name pass the check, for example country US with
         * zone GMT-05:00.
         */
        private fun getDefaultMode(): List<ResolveMethod> {
            BlockTracer2.enter(10228)
            val list: MutableList<ResolveMethod> = mutableListOf()
            list.add(ResolveMethod.LOCAL)
            list.add(ResolveMethod.TENCENT_HTTP)
            list.add(ResolveMethod.ALI_HTTP)
            var displayName = ""
            var country = ""
            var exception: Exception? = null
            try {
                val locale = Locale.getDefault()
                country = locale.country
                displayName = TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT)
                // Google resolution is only added outside China and the excluded time zones
                if (!"CN".equals(country) && (!"GMT+08:00".equals(displayName) && !"GMT+06:00".equals(displayName))) {
                    list.add(ResolveMethod.GOOGLE_HTTP)
                }
            } catch (e: Exception) {
                // The exception is only kept for logging after the try, so the result falls back
                // to the three base entries.
                exception = e
            }

            if (exception != null) {
                NetUtil.getLogger().log(6, TAG, "getDefaultMode() Exception:$exception")
            }

            NetUtil.getLogger().log(4, TAG, "getDefaultMode() set default value. country=$country, displayName=$displayName")
            BlockTracer2.exit(10228)
            return list
        }

        /**
         * Stays false until parseDns finds a dns section with enable equal to 1.
         */
        var dnsEnable: Boolean = false
            get() {
                BlockTracer2.enter(10223)
                val enabled = field
                BlockTracer2.exit(10223)
                return enabled
            }
            set(value) {
                BlockTracer2.enter(10224)
                field = value
                BlockTracer2.exit(10224)
            }

        /**
         * ipV6 is reset to false whenever the ipv6 section is missing. dnsEnable is only rewritten
         * when a dns section exists, so otherwise it keeps its previous value. Returns null when
         * the bean or its dns section is absent.
         */
        private fun parseDns(): DnsManager.DnsConfig? {
            BlockTracer2.enter(10230)
            val configBean = ConfigCenter.getConfigBean()
            var wheelConfig: DnsManager.DnsConfig? = null
            configBean?.let { bean ->
                val dns = bean.dns
                ipV6 = bean.ipv6?.let {
                    it.enable == 1
                } ?: false
                dns?.let {
                    dnsEnable = it.enable == 1
                    wheelConfig = DnsManager.DnsConfig(null, it.minInterval, it.maxInterval, it.test.threshold)
                }
            }
            NetUtil.getLogger().log(4, TAGUtils.tag("QUASAFEN_DNS"), "dnsEnable=$dnsEnable, wheelConfig=$wheelConfig, ipV6=$ipV6")
            BlockTracer2.exit(10230)
            return wheelConfig
        }

        var ipV6: Boolean = false
            get() {
                BlockTracer2.enter(10225)
                val enabled = field
                BlockTracer2.exit(10225)
                return enabled
            }
            set(value) {
                BlockTracer2.enter(10226)
                field = value
                BlockTracer2.exit(10226)
            }

        private fun refreshDns() {
            BlockTracer2.enter(10231)
            parseDns()
            BlockTracer2.exit(10231)
        }

        /**
         * Starts from a default SonarConfig and overrides its probe fields only when dns.test
         * exists. The enable flags are left untouched.
         */
        fun getSonarConfig(): SonarConfig {
            BlockTracer2.enter(10232)
            var config = SonarConfig()
            val dnsConfig = ConfigCenter.getConfigBean().dns
            dnsConfig?.let {
                it.test?.let { dnsTestConfig ->
                    config.setCount(dnsTestConfig.count)
                        .setCritical(dnsTestConfig.critical)
                        .setDelta(dnsTestConfig.delta)
                        .setTcpPort(dnsTestConfig.tcp_conn_port)
                        .setTimeout(dnsTestConfig.timeout)
                }
            }

            BlockTracer2.exit(10232)
            return config
        }

        /**
         * Re-parses the configuration on every call, so it also refreshes dnsEnable and ipV6.
         */
        fun getWheelConfig(): DnsManager.DnsConfig? {
            BlockTracer2.enter(10229)
            val dnsConfig = parseDns()
            BlockTracer2.exit(10229)
            return dnsConfig
        }

        /**
         * This block follows both property declarations, so their false initializers run first and
         * the parsed values are not overwritten.
         */
        init {
            refreshDns()
        }

    }

}
