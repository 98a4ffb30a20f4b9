package com.dorvinia.lizhifm.quasafen.services.stn

/**
 * What the connection pool asks of the network core (NetCore) through NetSource.netCoreCallback:
 * once every cached proxy has been tried (InAddrHost.removeToLast), the long link starts over.
 */
interface NetCoreCallback {
    fun startReset()
}
