/*
 * Wraps a request outcome as a Success holding data or a Failure holding an exception. Callers
 * chain onSuccess and onFailure, and only the callback matching the actual subtype runs.
 */
package com.zentezo.component.paylauncher.request.result

import com.zentezo.component.paylauncher.util.HandlerUtils

/**
 * 请求结果(用于返回给 PayLauncher 使用方)
 */
sealed class RequestResult<out T : Any> {

    class Success<T : Any>(val data: T) : RequestResult<T>()
    class Failure(val exception: Throwable) : RequestResult<Nothing>()

    fun onFailure(block: (exception: Throwable) -> Unit): RequestResult<T> {
        if (this is Failure) {
            // The block is posted to the main handler, so it runs later on the main thread, not
            // before this method returns the same instance.
            HandlerUtils.mainHandler.post {
                block(this.exception)
            }
        }
        return this
    }

    fun onSuccess(block: (result: T) -> Unit): RequestResult<T> {
        if (this is Success) {
            HandlerUtils.mainHandler.post {
                block(this.data)
            }
        }
        return this
    }
}
