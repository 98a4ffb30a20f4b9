/*
 * Handler that does nothing for every proxied call, giving empty callback implementations.
 */
package com.dorvinia.squeak.zy_floatwindow.helper

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

object NoOpInvocationHandler : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?) {
    }
}
