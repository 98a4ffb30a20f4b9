package com.zentezo.component.basetool.ntp

/**
 * The server time for reports: set the time source, start a sync against the given NTP hosts
 * (tried in turn in the background until one answers), then read now() (null until a sync has
 * answered) or nowForce() (the device clock until then).
 */
class NtpTime {

    companion object {
        private const val TIMEOUT_MS = 5000

        @Volatile
        private var timeManager: RealNtpImpl? = null

        @JvmStatic
        fun setTimeManager(manager: RealNtpImpl) {
            timeManager = manager
        }

        @JvmStatic
        fun startSync(hosts: List<String>) {
            val manager = timeManager ?: return
            if (hosts.isEmpty()) return
            Thread({
                for (host in hosts) {
                    if (host.isNotBlank() && manager.requestTime(host, TIMEOUT_MS)) break
                }
            }, "NtpTime-sync").apply { isDaemon = true }.start()
        }

        @JvmStatic
        fun now(): Long? = timeManager?.now()

        @JvmStatic
        fun nowForce(): Long = now() ?: System.currentTimeMillis()

        @JvmStatic
        fun getRoundTripDelay(): Long? = timeManager?.roundTripDelay()
    }
}
