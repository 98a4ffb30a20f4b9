/*
 * Adapts a Kotlin lambda to Runnable; run simply invokes it.
 */
package com.dorvinia.squeak.common.base.utils.kt.extention

internal class FunctionRunnable(private val function: () -> Unit) : Runnable {
    override fun run() {
        function.invoke()
    }
}
