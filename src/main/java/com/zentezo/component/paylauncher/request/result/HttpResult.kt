package com.zentezo.component.paylauncher.request.result

/**
 * Result of one request to the pay service: its parsed answer or the exception that ended it.
 */
sealed class HttpResult<out T> {
    class Success<T>(val data: T) : HttpResult<T>()
    class Failure(val exception: Throwable) : HttpResult<Nothing>()
}
