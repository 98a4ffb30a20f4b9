/*
 * Builds one APM session per app launch and reports its start. The factory makes a 32-character ID
 * from a random UUID with the dashes removed. Constructing an instance sends a session-start event
 * with that ID, the wall-clock start time, time since boot, device traits and the screen size. Any
 * exception while building or sending the event is logged instead of thrown.
 */
package com.zentezo.component.tekiapm.session

import android.content.Context
import android.os.Build
import android.os.SystemClock
import com.zentezo.component.tekiapm.logger.ApmLogger
import com.zentezo.component.tekiapm.report.ApmReporter
import com.zentezo.component.tekiapm.utils.DeviceInfo
import java.util.UUID

/**
 * 应用启动 EVENT_INFRA_TEKI_APM_SESSION_START，以下字段：
 * apm_session: 会话 ID
 *
 * ROM 版本号, cpu, ram, 品牌
 * root: true
 * rom: xxxx
 * cpu: xxxx
 * ram: xxxx
 * brand: 小米
 *
 * 屏幕分辨率
 * resolution: 1024*768
 *
 * 启动时间:
 * start_t: xxxx
 */
class ApmSession(
    val sessionId: String,
    context: Context,
) {

    companion object Factory {
        private const val TAG = "ApmSession"
        private const val EVENT_NAME = "EVENT_INFRA_TEKI_APM_SESSION_START"

        fun create(context: Context): ApmSession {
            return ApmSession(
                UUID.randomUUID().toString().replace("-", ""), context
            )
        }
    }

    /**
     * Declared above the init block on purpose, because Kotlin runs initializers in declaration
     * order. This way start_t is already set when reportSession reads it.
     */
    val startTime: Long = System.currentTimeMillis()

    /**
     * Reporting happens during construction, so each ApmSession created sends exactly one start
     * event.
     */
    init {
        reportSession(context)
    }

    private fun reportSession(context: Context) {
        try {
            val data = HashMap<String, Any>()
            data["start_t"] = this.startTime
            // Milliseconds since boot, including deep sleep. This lets the wall-clock start_t be
            // paired with a monotonic clock.
            data["elapsed_t"] = SystemClock.elapsedRealtime()
            data["apm_sdk_v"] = "0.5.0"
            data["apm_session"] = sessionId
            data["root"] = DeviceInfo.isRooted
            data["rom"] = DeviceInfo.romVersion
            data["cpu"] = Build.CPU_ABI
            data["ram"] = DeviceInfo.totalMemoryMb
            data["brand"] = Build.BRAND
            // Width and height in pixels as the display metrics give them, for example
            // "1080*2340".
            data["resolution"] = "${context.resources.displayMetrics.widthPixels}*${context.resources.displayMetrics.heightPixels}"
            ApmLogger.debug(TAG, "reportSessionEvent, data = $data")
            ApmReporter.report(EVENT_NAME, data)
        } catch (e: Exception) {
            ApmLogger.errorWithThrowable(TAG, "failed to report session event", e)
        }
    }
}
