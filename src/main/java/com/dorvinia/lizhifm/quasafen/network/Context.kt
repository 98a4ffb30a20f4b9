/*
 * Callback that receives an InAddress, and CancelContext implements it as a no-op.
 */
package com.dorvinia.lizhifm.quasafen.network

import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress

interface Context {
    fun onAddress(inAddress: InAddress)

    class CancelContext : Context {
        override fun onAddress(inAddress: InAddress) {}
    }
}
