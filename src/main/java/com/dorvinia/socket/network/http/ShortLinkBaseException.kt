package com.dorvinia.socket.network.http

/**
 * Errors of a short-link (HTTPS) call, with the HTTP status or -1 in [code]. ShortLinkExceptionFactoty
 * picks the subtype from the status (4xx request, 201..399 and 5xx response, else other); a call that
 * times out or fails on the socket ends as a timeout. Written from their callers.
 */
open class ShortLinkBaseException(val code: Int, message: String?) : Exception(message)

class ShortLinkRequestException(code: Int, message: String?) : ShortLinkBaseException(code, message)

class ShortLinkResponseException(code: Int, message: String?) : ShortLinkBaseException(code, message)

class ShortLinkOtherException(code: Int, message: String?) : ShortLinkBaseException(code, message)

class ShortLinkTimeoutException(code: Int, message: String?) : ShortLinkBaseException(code, message)
