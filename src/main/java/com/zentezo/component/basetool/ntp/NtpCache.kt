/*
 * Stores the result of one SNTP measurement in the private "ntp" SharedPreferences file so it
 * survives process restarts. save writes the four measured values and a derived boot time through
 * one editor. Each getter reads one value back and returns -1 when nothing is stored. hasBootTime
 * reports whether a positive boot time was saved. clear empties the whole file, after which every
 * getter returns -1 again.
 */
package com.zentezo.component.basetool.ntp

import android.content.Context
import android.content.SharedPreferences
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

class NtpCache(context: Context) {

    companion object {
        const val SNTP_TIME_KEY = "lz.cached_sntp_time"
        const val DEVICE_UPTIME_KEY = "lz.cached_device_uptime"
        const val ROUND_TRIP_DELAY_KEY = "lz.cached_round_trip_delay"
        const val TIME_OFFSET_KEY = "lz.cached_time_offset"
        const val BOOT_TIME_KEY = "lz.cached_boot_time"
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(
        "ntp",
        Context.MODE_PRIVATE
    )

    fun save(
        sntpTime: Long,
        deviceUptime: Long,
        roundTripDelay: Long,
        timeOffset: Long
    ) {
        BlockTracer2.enter(31166)
        val editor = prefs.edit()
        editor.putLong(NtpCache.DEVICE_UPTIME_KEY, deviceUptime)
        editor.putLong(NtpCache.SNTP_TIME_KEY, sntpTime)
        editor.putLong(NtpCache.ROUND_TRIP_DELAY_KEY, roundTripDelay)
        editor.putLong(NtpCache.TIME_OFFSET_KEY, timeOffset)
        // The boot time is the SNTP time minus the uptime when it was taken, e.g. sntpTime
        // 5_000_000 and deviceUptime 200_000 store 4_800_000.
        editor.putLong(NtpCache.BOOT_TIME_KEY, sntpTime - deviceUptime)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the getters in this process see the new values immediately.
        editor.apply()
        BlockTracer2.exit(31166)
    }

    fun hasBootTime(): Boolean {
        BlockTracer2.enter(31167)
        return prefs.getLong(BOOT_TIME_KEY, -1L).let {
            // A stored 0 or a negative difference counts as absent, the same as the -1 default.
            it > 0
        }.apply {
            BlockTracer2.exit(31167)
        }
    }

    fun getSntpTime(): Long {
        BlockTracer2.enter(31168)
        val sntpTimeKey = prefs.getLong(NtpCache.SNTP_TIME_KEY, -1L)
        BlockTracer2.exit(31168)
        return sntpTimeKey
    }

    fun getDeviceUptime(): Long {
        BlockTracer2.enter(31169)
        val deviceUptimeKey = prefs.getLong(NtpCache.DEVICE_UPTIME_KEY, -1L)
        BlockTracer2.exit(31169)
        return deviceUptimeKey
    }

    fun getTimeOffset(): Long {
        BlockTracer2.enter(31170)
        val timeOffsetKey = prefs.getLong(NtpCache.TIME_OFFSET_KEY, -1L)
        BlockTracer2.exit(31170)
        return timeOffsetKey
    }

    fun getRoundTripDelay(): Long {
        BlockTracer2.enter(31171)
        val roundTripDelayKey =
            prefs.getLong(NtpCache.ROUND_TRIP_DELAY_KEY, -1L)
        BlockTracer2.exit(31171)
        return roundTripDelayKey
    }

    fun clear() {
        BlockTracer2.enter(31172)
        prefs.edit().clear().apply()
        BlockTracer2.exit(31172)
    }
}
