/*
 * Wraps a lambda as the callback of the Message that postAtFrontOfQueueAsync sends.
 */
package com.zentezo.component.tekiapm.utils

internal class MessageCallbackRunnable(private val callback: () -> Unit) : Runnable {

    override fun run() {
        callback()
    }
}
