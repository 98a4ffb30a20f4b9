package com.braratix.dns.resolve.method

import com.braratix.dns.model.ResolveRecord
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.TAGUtils
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlin.random.Random

/**
 * Plain DNS over UDP (port 53): one A (or AAAA) query, the answer's addresses become records
 * weighted as UDP, with the answer's TTL. The public resolvers these methods name (Ali, Google)
 * can't be reached here, so the server is a setting: the system property
 * "squeak.dns.udp.server" (or "squeak.dns.udp.server6" for AAAA), an address with an optional
 * ":port". With no server set it finds nothing.
 */
class UDPResolve : IResolve {

    override suspend fun queryIPs(domain: String, method: ResolveMethod, ipv6: Boolean): List<ResolveRecord> {
        val server = System.getProperty(if (ipv6) SERVER6_KEY else SERVER_KEY)
        if (server.isNullOrEmpty()) {
            NetUtil.logger.log(5, TAGUtils.tag("QUASAFEN_DNS"), "UDPResolve: no server set, method=$method")
            return emptyList()
        }
        val qType = if (ipv6) 28 else 1
        val id = Random.nextInt(0, 0xffff)
        val query = buildQuery(id, domain, qType)
        val answer = DatagramSocket().use { socket ->
            socket.soTimeout = TIMEOUT
            val (host, port) = splitServer(server)
            socket.send(DatagramPacket(query, query.size, InetSocketAddress(host, port)))
            val buf = ByteArray(1500)
            val packet = DatagramPacket(buf, buf.size)
            socket.receive(packet)
            buf.copyOf(packet.length)
        }
        val end = System.currentTimeMillis()
        return parseAnswer(answer, id, qType).map { (ip, ttl) ->
            ResolveRecord(domain, ip, qType, ttl, method, ResolveRecord.WEIGHT_UDP, end)
        }
    }

    private fun splitServer(server: String): Pair<String, Int> {
        // "a.b.c.d:port"; an IPv6 literal may be given as "[addr]:port"
        if (server.startsWith("[")) {
            val close = server.indexOf(']')
            val port = server.substring(close + 1).removePrefix(":").toIntOrNull() ?: 53
            return server.substring(1, close) to port
        }
        if (server.count { it == ':' } == 1) {
            return server.substringBefore(':') to (server.substringAfter(':').toIntOrNull() ?: 53)
        }
        return server to 53
    }

    private fun buildQuery(id: Int, domain: String, qType: Int): ByteArray {
        val bytes = ByteArrayOutputStream()
        val out = DataOutputStream(bytes)
        out.writeShort(id)
        out.writeShort(0x0100) // standard query, recursion desired
        out.writeShort(1)      // one question
        out.writeShort(0)
        out.writeShort(0)
        out.writeShort(0)
        for (label in domain.trimEnd('.').split('.')) {
            val b = label.toByteArray(Charsets.US_ASCII)
            out.writeByte(b.size)
            out.write(b)
        }
        out.writeByte(0)
        out.writeShort(qType)
        out.writeShort(1)      // class IN
        return bytes.toByteArray()
    }

    /** The answer's addresses of the asked type with their TTLs; empty for another id or an error code. */
    private fun parseAnswer(msg: ByteArray, id: Int, qType: Int): List<Pair<String, Long>> {
        if (msg.size < 12 || u16(msg, 0) != id || (u16(msg, 2) and 0x000f) != 0) return emptyList()
        val qdCount = u16(msg, 4)
        val anCount = u16(msg, 6)
        var pos = 12
        repeat(qdCount) { pos = skipName(msg, pos) + 4 }
        val result = mutableListOf<Pair<String, Long>>()
        repeat(anCount) {
            pos = skipName(msg, pos)
            val type = u16(msg, pos)
            val ttl = ((u16(msg, pos + 4).toLong() shl 16) or u16(msg, pos + 6).toLong())
            val len = u16(msg, pos + 8)
            pos += 10
            if (type == qType && (len == 4 || len == 16)) {
                result.add(InetAddress.getByAddress(msg.copyOfRange(pos, pos + len)).hostAddress to ttl)
            }
            pos += len
        }
        return result
    }

    private fun skipName(msg: ByteArray, start: Int): Int {
        var pos = start
        while (true) {
            val len = msg[pos].toInt() and 0xff
            if (len == 0) return pos + 1
            if (len and 0xc0 == 0xc0) return pos + 2
            pos += len + 1
        }
    }

    private fun u16(msg: ByteArray, pos: Int): Int =
        ((msg[pos].toInt() and 0xff) shl 8) or (msg[pos + 1].toInt() and 0xff)

    companion object {
        const val SERVER_KEY = "squeak.dns.udp.server"
        const val SERVER6_KEY = "squeak.dns.udp.server6"
        private const val TIMEOUT = 5000
    }
}
