/*
 * Parses crash settings from JSON. A missing "crash" object gives CrashConfig(null), and each ANR
 * entry is built only when its "enable" is true, otherwise null.
 */
package com.zentezo.component.tekiapm.config

import org.json.JSONObject

fun JSONObject.toCrashConfig(): CrashConfig {
    val crashJson = this.optJSONObject("crash") ?: return CrashConfig(null)
    val signalAnrJson = crashJson.optJSONObject("signalAnr")
    val sinalAnrConfig = if (signalAnrJson?.optBoolean("enable") == true) SignalAnrConfig(true) else null
    val blockAnrJson = crashJson.optJSONObject("blockAnr")
    val blockAnrConfig = if (blockAnrJson?.optBoolean("enable") == true) {
        BlockAnrConfig(
            true,
            blockAnrJson.optInt("threshold", 5 * 1000)
        )
    } else {
        null
    }
    return CrashConfig(
        Crash(
            sinalAnrConfig,
            blockAnrConfig
        )
    )
}
