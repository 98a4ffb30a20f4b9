package com.dorvinia.squeak.common.base.bean

/**
 * Hears a request's life: it starts, succeeds (with the server's action, when there is one) or
 * fails (with a reason), then completes.
 */
interface LifeCommonCallback {
    fun onStart()

    fun onResponseSuccess(action: String?)

    fun onResponseFailed(msg: String?)

    fun onComplete()
}
