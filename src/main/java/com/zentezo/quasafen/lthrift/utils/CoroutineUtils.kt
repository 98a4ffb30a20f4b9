/*
 * Supplies one shared coroutine context whose handler logs uncaught exceptions, under a supervisor
 * job so a failing child does not cancel its siblings.
 */
package com.zentezo.quasafen.lthrift.utils

import com.dorvinia.socket.network.util.LogUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob

class CoroutineUtils {

    companion object {

        private val exceptionHandler = CoroutineExceptionHandler { _, e ->
            LogUtils.error("CoroutineUtils Exception:", e)
        }

        /**
         * Built once in the companion, so getContext returns this same job every time.
         */
        private val context = SupervisorJob() + exceptionHandler

        fun getContext(): CoroutineContext {
            return context
        }

        fun getExceptionHandler(): CoroutineExceptionHandler {
            return exceptionHandler
        }

    }

}
