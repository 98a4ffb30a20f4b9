/*
 * Public counterpart of CallbackRunnable, calling the lambda on every run.
 */
package com.zentezo.component.tekiapm.utils

public class PublicCallbackRunnable(private val callback: () -> Unit) : Runnable {

    override fun run() {
        callback()
    }
}
