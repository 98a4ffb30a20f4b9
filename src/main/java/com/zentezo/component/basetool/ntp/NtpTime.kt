package com.zentezo.component.basetool.ntp

/**
 * Network time: the offset from the device clock and the round trip of the last SNTP exchange,
 * once a sync has measured them (null until then). Written from the IM5 SDK's callers (SdkReport):
 * now() is the synced time or null, nowForce() falls back to the device clock.
 */
class NtpTime {
    companion object {
        @Volatile
        var timeOffset: Long? = null

        @Volatile
        var roundTripDelay: Long? = null

        fun now(): Long? = timeOffset?.let { System.currentTimeMillis() + it }

        fun nowForce(): Long = now() ?: System.currentTimeMillis()
    }
}
