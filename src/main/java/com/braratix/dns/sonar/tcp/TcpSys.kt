/*
 * Scores one resolved IP through repeated TCP connects. probe calls TcpProbe.execute in a loop and
 * gathers each single cost into one list. It hands that list to ProbeUtils.score with critical,
 * delta and the record's method, then stores the two-decimal score and the probe time on the
 * ResolveRecord. Unlike the ping path, it always returns the record, because failed connects still
 * add a timeout cost.
 */
package com.braratix.dns.sonar.tcp

import com.braratix.dns.model.ResolveRecord
import com.braratix.dns.sonar.ISonar
import com.braratix.dns.sonar.SonarConfig
import com.braratix.dns.util.ProbeUtils
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.RDStatUtils
import com.dorvinia.socket.network.util.TAGUtils
import java.math.BigDecimal

class TcpSys : ISonar {

    override suspend fun probe(config: SonarConfig, resolveRecord: ResolveRecord): ResolveRecord? {
        // tcp 探测
        val tcpProbe = TcpProbe()
        val probeTimesCost = mutableListOf<Double>()
        // The range is inclusive, so count 3 runs four connects and collects four costs.
        for (x in 0..config.count) {
            // Interval 0 is passed, and the loop does not pause between attempts.
            val probeBean = tcpProbe.execute(resolveRecord.ip, config.tcpPort, config.count, 0, config.timeout)
            if (probeBean != null) {
                probeTimesCost.addAll(probeBean.probeCost)
            }
        }
        // 计算分数
        val scoreResult = ProbeUtils.score(probeTimesCost, config.critical, config.delta, resolveRecord.method)
        val scoreBigDecimal = BigDecimal(scoreResult.score)
        // Rounds half-up to two places, e.g. 71.236 becomes 71.24.
        val format = scoreBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
        resolveRecord.score = format.toDouble()
        // 探测时间
        resolveRecord.probeTime = System.currentTimeMillis()

        NetUtil.getLogger().i(TAGUtils.tag("QUASAFEN_DNS"), "domain=${resolveRecord.domain}, ip=${resolveRecord.ip}, score=${resolveRecord.score}")

        return resolveRecord
    }

    /**
     * Posts the same probe statistics event as PingSys, from this class's score result.
     */
    private fun reportEvent(domain: String, ip: String, test_type: String, test_port: String, scoreRes: ProbeUtils.ScoreResult) {
        RDStatUtils.postEventDnsProbe(domain, ip, test_type, test_port, scoreRes.avg, scoreRes.standardDeviation, scoreRes.score)
    }


}
