package com.dorvinia.squeak.common.base.bean

/**
 * The answer of a one-off request made through a module service: onResponseSuccess with what it
 * got, or onResponseFailed with the reason.
 */
interface CommonCallback {
    fun onResponseSuccess(data: Any?)

    fun onResponseFailed(reason: String)
}
