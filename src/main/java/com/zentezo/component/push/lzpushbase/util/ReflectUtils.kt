/*
 * Finds classes and public methods by name through Java reflection, logging caught failures and
 * returning null or false instead of throwing. invokeMapMethod loads the class and looks up a
 * public method that takes a HashMap. It then builds a new instance and calls that method with the
 * map.
 */
package com.zentezo.component.push.lzpushbase.util

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.HashMap

internal object ReflectUtils {
    /**
     * 加载类，返回类对象
     */
    private fun loadClassOrNull(className: String?) = try {
        // Class.forName also runs the class's static initializer the first time it loads.
        Class.forName(className)
    } catch (e: ClassNotFoundException) {
        LzPushLog.warn("没有检测到代理：${e.message}")
        null
    }

    /**
     * 获取Method对象
     */
    fun getMethodOrNull(c: Class<*>?, methodName: String?, vararg parameterTypes: Class<*>): Method? =
        try {
            c?.getMethod(methodName, *parameterTypes)
        } catch (e: NoSuchMethodException) {
            LzPushLog.errorThrowable(e)
            null
        }



    /**
     * 反射调用含有Map参数的类方法
     */
    fun invokeMapMethod(className: String?, methodName: String?, map: HashMap<String, *>?): Boolean {
        return try {
            val clazz = loadClassOrNull(className) ?: return false
            val method = clazz.getMethod(methodName, HashMap::class.java) ?: return false
            // A fresh instance comes from the no-argument constructor on each call. An exception
            // thrown inside the method surfaces as InvocationTargetException and yields false.
            method.invoke(clazz.newInstance(), map)
            true
        } catch (e: IllegalAccessException) {
            LzPushLog.errorThrowable(e)
            false
        } catch (e: InvocationTargetException) {
            LzPushLog.errorThrowable(e)
            false
        } catch (e: NoSuchMethodException) {
            LzPushLog.errorThrowable(e)
            false
        } catch (e: InstantiationException) {
            LzPushLog.errorThrowable(e)
            false
        }
    }
}
