package com.zentezo.component.basetool.ntp

import android.content.Context
import android.os.SystemClock
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * Asks an NTP server for the time (SNTP, RFC 4330, UDP port 123) and keeps the answer in
 * NtpCache, tied to the device's uptime, so the server time can be told later without asking
 * again (until the device restarts).
 */
class RealNtpImpl(context: Context) {

    private val cache = NtpCache(context.applicationContext ?: context)

    /** One request to the host; true when it answered and the answer is kept. */
    fun requestTime(host: String, timeoutMs: Int): Boolean {
        return try {
            DatagramSocket().use { socket ->
                socket.soTimeout = timeoutMs
                val address = InetAddress.getByName(host)
                val buffer = ByteArray(NTP_PACKET_SIZE)
                buffer[0] = (NTP_MODE_CLIENT or (NTP_VERSION shl 3)).toByte()
                val requestTime = System.currentTimeMillis()
                val requestTicks = SystemClock.elapsedRealtime()
                writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime)
                socket.send(DatagramPacket(buffer, buffer.size, address, NTP_PORT))
                val response = DatagramPacket(buffer, buffer.size)
                socket.receive(response)
                val responseTicks = SystemClock.elapsedRealtime()
                val responseTime = requestTime + (responseTicks - requestTicks)
                val originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET)
                val receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET)
                val transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET)
                if (transmitTime == 0L) {
                    return false
                }
                val roundTripDelay = (responseTicks - requestTicks) - (transmitTime - receiveTime)
                val timeOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2
                cache.save(responseTime + timeOffset, responseTicks, roundTripDelay, timeOffset)
                true
            }
        } catch (e: Exception) {
            false
        }
    }

    /** The server time now, or null before the first answer or after a restart of the device. */
    fun now(): Long? {
        val sntpTime = cache.getSntpTime()
        val uptime = cache.getDeviceUptime()
        val elapsed = SystemClock.elapsedRealtime()
        if (sntpTime <= 0 || uptime < 0 || elapsed < uptime) {
            return null
        }
        return sntpTime + (elapsed - uptime)
    }

    fun roundTripDelay(): Long? = cache.getRoundTripDelay().takeIf { now() != null && it >= 0 }

    private fun readTimeStamp(buffer: ByteArray, offset: Int): Long {
        val seconds = read32(buffer, offset)
        val fraction = read32(buffer, offset + 4)
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L
    }

    private fun read32(buffer: ByteArray, offset: Int): Long {
        var value = 0L
        for (i in 0 until 4) {
            value = (value shl 8) or (buffer[offset + i].toLong() and 0xff)
        }
        return value
    }

    private fun writeTimeStamp(buffer: ByteArray, offset: Int, time: Long) {
        val seconds = time / 1000L + OFFSET_1900_TO_1970
        val fraction = (time % 1000L) * 0x100000000L / 1000L
        for (i in 0 until 4) {
            buffer[offset + i] = (seconds shr (24 - 8 * i)).toByte()
            buffer[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
        }
    }

    companion object {
        private const val NTP_PORT = 123
        private const val NTP_PACKET_SIZE = 48
        private const val NTP_MODE_CLIENT = 3
        private const val NTP_VERSION = 3
        private const val ORIGINATE_TIME_OFFSET = 24
        private const val RECEIVE_TIME_OFFSET = 32
        private const val TRANSMIT_TIME_OFFSET = 40
        private const val OFFSET_1900_TO_1970 = (365L * 70L + 17L) * 24L * 60L * 60L
    }
}
