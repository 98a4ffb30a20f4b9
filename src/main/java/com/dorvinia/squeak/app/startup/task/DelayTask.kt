/*
 * A task that reports completion 150 ms after run() starts, without blocking the calling thread.
 * It does this by completing its CompleteHandler from a coroutine on the IO dispatcher.
 */
package com.dorvinia.squeak.app.startup.task

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import taskmanger.lizhifm.yibasan.com.alpha.CompleteHandler
import taskmanger.lizhifm.yibasan.com.alpha.Task

class DelayTask : Task(TAG) {
    companion object {
        const val TAG = "DelayTask"
        private const val DELAY_MILLIS = 150L
    }

    /**
     * The init block reads the handler first, so setCompleteHandler and run() use the same
     * instance.
     */
    private val completeHandlerLazy: Lazy<CompleteHandler> = lazy { CompleteHandler() }
    private val completeHandler: CompleteHandler get() = completeHandlerLazy.value

    init {
        setCompleteHandler(completeHandler)
    }

    override fun run() {
        GlobalScope.launch(Dispatchers.IO) {
            // delay suspends the coroutine rather than blocking an IO thread for the 150 ms.
            delay(DELAY_MILLIS)
            completeHandler.complete()
        }
    }
}
