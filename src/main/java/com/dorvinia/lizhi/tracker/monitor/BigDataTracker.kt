/*
 * Reports the state of the Sensors Analytics SDK to a single optional monitor callback: SDK init
 * status, exceptions and event durations. Each report builds a map with productId from
 * TrackerConfig plus event-specific fields, and is dropped silently when no monitor has been set
 * through setMonitor. Network state is probed only when data collection is enabled and a context
 * is given.
 */
package com.dorvinia.lizhi.tracker.monitor

import android.content.Context
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.util.NetworkUtils
import com.dorvinia.lizhi.tracker.status.TrackerConfig
import kotlin.jvm.JvmStatic

object BigDataTracker {
    /**
     * Codes for networkType in init reports; UNKNOWN also covers disabled collection or a null
     * context.
     */
    const val NETWORK_UNKNOWN = 0
    const val NETWORK_CONNECTED = 1
    const val NETWORK_DISCONNECTED = 2

    const val EVENT_INIT = "EVENT_BIGDATA_TRACKER_INIT"
    const val EVENT_EXCEPTION = "EVENT_BIGDATA_TRACKER_EXCEPTION"
    const val EVENT_DURATION = "EVENT_BIGDATA_TRACKER_DURATION"

    /**
     * Only one callback is kept; a later setMonitor replaces the earlier one.
     */
    private var monitor: ((eventName: String, properties: Map<String, Any>) -> Unit)? = null

    private fun getNetworkType(context: Context?): Int {
        val configOptions: SAConfigOptions = SensorsDataAPI.getConfigOptions()
        return if (configOptions.isDataCollectEnable() && context != null) {
            if (NetworkUtils.isNetworkAvailable(context)) NETWORK_CONNECTED else NETWORK_DISCONNECTED
        } else {
            NETWORK_UNKNOWN
        }
    }

    /**
     * 设置一个监控回调。当BigdataTracker发生一些事件时，可以通过回调感知到
     */
    @JvmStatic
    fun setMonitor(monitor: ((eventName: String, properties: Map<String, Any>) -> Unit)) {
        this.monitor = monitor
    }

    /**
     * 上报当前正在使用的神策SDK状态
     */
    fun reportInit(context: Context?, agreeType: Int) {
        // isDataCollect is 1 when collection is enabled and 2 otherwise, so 0 never appears.
        monitor?.invoke(
            EVENT_INIT,
            mapOf(
                "productId" to TrackerConfig.productId,
                "isDataCollect" to if (SensorsDataAPI.getConfigOptions()
                        .isDataCollectEnable()
                ) 1 else 2,
                "agreeType" to agreeType,
                "networkType" to getNetworkType(context)
            )
        )
    }

    /**
     * 上报一个异常发生时机
     */
    fun reportException(eventName: String, errorType: String, exception: Throwable) {
        // errorMsg uses the throwable's toString, usually class name plus message, without the
        // stack trace.
        monitor?.invoke(
            EVENT_EXCEPTION,
            mapOf(
                "productId" to TrackerConfig.productId,
                "eventName" to eventName,
                "errorType" to errorType,
                "errorMsg" to exception.toString(),
            )
        )
    }

    /**
     * 上报一个事件的时长
     */
    fun reportDuration(eventName: String, duration: Int) {
        monitor?.invoke(
            EVENT_DURATION,
            mapOf(
                "productId" to TrackerConfig.productId,
                "eventName" to eventName,
                "duration" to duration,
            )
        )
    }
}
