/*
 * Adapts a Kotlin lambda to Runnable, calling it on every run.
 */
package com.zentezo.component.tekiapm.utils

internal class CallbackRunnable(private val callback: () -> Unit) : Runnable {

    override fun run() {
        callback()
    }
}
