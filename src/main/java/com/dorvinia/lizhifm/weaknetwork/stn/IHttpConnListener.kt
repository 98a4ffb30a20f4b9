package com.dorvinia.lizhifm.weaknetwork.stn

/** Told when an http call's connection is set up and when the call ends, with its timings. */
interface IHttpConnListener {
    fun onConnEnd(responseEvent: ResponseEvent)

    fun onCallEnd(responseEvent: ResponseEvent)
}
