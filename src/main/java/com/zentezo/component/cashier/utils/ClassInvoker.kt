/*
 * Calls a public no-argument method by class and method name through reflection, on a fresh
 * instance built with the no-argument constructor.
 */
package com.zentezo.component.cashier.utils

import java.lang.reflect.Method

object ClassInvoker {
    fun invokeNoArgMethod(clsName: String, methodName: String) {
        try {
            // A missing class only logs a warning and returns; any other exception, such as a
            // missing method, is logged by the outer catch.
            val cls: Class<*> = this.loadClass(clsName) ?: return
            val method: Method = cls.getMethod(methodName)
            method.invoke(cls.newInstance())
        } catch (e: Exception) {
            CashierLogger.logError(e)
        }
    }

    private fun loadClass(clsName: String): Class<*>? {
        return try {
            Class.forName(clsName)
        } catch (e: ClassNotFoundException) {
            CashierLogger.logWarn("找不到类：${e.message}")
            null
        }
    }
}
