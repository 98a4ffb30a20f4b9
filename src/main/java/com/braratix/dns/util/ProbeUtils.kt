/*
 * Turns a list of probe timings into a score: the mean plus the population standard deviation,
 * with an extra offset only when the resolve method is LOCAL. score computes the sum once and
 * passes it to standardDeviation, so both use the same total. getSonar separately picks an ISonar
 * implementation from a type string.
 */
package com.braratix.dns.util

import com.braratix.dns.resolve.method.ResolveMethod
import com.braratix.dns.sonar.ISonar
import com.braratix.dns.sonar.combination.CombinationSys
import com.braratix.dns.sonar.ping.PingSys
import com.braratix.dns.sonar.tcp.TcpSys
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.TAGUtils
import kotlin.math.sqrt

class ProbeUtils {

    companion object {
        private fun standardDeviation(numArray: List<Double>, sum: Double): Double {
            // An empty list returns 0 here instead of dividing by zero.
            if (numArray.isEmpty()) return 0.0
            val avg = sum / numArray.size
            var variance = 0.0
            numArray.forEach {
                val u: Double = it - avg
                variance += u * u
            }

            // Divides by n, not n-1, so this is the population deviation; for [10, 20] it gives 5.
            val standardDeviation = sqrt(variance / numArray.size)
            NetUtil.logger.log(3, TAGUtils.tag(), "sum=$sum, avg=$avg, variance=$variance, standardDeviation=$standardDeviation")
            return standardDeviation
        }

        private fun sum(list: List<Double>): Double {
            var num: Double = 0.0
            list.forEach {
                num += it
            }
            return num
        }

        /**
         * Any other string, including an empty one, falls back to CombinationSys.
         */
        fun getSonar(type: String): ISonar =
                when (type) {
                    "ping" -> PingSys()
                    "tcp-conn" -> TcpSys()
                    else -> CombinationSys()
                }

        @JvmStatic
        fun score(list: List<Double>, critical: Int, delta: Int, method: ResolveMethod?): ScoreResult {
            val sum = sum(list)
            // An empty list makes this 0/0, so avg and score come out NaN.
            val avg = sum / list.size
            val standardDeviation = standardDeviation(list, sum)
            var score = avg + standardDeviation
            if (method == ResolveMethod.LOCAL) {
                score += offset(avg, critical, delta)
            }
            NetUtil.logger.log(4, TAGUtils.tag(), "score=$score, critical=$critical, delta=$delta, resoleMethod=$method")
            return ScoreResult(score, avg,
                    standardDeviation)
        }

        // Full delta up to the critical time, scaled down proportionally beyond it.
        private fun offset(time: Double, critical: Int, delta: Int): Double {
            // With critical 100 and delta 20, a time of 200 gives 100*20/200 = 10.
            return if (time <= critical) delta.toDouble() else critical * delta / time
        }
    }

    data class ScoreResult(var score: Double, var avg: Double, var standardDeviation: Double)
}
