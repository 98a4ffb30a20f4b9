/*
 * Packs one DNS resolution result (status, hosts, resolved IPs, timing, error text, IP version)
 * into a callback that RDSAgent queries for its parameters as a string-keyed map.
 */
package com.dorvinia.socket.network.util

import com.dorvinia.lizhifm.rds.RDSAgent

class PostEventDnsResolveCallback(
    private val status: Int,
    private val target: String,
    private val domain: String,
    private val model: String,
    private val content: String,
    private val resultIPs: String,
    private val startTime: Long,
    private val endTime: Long,
    private val cost: Long,
    private val errMsg: String,
    private val ipVersion: String
) : RDSAgent.ReceiveMapParamsCallback {
    override fun get(): Map<String, Any>? {
        // Builds a new map on each call, keyed by the property names, so the result is never null
        // even though the return type allows it.
        return mapOf<String, Any>(
            "status" to status,
            "target" to target,
            "domain" to domain,
            "model" to model,
            "content" to content,
            "resultIPs" to resultIPs,
            "startTime" to startTime,
            "endTime" to endTime,
            "cost" to cost,
            "errMsg" to errMsg,
            "ipVersion" to ipVersion
        )
    }
}
