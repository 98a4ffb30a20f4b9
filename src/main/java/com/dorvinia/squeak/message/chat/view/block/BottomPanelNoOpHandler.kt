/*
 * Handles every proxied call by ignoring the method and its arguments and returning Unit, so
 * callbacks routed here do nothing.
 */
package com.dorvinia.squeak.message.chat.view.block

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

object BottomPanelNoOpHandler : InvocationHandler {
    private fun handleInvocation(o: Any?, method: Method?, os: Array<out Any?>?) = Unit

    override fun invoke(o: Any?, method: Method?, os: Array<out Any?>?) = handleInvocation(o, method, os)
}
