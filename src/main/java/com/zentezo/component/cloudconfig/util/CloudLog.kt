package com.zentezo.component.cloudconfig.util

/**
 * Debug log of the CloudConfig entry points.
 */
object CloudLog {
    @JvmStatic
    fun log(msg: String) {
        LogUtil.logDebug(msg)
    }
}
