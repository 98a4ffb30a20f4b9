package com.zentezo.quasafen.sonar

import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * The system ping: count echo requests interval ms apart, packet_size bytes each, the whole run
 * limited to timeout seconds; the round trip of each reply that came back, in ms. Null when
 * ping can't be run.
 */
class Ping {

    class PingItem(val seq: Int, val time: Double)

    class PingResult(val dest: String, val items: List<PingItem>?)

    fun ping(count: Int, interval: Long, timeout: Int, dest: String, packetSize: Int): PingResult? {
        var process: Process? = null
        return try {
            val seconds = String.format(java.util.Locale.US, "%.1f", maxOf(interval, 200L) / 1000.0)
            process = ProcessBuilder(
                "ping", "-c", count.toString(), "-i", seconds, "-s", packetSize.toString(),
                "-w", maxOf(1, timeout).toString(), dest
            ).redirectErrorStream(true).start()
            val items = mutableListOf<PingItem>()
            val line = Regex("icmp_seq=(\\d+).*time=([0-9.]+)")
            BufferedReader(InputStreamReader(process.inputStream)).useLines { lines ->
                lines.forEach { text ->
                    line.find(text)?.let { m ->
                        items.add(PingItem(m.groupValues[1].toInt(), m.groupValues[2].toDouble()))
                    }
                }
            }
            process.waitFor()
            PingResult(dest, items)
        } catch (e: Exception) {
            null
        } finally {
            process?.destroy()
        }
    }
}
