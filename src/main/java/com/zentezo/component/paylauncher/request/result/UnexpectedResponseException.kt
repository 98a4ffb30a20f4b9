package com.zentezo.component.paylauncher.request.result

/**
 * The pay service answered, but not with success (its rCode and error message).
 */
class UnexpectedResponseException(
    val httpCode: Int,
    val rCode: Int? = null,
    val msg: String? = null
) : Exception("http $httpCode, rCode $rCode, $msg")
