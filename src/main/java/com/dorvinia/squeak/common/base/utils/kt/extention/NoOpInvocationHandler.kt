/*
 * Provides a shared InvocationHandler for dynamic proxies; invoke hands each call to onInvoke,
 * which does nothing.
 */
package com.dorvinia.squeak.common.base.utils.kt.extention

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * 空的 InvocationHandler
 */
object NoOpInvocationHandler : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?) {
        onInvoke(proxy, method, args)
    }

    /**
     * Empty body, so a proxied call has no side effect here.
     */
    fun onInvoke(proxy: Any?, method: Method?, args: Array<out Any>?) {
    }
}
