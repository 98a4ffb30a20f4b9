package com.zentezo.component.tekiapm.config

/**
 * A request to the APM server answered with a status other than 200; httpCode is that status.
 */
class HttpException(val httpCode: Int, message: String) : Exception(message)
