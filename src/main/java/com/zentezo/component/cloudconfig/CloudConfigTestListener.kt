package com.zentezo.component.cloudconfig

/**
 * Gets the extra values of the cloud config's component config (e.g. "request_host").
 */
interface CloudConfigTestListener {
    fun callback(extra: Map<String, Any?>?)
}
