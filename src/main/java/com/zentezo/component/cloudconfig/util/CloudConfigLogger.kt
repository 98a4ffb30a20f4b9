package com.zentezo.component.cloudconfig.util

/**
 * Log of the config repository and data sources, at debug, info and error level.
 */
object CloudConfigLogger {
    @JvmStatic
    fun log(msg: String) {
        LogUtil.logDebug(msg)
    }

    @JvmStatic
    fun debug(msg: String) {
        LogUtil.logDebug(msg)
    }

    @JvmStatic
    fun info(msg: String) {
        LogUtil.logInfo(msg)
    }

    @JvmStatic
    fun error(e: Exception?) {
        LogUtil.logError(e)
    }
}
