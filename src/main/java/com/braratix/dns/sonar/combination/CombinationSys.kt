/*
 * Scores a resolved DNS record's IP with a ping probe and, only if that fails, falls back to
 * repeated TCP probes. Either path writes a score rounded to two decimals and a probe timestamp
 * onto the record. Only the TCP path posts a stat event.
 */
package com.braratix.dns.sonar.combination

import com.braratix.dns.model.ResolveRecord
import com.braratix.dns.sonar.ISonar
import com.braratix.dns.sonar.SonarConfig
import com.braratix.dns.sonar.ping.PingProbe
import com.braratix.dns.sonar.tcp.TcpProbe
import com.braratix.dns.util.ProbeUtils
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.RDStatUtils
import com.dorvinia.socket.network.util.TAGUtils
import java.math.BigDecimal
import kotlinx.coroutines.delay

/**
 * 评分系统的介绍和打分方式
 */
class CombinationSys : ISonar {
    /**
     * Returns the same record it was given, changed in place, and never null here, so callers see
     * the score through either object.
     */
    override suspend fun probe(config: SonarConfig, record: ResolveRecord): ResolveRecord? {
        NetUtil.logger.log(3, TAGUtils.tag("QUASAFEN_DNS"), "domain=${record.domain}, ip=${record.ip}")
        val pingSuccess = ping(config, record)
        if (!pingSuccess) {
            tcpConn(config, record)
        }
        return record
    }

    // 返回值：ping是否成功，全部超时时返回false
    private fun ping(config: SonarConfig, record: ResolveRecord): Boolean {
        val probe = PingProbe()
        val bean = probe.execute(
            record.ip, config.tcpPort, config.count, 200, config.timeout
        )
        // A null result from PingProbe is reported as failure, so the TCP fallback runs and
        // scores the record.
        if (bean != null) {
            // Every attempt that times out costs exactly the timeout, so with timeout 1000 and
            // count 3 a sum of 3000 means all attempts failed.
            if (bean.probeCost.sum().toInt() == config.timeout * config.count) {
                // 超时了
                NetUtil.logger.log(5, TAGUtils.tag("QUASAFEN_DNS"), "${record.ip} ping fail. timeout=${config.timeout}")
                return false
            }

            val scoreResult = ProbeUtils.score(bean.probeCost, config.critical, config.delta, record.method)

            // The score is rounded half up to two places, so 87.456 becomes 87.46.
            record.score = BigDecimal(scoreResult.score).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
            record.probeTime = System.currentTimeMillis()

            NetUtil.logger.log(4, TAGUtils.tag("QUASAFEN_DNS"), "domain=${record.domain}, ip=${record.ip}, score=${record.score}")
            return true
        }
        return false
    }

    private suspend fun tcpConn(config: SonarConfig, record: ResolveRecord) {
        val probe = TcpProbe()
        val costList = mutableListOf<Double>()

        // Each of the config.count rounds passes config.count to the probe as well, and the costs
        // from every round are pooled into one list.
        repeat(config.count) {
            val bean = probe.execute(record.ip, config.tcpPort, config.count, 0, config.timeout)
            if (bean != null) {
                costList.addAll(bean.probeCost)
            }
            // The pause runs only between rounds, so count 3 gives two 1-second waits.
            if (it < config.count - 1) {
                delay(1000)
            }
        }

        // If every probe returned null, the list passed to score is empty.
        val scoreResult = ProbeUtils.score(costList, config.critical, config.delta, record.method)

        record.score = BigDecimal(scoreResult.score).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
        record.probeTime = System.currentTimeMillis()

        reportEvent(record.domain, record.ip, config.type, config.tcpPort.toString(), scoreResult)

        NetUtil.logger.log(4, TAGUtils.tag("QUASAFEN_DNS"), "domain=${record.domain}, ip=${record.ip}, score=${record.score}")
    }

    /**
     * Sends the score's average, standard deviation and score, with the test type and port as a
     * string.
     */
    private fun reportEvent(
        domain: String,
        ip: String,
        testType: String,
        testPort: String,
        result: ProbeUtils.ScoreResult
    ) {
        RDStatUtils.postEventDnsProbe(
            domain, ip, testType, testPort, result.avg, result.standardDeviation, result.score
        )
    }
}
