package com.zentezo.component.cloudconfig.util

/**
 * CloudConfig's trace of its requests; writes to the cloud config's log.
 */
object CloudLog {
    @JvmStatic
    fun log(msg: String) {
        CloudConfigLogger.log(msg)
    }
}
