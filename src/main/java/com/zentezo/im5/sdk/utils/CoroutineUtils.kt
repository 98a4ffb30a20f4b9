package com.zentezo.im5.sdk.utils

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.im5.mlog.Logs
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob

class CoroutineUtils {
    companion object {
        /**
         * Registered under the CoroutineExceptionHandler key, so it takes the context's single
         * handler slot.
         */
        val mCoHandler: CoroutineExceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler)

        /**
         * A SupervisorJob, so one child's failure does not cancel this shared Job or its
         * other children.
         */
        val coroutineContext = SupervisorJob() + mCoHandler

        /**
         * Logs exceptions thrown by coroutines running in [coroutineContext].
         * @param context CoroutineContext
         * @param exception Throwable
         */
        private class CoroutineErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
            /**
             * Only logs the throwable and does not rethrow it.
             */
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                BlockTracer2.start(13682)
                Logs.error("im5.CoroutineUtils Exception:", exception)
                BlockTracer2.end(13682)
            }
        }
    }
}
