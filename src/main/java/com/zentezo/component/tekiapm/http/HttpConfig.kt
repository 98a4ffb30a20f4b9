package com.zentezo.component.tekiapm.http

/**
 * The HTTP monitoring switch the "network.http" APM config sets: whether requests are measured,
 * and the hosts they are measured for (no white list: every host).
 */
object HttpConfig {

    /** Decides per host whether a request is measured. */
    interface HostFilter {
        fun shouldMonitor(host: String?): Boolean
    }

    @Volatile
    private var enabled = false

    @Volatile
    private var hostWhiteList: Set<String>? = null

    /** Measures a host while monitoring is on and the host is white-listed. */
    @JvmStatic
    val hostFilter: HostFilter = object : HostFilter {
        override fun shouldMonitor(host: String?): Boolean = enabled && isHostWhiteListed(host)
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun setEnabled(enable: Boolean) {
        enabled = enable
    }

    @JvmStatic
    fun setHostWhiteList(hosts: List<String>?) {
        hostWhiteList = hosts?.filter { it.isNotEmpty() }?.toSet()
    }

    @JvmStatic
    fun isHostWhiteListed(host: String?): Boolean {
        val list = hostWhiteList
        if (list.isNullOrEmpty()) return true
        return host != null && list.contains(host)
    }
}
