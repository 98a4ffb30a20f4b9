/*
 * Queues a lambda ahead of every pending message on a Handler, marked asynchronous where the
 * platform allows.
 */
package com.zentezo.component.tekiapm.utils

import android.os.Build
import android.os.Handler
import android.os.Message

fun Handler.postAtFrontOfQueueAsync(callback: () -> Unit) {
    val message = Message.obtain(this, MessageCallbackRunnable(callback))
    // Asynchronous messages are not held back by sync barriers; the setter exists only from API
    // 22.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        message.isAsynchronous = true
    }

    sendMessageAtFrontOfQueue(message)
}
