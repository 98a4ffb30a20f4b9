/*
 * Wraps a weak-network exit reason and duration in a Runnable, so the callback can be handed to
 * any executor.
 */
package com.dorvinia.lizhifm.quasafen.remote

internal class OnExitWeakNetworkRunnable constructor(
    private val weakWorkReason: Int,
    private val weakWorkDuration: Long
) : Runnable {
    override fun run() {
        // The listener is read at run time, so a null listener drops the event.
        QuasaFenSvcProxy.mWeakNetWorkListener?.onExitWeakNetwork(
            weakWorkReason,
            weakWorkDuration
        )
    }
}
