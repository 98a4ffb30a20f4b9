/*
 * Captures one weak-network status snapshot at construction and hands it to the proxy's listener
 * when run.
 */
package com.dorvinia.lizhifm.quasafen.remote

internal class OnWeakNetStateRunnable constructor(
    private val isWeak: Boolean,
    private val isFirstEnter: Boolean,
    private val weakDuration: Long,
    private val weakWorkResonInt: Int
) : Runnable {
    override fun run() {
        // The listener is looked up only when run executes; if none is set then, nothing happens.
        QuasaFenSvcProxy.mWeakNetWorkListener?.onWeakNetWorkStatus(
            isWeak,
            isFirstEnter,
            weakDuration,
            weakWorkResonInt
        )
    }
}
