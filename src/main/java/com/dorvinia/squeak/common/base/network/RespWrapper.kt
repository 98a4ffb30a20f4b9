package com.dorvinia.squeak.common.base.network

/**
 * A request's outcome for LiveData observers: state 0 with the value when a response came back,
 * -1 when the request failed or was cancelled.
 */
class RespWrapper<T> {

    companion object {
        const val STATE_SUCCESS = 0
        const val STATE_CANCEL = -1
    }

    var value: T? = null
    var state: Int = STATE_CANCEL

    fun setSuccess(value: T?): RespWrapper<T> {
        this.value = value
        state = STATE_SUCCESS
        return this
    }

    fun cancel(): RespWrapper<T> {
        state = STATE_CANCEL
        return this
    }

    fun isSuccess(): Boolean = state == STATE_SUCCESS
}
