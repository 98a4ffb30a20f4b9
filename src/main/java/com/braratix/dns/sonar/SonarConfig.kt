package com.braratix.dns.sonar

/**
 * How resolved addresses are probed (the "test" block of the dns config): the probe type ("ping",
 * "tcp-conn", or anything else for ping with a tcp fallback), tries, the time in ms each may take,
 * the tcp port, and the critical time and delta the LOCAL score offset uses.
 */
class SonarConfig {
    var type: String = ""
    var count: Int = 3
        private set
    var critical: Int = 0
        private set
    var delta: Int = 0
        private set
    var tcpPort: Int = 80
        private set
    var timeout: Int = 3000
        private set

    fun setCount(count: Int): SonarConfig {
        this.count = count
        return this
    }

    fun setCritical(critical: Int): SonarConfig {
        this.critical = critical
        return this
    }

    fun setDelta(delta: Int): SonarConfig {
        this.delta = delta
        return this
    }

    fun setTcpPort(tcpPort: Int): SonarConfig {
        this.tcpPort = tcpPort
        return this
    }

    fun setTimeout(timeout: Int): SonarConfig {
        this.timeout = timeout
        return this
    }
}
