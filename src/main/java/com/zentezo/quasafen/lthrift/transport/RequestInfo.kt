/*
 * Holds one request's identifiers, sizes, start time and optional callback; reuse defaults to
 * true.
 */
package com.zentezo.quasafen.lthrift.transport

data class RequestInfo(
    var taskId: Long,
    var appId: String?,
    var path: String?,
    var headerSize: Int?,
    var bodySize: Long?,
    var reqStartTime: Long,
    var callback: LTransport.Callback? = null,
    var isReuse: Boolean = true
)
