package com.zentezo.component.auth.base.utils

/**
 * Calls a platform inject class found by name (AuthProxyProvider): a fresh instance, then its public
 * one-String method. A missing class or method is logged only.
 */
object ReflectUtils {

    @JvmStatic
    fun invokeMethod(className: String, methodName: String, param: String?): Boolean {
        return try {
            val clazz = Class.forName(className)
            clazz.getMethod(methodName, String::class.java).invoke(clazz.newInstance(), param)
            true
        } catch (e: Exception) {
            AuthLog.warnWithThrowable("ReflectUtils", e)
            false
        }
    }
}
