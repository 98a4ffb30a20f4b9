/*
 * Times one TCP connect to dest:port and returns it as a one-entry ProbeBean. A successful connect
 * yields the elapsed milliseconds and closes the socket. An exception or an unconnected socket
 * falls through to a single entry equal to timeout, so a failure counts as the full timeout when
 * scored. ping_count, interval and packet_size are not read.
 */
package com.braratix.dns.sonar.tcp

import com.braratix.dns.sonar.IProbe
import com.braratix.dns.sonar.bean.ProbeBean
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.TAGUtils
import java.net.InetSocketAddress
import java.net.Socket

internal class TcpProbe : IProbe {

    override fun execute(
        dest: String,
        port: Int,
        ping_count: Int,
        interval: Long,
        timeout: Int,
        packet_size: Int
    ): ProbeBean? {
        // The start time is taken before the socket is created, so the cost includes socket setup
        // as well as the handshake.
        val start = System.currentTimeMillis()
        val socket = Socket()
        try {
            // Blocks until connected or until timeout milliseconds pass; under Socket.connect, a
            // timeout of 0 means no limit.
            socket.connect(InetSocketAddress(dest, port), timeout)
            if (socket.isConnected) {
                val cost = System.currentTimeMillis() - start
                NetUtil.getLogger().i(
                    TAGUtils.tag("QUASAFEN_DNS"),
                    "${socket.inetAddress.hostAddress} is connect success.port=$port, timeout=$timeout, cost=$cost"
                )
                socket.close()
                return ProbeBean(dest, listOf(cost.toDouble()))
            }
        } catch (e: Exception) {
            NetUtil.getLogger().e(TAGUtils.tag("QUASAFEN_DNS"), "exception:$e")
            // release the socket when the connect attempt failed
            runCatching { socket.close() }
        }
        NetUtil.getLogger().w(
            TAGUtils.tag("QUASAFEN_DNS"),
            "$dest is connect fail. ,  port=$port, timeout=$timeout"
        )
        // The failure cost equals the timeout, e.g. timeout 3000 records 3000.0.
        return ProbeBean(dest, listOf(timeout.toDouble()))
    }
}
