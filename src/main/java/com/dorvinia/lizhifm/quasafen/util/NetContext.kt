package com.dorvinia.lizhifm.quasafen.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine scope of the network layer (task timeouts, host checks): IO threads, and one
 * failing job does not cancel the others.
 */
object NetContext : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    @JvmStatic
    val scope: CoroutineScope
        get() = this
}
