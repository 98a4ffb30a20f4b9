/*
 * Scores one resolved IP by pinging it. probe builds a PingProbe and runs it once with a 1000
 * interval. It feeds the reply times to ProbeUtils.score along with the config's critical and
 * delta values and the record's method. It then writes the rounded score and the current time back
 * into the same ResolveRecord and returns that record, so the caller's object is changed in place.
 */
package com.braratix.dns.sonar.ping

import com.braratix.dns.model.ResolveRecord
import com.braratix.dns.sonar.ISonar
import com.braratix.dns.sonar.SonarConfig
import com.braratix.dns.util.ProbeUtils
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.RDStatUtils
import com.dorvinia.socket.network.util.TAGUtils
import java.math.BigDecimal

class PingSys : ISonar {

    override suspend fun probe(config: SonarConfig, resolveRecord: ResolveRecord): ResolveRecord? {
        NetUtil.getLogger().d(TAGUtils.tag("QUASAFEN_DNS"), "domain=${resolveRecord.domain}, ip=${resolveRecord.ip}")
        // ping 探测
        val pingProbe = PingProbe()
        // config.count sets the number of pings; PingProbe does not read the port argument.
        val probeBean = pingProbe.execute(resolveRecord.ip, config.tcpPort, config.count, 1000, config.timeout)
        probeBean?.let {
            // 计算分数
            val scoreResult = ProbeUtils.score(it.probeCost, config.critical, config.delta, resolveRecord.method)
            val scoreBigDecimal = BigDecimal(scoreResult.score)
            val format = scoreBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
            resolveRecord.score = format.toDouble()
            // 探测时间
            resolveRecord.probeTime = System.currentTimeMillis()

            NetUtil.getLogger().i(TAGUtils.tag("QUASAFEN_DNS"), "domain=${resolveRecord.domain}, ip=${resolveRecord.ip}, score=${resolveRecord.score}")

            return resolveRecord
        }
        // Null tells the caller that no score or probe time was set on this record.
        return null
    }


    /**
     * Forwards the score result's avg, standard deviation and score, with the test type and port,
     * to RDStatUtils as a DNS probe event.
     */
    private fun reportEvent(domain: String, ip: String, test_type: String, test_port: String, scoreRes: ProbeUtils.ScoreResult) {
        RDStatUtils.postEventDnsProbe(domain, ip, test_type, test_port, scoreRes.avg, scoreRes.standardDeviation, scoreRes.score)
    }


}
