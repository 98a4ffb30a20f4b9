package com.braratix.dns.sonar

import com.braratix.dns.sonar.bean.ProbeBean

/**
 * One measurement of an address (ping or tcp connect): count tries, interval ms apart, each
 * allowed timeout ms; the costs in ms.
 */
interface IProbe {
    fun execute(
        dest: String,
        port: Int,
        ping_count: Int,
        interval: Long,
        timeout: Int,
        packet_size: Int = 56
    ): ProbeBean?
}
